/*
 * Tests two key stores with the same calls, nl.pelvono.unitab.UnityKeystoreWrapper and this
 * package's UnityKeystoreWrapper, together with SecretKeyWrapper. Setup installs an
 * AndroidKeyStore provider when none is present, so the keystore calls work in the test JVM, and
 * picks a fresh random alias. As the tests read it, a key is kept as Base64 of its wrapped form in
 * the activity's preferences under "EncryptedSecretKey" plus the alias. The tests check key sizes,
 * repeat reads, replacement after the key pair is deleted, separation of aliases, listing and
 * deletion.
 */
package nl.pelvono.unity_keystore;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidkeystore.AndroidKeyStoreProvider;
import nl.pelvono.unitab.PelvonoUnityPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.Security;
import java.util.Arrays;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class KeystoreTest {

    private Activity activity;
    private String alias;

    @Before
    public void startApp() {
        // Adds the provider only when it is missing, so repeated setups do not register it again.
        if (Security.getProvider("AndroidKeyStore") == null) {
            Security.addProvider(new AndroidKeyStoreProvider());
        }
        activity = Robolectric.buildActivity(PelvonoUnityPlayerActivity.class).setup().get();
        // A random alias keeps keys made by other tests from being found.
        alias = "key-" + UUID.randomUUID();
    }

    private SharedPreferences preferences() {
        // The preferences the stored key is read from in the wrapping test.
        return activity.getPreferences(Context.MODE_PRIVATE);
    }

    @Test
    public void appWrapperGivesTheSameKeyOfTheAskedSize() throws Exception {
        byte[] key = nl.pelvono.unitab.UnityKeystoreWrapper.getSecurityKey(alias, 128);
        // 128 bits gives 16 bytes; asking for 192 bits at 786 is expected to give an empty array.
        assertEquals(16, key.length);
        assertArrayEquals(key, nl.pelvono.unitab.UnityKeystoreWrapper.getSecurityKey(alias, 128));
        assertEquals(0, nl.pelvono.unitab.UnityKeystoreWrapper.getSecurityKey(alias, 192).length);
    }

    @Test
    public void keystoreWrapperGivesTheSameKeyOfTheAskedSize() throws Exception {
        byte[] key = UnityKeystoreWrapper.getSecurityKey(alias, 256);
        // 256 bits gives 32 bytes, while 64 bits at 794 gives an empty array.
        assertEquals(32, key.length);
        assertArrayEquals(key, UnityKeystoreWrapper.getSecurityKey(alias, 256));
        assertEquals(0, UnityKeystoreWrapper.getSecurityKey(alias, 64).length);
    }

    @Test
    public void storedKeyIsWrappedByTheKeyPairUnderItsAlias() throws Exception {
        byte[] key = UnityKeystoreWrapper.getSecurityKey(alias, 128);
        // Defaults to "" when nothing is stored.
        byte[] stored = Base64.decode(preferences().getString("EncryptedSecretKey" + alias, ""), Base64.DEFAULT);

        // The stored bytes differ from the key, unwrap under the same alias gives the key back,
        // and another alias's pair fails.
        assertFalse(Arrays.equals(key, stored));
        assertArrayEquals(key, new SecretKeyWrapper(activity, alias).unwrap(stored).getEncoded());
        SecretKeyWrapper other = new SecretKeyWrapper(activity, alias + "-other");
        assertThrows(GeneralSecurityException.class, () -> other.unwrap(stored));
    }

    @Test
    public void keyWhoseKeyPairIsGoneIsReplaced() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);

        byte[] appKey = nl.pelvono.unitab.UnityKeystoreWrapper.getSecurityKey(alias, 128);
        // Removing the key pair makes the stored key unusable, so the next call is expected to
        // produce a different key.
        keyStore.deleteEntry(alias);
        byte[] newAppKey = nl.pelvono.unitab.UnityKeystoreWrapper.getSecurityKey(alias, 128);
        assertFalse(Arrays.equals(appKey, newAppKey));

        keyStore.deleteEntry(alias);
        byte[] newKey = UnityKeystoreWrapper.getSecurityKey(alias, 128);
        assertFalse(Arrays.equals(newAppKey, newKey));
        // A replacement key also recreates the key pair under the alias.
        assertTrue(keyStore.containsAlias(alias));
    }

    @Test
    public void eachAliasKeepsItsOwnKey() throws Exception {
        String second = alias + "-second";
        byte[] appKey = nl.pelvono.unitab.UnityKeystoreWrapper.getSecurityKey(alias, 128);
        assertFalse(Arrays.equals(appKey, nl.pelvono.unitab.UnityKeystoreWrapper.getSecurityKey(second, 128)));
        assertArrayEquals(appKey, nl.pelvono.unitab.UnityKeystoreWrapper.getSecurityKey(alias, 128));

        byte[] key = UnityKeystoreWrapper.getSecurityKey(second, 256);
        // Deleting one alias must leave another alias's key unchanged.
        UnityKeystoreWrapper.deleteKey(alias);
        assertArrayEquals(key, UnityKeystoreWrapper.getSecurityKey(second, 256));
    }

    @Test
    public void getAllKeysListsTheAlias() throws Exception {
        // The fresh alias is absent until its first key is made.
        assertFalse(Arrays.asList(UnityKeystoreWrapper.getAllKeys()).contains(alias));
        UnityKeystoreWrapper.getSecurityKey(alias, 128);
        assertTrue(Arrays.asList(UnityKeystoreWrapper.getAllKeys()).contains(alias));
    }

    @Test
    public void deleteKeyRemovesAliasAndStoredKey() throws Exception {
        byte[] key = UnityKeystoreWrapper.getSecurityKey(alias, 128);
        UnityKeystoreWrapper.deleteKey(alias);

        assertFalse(Arrays.asList(UnityKeystoreWrapper.getAllKeys()).contains(alias));
        assertFalse(preferences().contains("EncryptedSecretKey" + alias));
        // After deletion a new key is generated rather than the old one returned.
        assertFalse(Arrays.equals(key, UnityKeystoreWrapper.getSecurityKey(alias, 128)));
    }
}
