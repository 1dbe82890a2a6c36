/*
 * Lets Unity code list, delete and fetch AES keys that are tied to Android keystore aliases. On
 * API 18 and lower, each public call returns early: getAllKeys returns null, deleteKey does
 * nothing and getSecurityKey returns an empty array. getSecurityKey checks the key size, then
 * calls getKey. getKey reconciles the stored wrapped key with the keystore entry, creates and
 * stores a key if none exists, then unwraps it and returns the raw bytes. Preference access goes
 * through UnityPlayer.currentActivity, which must be set when these methods run.
 */
package nl.pelvono.unity_keystore;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.annotation.Nullable;
import android.util.Base64;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Gives Unity a per-device AES key for each alias. A key is generated once, wrapped by
 * SecretKeyWrapper under its keystore alias, and stored Base64-encoded in the activity's private
 * preferences under a name ending in that alias.
 */
public class UnityKeystoreWrapper {

    private static final String TAG = "UnityKeystoreWrapper";

    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";

    /**
     * Prefix of each preference name, with the alias appended; for example, alias "main" is stored
     * under EncryptedSecretKeymain.
     */
    private static final String ENCRYPTED_SECRET_KEY = "EncryptedSecretKey";

    public static String[] getAllKeys() throws CertificateException, NoSuchAlgorithmException, KeyStoreException, IOException {
        Log.v(TAG, "getAllKeys");
        String result[] = null;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Log.v(TAG, "Keystore not supported on this device");
            return result;
        }

        // Lists every alias in this app's AndroidKeyStore, not only the aliases created through
        // this class.
        ArrayList<String> aliasList = Collections.list(getAliases());
        result = aliasList.toArray(new String[aliasList.size()]);

        return result;
    }

    public static void deleteKey(String alias) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        Log.v(TAG, String.format("deleteKey with alias: %s", alias));

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Log.v(TAG, "Keystore not supported on this device");
            return;
        }

        // Each alias's wrapped key is stored under its own name, so only this alias's key is
        // dropped. getKey would otherwise discard it once the key pair is gone.
        SharedPreferences sharedPref = UnityPlayer.currentActivity.getPreferences(Context.MODE_PRIVATE);
        if (sharedPref.contains(ENCRYPTED_SECRET_KEY + alias)) {
            Log.v(TAG, "Removing encrypted secret key from shared preferences");
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.remove(ENCRYPTED_SECRET_KEY + alias);
            editor.commit();
        }

        KeyStore ks = KeyStore.getInstance(ANDROID_KEYSTORE);
        // The AndroidKeyStore must be loaded with a null parameter before its entries can be read
        // or changed.
        ks.load(null);
        ks.deleteEntry(alias);
    }

    @Nullable
    public static byte[] getSecurityKey(String alias, int secretKeySize) throws GeneralSecurityException, IOException {
        Log.v(TAG, "getSecurityKey");
        Log.v(TAG, String.format("Android API Level: %d", Build.VERSION.SDK_INT));

        byte[] result = null;

        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            Log.v(TAG, "Keystore not supported on this device");
            return new byte[0];
        }

        // Only 128 and 256 are accepted; 192, for example, returns an empty array without touching
        // the keystore.
        if (secretKeySize != 128 && secretKeySize != 256) {
            Log.w(TAG, String.format("SecretKeySize %d not supported. Please use: %d, %d", secretKeySize, 128, 256));
            return new byte[0];
        }

        result = getKey(alias, secretKeySize);

        // Callers get a non-null array on return, where zero length means no key.
        if (result == null)
            result = new byte[0];

        return result;
    }

    private static Enumeration<String> getAliases() throws CertificateException, NoSuchAlgorithmException, IOException, KeyStoreException {
        KeyStore ks = KeyStore.getInstance(ANDROID_KEYSTORE);
        ks.load(null);

        return ks.aliases();
    }

    @TargetApi(18)
    private static byte[] getKey(String alias, int secretKeySize) throws GeneralSecurityException, IOException {
        SharedPreferences sharedPref = UnityPlayer.currentActivity.getPreferences(Context.MODE_PRIVATE);

        /* Key Pair is missing, but encrypted secret key exists. Remove secret key from shared preferences */
        if (!keyPairExists(alias) && sharedPref.contains(ENCRYPTED_SECRET_KEY + alias)) {
            Log.v(TAG, "Secret key exists with no corresponding key pair. Removing secret key from shared preferences");
            SharedPreferences.Editor editor = sharedPref.edit();
            editor.remove(ENCRYPTED_SECRET_KEY + alias);
            editor.commit();
        }

        SecretKeyWrapper sKW = new SecretKeyWrapper(UnityPlayer.currentActivity, alias);

        /* No encrypted secret key exists, generate and store a new one */
        if (!sharedPref.contains(ENCRYPTED_SECRET_KEY + alias)) {
            Log.v(TAG, "No encrypted security key found in SharedPreferences");
            Log.v(TAG, "Generating new secret key");

            SharedPreferences.Editor editor = sharedPref.edit();
            // The new key is wrapped right away, so only its wrapped form is written to
            // preferences.
            SecretKey tempKey = generateSecretKey(secretKeySize);
            byte[] wrappedKey = sKW.wrap(tempKey);

            Log.v(TAG, "Storing encrypted key in SharedPreferences");
            // Base64 turns the wrapped bytes into text that a string preference can hold. DEFAULT
            // inserts line breaks, which decoding ignores.
            editor.putString(ENCRYPTED_SECRET_KEY + alias, new String(Base64.encode(wrappedKey, Base64.DEFAULT)));
            editor.commit();
        }

        Log.v(TAG, "Attempting to unwrap encrypted key...");
        // The key is read back even right after storing it, so new and existing keys share one
        // unwrap path.
        byte[] encryptedKey = Base64.decode(sharedPref.getString(ENCRYPTED_SECRET_KEY + alias, ""), Base64.DEFAULT);

        // Guards against a stored value that decodes to no bytes.
        if (encryptedKey.length == 0) {
            Log.w(TAG, "Something has gone wrong, got a key with length 0");
            return new byte[0];
        }

        SecretKey key = sKW.unwrap(encryptedKey);
        Log.v(TAG, String.format("Found secret key with encoding %s and length %d", key.getFormat(), key.getEncoded().length));

        // Returns the raw AES bytes: 16 for a 128-bit key, 32 for a 256-bit key.
        return key.getEncoded();
    }

    private static SecretKey generateSecretKey(int outputKeySize) throws NoSuchProviderException, NoSuchAlgorithmException {
        SecureRandom sc = new SecureRandom();
        // This is a software AES generator, separate from the keystore. getSecurityKey has already
        // limited the size to 128 or 256.
        KeyGenerator kg = KeyGenerator.getInstance("AES");
        kg.init(outputKeySize, sc);

        Log.v(TAG, String.format("Generating key of length: %d", outputKeySize));
        return kg.generateKey();
    }

    /**
     * True when the keystore holds an entry of any type under this alias.
     */
    private static boolean keyPairExists(String alias) throws KeyStoreException, CertificateException, NoSuchAlgorithmException, IOException {
        KeyStore ks = KeyStore.getInstance(ANDROID_KEYSTORE);
        ks.load(null);
        return ks.containsAlias(alias);
    }
}
