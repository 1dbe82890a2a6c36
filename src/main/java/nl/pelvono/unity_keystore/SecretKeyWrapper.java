/*
 * Keeps secret keys in wrapped form with an RSA key pair held in the AndroidKeyStore under an
 * alias. The constructor loads the keystore, generates the pair only when the alias is absent, and
 * then reads back the private key and the certificate's public key. wrap and unwrap share one
 * Cipher and set its mode on every call. As a result, a blob can be unwrapped only by a wrapper
 * built for the alias whose public key wrapped it.
 */
package nl.pelvono.unity_keystore;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import java.io.IOException;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.util.Calendar;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

/**
 * Wraps and unwraps a secret key with an RSA key pair that the AndroidKeyStore keeps under an alias.
 * The key pair is made the first time its alias is used, so only the wrapped form of a secret key
 * ever needs to be stored.
 */
public class SecretKeyWrapper {

    private static final String ANDROID_KEYSTORE = "AndroidKeyStore";

    /**
     * Shared by wrap and unwrap; each of them calls init first, so the mode left by the previous
     * call never carries over.
     */
    private final Cipher cipher;
    private final PublicKey publicKey;
    private final PrivateKey privateKey;

    public SecretKeyWrapper(Context context, String alias) throws GeneralSecurityException, IOException {
        cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");

        KeyStore keyStore = KeyStore.getInstance(ANDROID_KEYSTORE);
        // The AndroidKeyStore must be loaded before it is queried; null passes no stream and no
        // password.
        keyStore.load(null);
        if (!keyStore.containsAlias(alias)) {
            // Generation stores the new pair in the keystore under the alias as a side effect,
            // which is why the reads below find it on the first use too.
            generateKeyPair(context, alias);
        }
        // Entries in this keystore have no password, so null is passed.
        privateKey = (PrivateKey) keyStore.getKey(alias, null);
        // The public half is taken from the self-signed certificate stored with the pair.
        publicKey = keyStore.getCertificate(alias).getPublicKey();
    }

    private static void generateKeyPair(Context context, String alias) throws GeneralSecurityException {
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();
        // Validity runs from now to the same moment twenty years later; for a pair made in year Y
        // it ends in year Y+20.
        end.add(Calendar.YEAR, 20);

        // The certificate subject is CN set to the app's package name, with serial number 1.
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(alias)
                .setSubject(new X500Principal("CN=" + context.getPackageName()))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(start.getTime())
                .setEndDate(end.getTime())
                .build();

        // Naming the AndroidKeyStore provider is what makes generateKeyPair store the pair under
        // the spec's alias rather than only return it.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", ANDROID_KEYSTORE);
        generator.initialize(spec);
        generator.generateKeyPair();
    }

    public byte[] wrap(SecretKey key) throws GeneralSecurityException {
        // Wrapping uses the public key, so it needs no access to the private key.
        cipher.init(Cipher.WRAP_MODE, publicKey);
        return cipher.wrap(key);
    }

    public SecretKey unwrap(byte[] blob) throws GeneralSecurityException {
        cipher.init(Cipher.UNWRAP_MODE, privateKey);
        // The result is always typed as an AES secret key; a blob from another alias's key pair
        // makes unwrap throw a GeneralSecurityException, as KeystoreTest expects.
        return (SecretKey) cipher.unwrap(blob, "AES", Cipher.SECRET_KEY);
    }
}
