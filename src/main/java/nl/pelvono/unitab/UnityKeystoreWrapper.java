/*
 * Supplies Unity with a persistent AES key of 128 or 256 bits. The key is wrapped by
 * SecretKeyWrapper under the given alias and kept as Base64 text in the activity's private
 * SharedPreferences. getSecurityKey checks the size, then getKey drops a stored key whose alias is
 * missing from AndroidKeyStore, generates and stores a new key when none is stored, and unwraps
 * the stored one. Failures show up as an empty array or as thrown security and IO exceptions.
 */
package nl.pelvono.unitab;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Base64;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import nl.pelvono.unity_keystore.SecretKeyWrapper;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class UnityKeystoreWrapper {

    private static final String TAG = "UnityKeystoreWrapper";
    private static final String ENCRYPTED_SECRET_KEY = "EncryptedSecretKey";

    public static byte[] getSecurityKey(String keyName, int keySize) throws GeneralSecurityException, IOException {
        Log.v(TAG, "getSecurityKey");
        Log.v(TAG, String.format("Android API Level: %d", Build.VERSION.SDK_INT));

        // Unsupported sizes, such as 192, return an empty array instead of throwing, so callers
        // must check the length.
        if (keySize != 128 && keySize != 256) {
            Log.w(TAG, String.format("SecretKeySize %d not supported. Please use: %d, %d", keySize, 128, 256));
            return new byte[0];
        }

        byte[] key = getKey(keyName, keySize);

        if (key != null) {
            return key;
        } else {
            return new byte[0];
        }
    }

    private static byte[] getKey(String alias, int keySize) throws GeneralSecurityException, IOException {

        Activity context = UnityPlayer.currentActivity;
        // getPreferences is scoped to the activity, so the stored key is tied to the current Unity
        // activity's preference file.
        SharedPreferences prefs = context.getPreferences(Context.MODE_PRIVATE);

        // When the alias is missing from AndroidKeyStore, the stored wrapped key is removed, so
        // the next step generates a fresh key instead of unwrapping the old one.
        if (!keyPairExists(alias) && prefs.contains(ENCRYPTED_SECRET_KEY + alias)) {
            Log.v(TAG, "Secret key exists with no corresponding key pair. Removing secret key from shared preferences");
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(ENCRYPTED_SECRET_KEY + alias);
            // commit writes synchronously, so the removal is finished before the contains check
            // below reads the preferences.
            editor.commit();
        }

        SecretKeyWrapper keyWrapper = new SecretKeyWrapper(context, alias);


        // keySize only matters when generating; an existing stored key is returned whatever size
        // is passed in.
        if (!prefs.contains(ENCRYPTED_SECRET_KEY + alias)) {
            Log.v(TAG, "No encrypted security key found in SharedPreferences");
            Log.v(TAG, "Generating new secret key");

            SecretKey key = generateSecretKey(keySize);
            SharedPreferences.Editor editor = prefs.edit();

            byte[] encryptedKey = keyWrapper.wrap(key);
            Log.v(TAG, "Storing encrypted key in SharedPreferences");
            editor.putString(ENCRYPTED_SECRET_KEY + alias, new String(Base64.encode(encryptedKey, Base64.DEFAULT)));
            editor.commit();
        }

        Log.v(TAG, "Attempting to unwrap encrypted key...");

        byte[] encryptedKey = Base64.decode(prefs.getString(ENCRYPTED_SECRET_KEY + alias, ""), Base64.DEFAULT);

        // Guards against an empty decoded value before unwrap is called.
        if (encryptedKey.length == 0) {
            Log.w(TAG, "Something has gone wrong, got a key with length 0");
            return new byte[0];
        }

        SecretKey key = keyWrapper.unwrap(encryptedKey);
        Log.v(TAG, String.format("Found secret key with encoding %s and length %d", key.getFormat(), key.getEncoded().length));
        return key.getEncoded();
    }

    private static SecretKey generateSecretKey(int keySize) throws NoSuchProviderException, NoSuchAlgorithmException {
        SecureRandom random = new SecureRandom();
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES");
        keyGenerator.init(keySize, random);
        Log.v(TAG, String.format("Generating key of length: %d", keySize));
        return keyGenerator.generateKey();
    }

    private static boolean keyPairExists(String keyPairAlias) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        return keyStore.containsAlias(keyPairAlias);
    }


}
