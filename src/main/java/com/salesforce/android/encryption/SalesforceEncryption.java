/*
 * Hashes values with HMAC-SHA256 under named AES keys that persist across runs. getOrCreateKey
 * either reads a key's wrapped form from private preferences and unwraps it through RsaKeyWrapper,
 * or generates a new 256-bit key, stores its wrapped form and returns it. Both public methods are
 * synchronized on the instance, so two calls on one instance cannot both create a key under the
 * same name. Failures of the crypto or key store reach callers as IllegalStateException.
 */
package com.salesforce.android.encryption;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.io.IOException;

import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.SecretKey;

/**
 * Device-bound keys by name: each is a random AES key, kept in shared preferences wrapped by an RSA
 * pair of the key store under the same name, and used to HMAC values.
 */
public class SalesforceEncryption {
    private static final String PREFERENCES = "com.salesforce.android.encryption.keys";
    private static final String HMAC = "HmacSHA256";

    private final Context context;
    private final KeyStoreConfig keyStoreConfig;
    private final SharedPreferences preferences;

    public SalesforceEncryption(final Context context) {
        this.context = context;
        this.keyStoreConfig = new KeyStoreConfig(KeyStoreConfig.ANDROID_KEY_STORE);
        this.preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /** The HMAC of the value under the named key (created on first use), Base64 without wrapping. */
    public synchronized String hashStringWithHmac(final String key, final String value) {
        try {
            final Mac mac = Mac.getInstance(HMAC);
            // The key is fetched or created before hashing, so the first hash under a new name
            // also stores that name's key.
            mac.init(getOrCreateKey(key));
            return Base64.encodeToString(mac.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException | IOException e) {
            // The message names the key, not the value being hashed.
            throw new IllegalStateException("Could not hash with key " + key, e);
        }
    }

    /** Forgets the named key and its RSA pair, so the next use creates a new one. */
    public synchronized void purgeKey(final String key) {
        // The preference is removed before the key store entry. If the delete then throws, the
        // name already has no stored key, and the next hash creates a new AES key.
        preferences.edit().remove(key).apply();
        try {
            keyStoreConfig.getKeyStore().deleteEntry(key);
        } catch (GeneralSecurityException | IOException e) {
            throw new IllegalStateException("Could not purge key " + key, e);
        }
    }

    private SecretKey getOrCreateKey(final String key) throws GeneralSecurityException, IOException {
        // Built on each call with the same name that keys the preference, so the wrapped key and
        // its RSA pair share one name.
        final RsaKeyWrapper wrapper = new RsaKeyWrapper(context, keyStoreConfig, key);
        final String stored = preferences.getString(key, null);
        if (stored != null) {
            // The stored text is Base64 of the wrapped bytes, written by the branch below with the
            // same NO_WRAP flag.
            return wrapper.unwrapKey(Base64.decode(stored, Base64.NO_WRAP));
        }
        final KeyGenerator generator = KeyGenerator.getInstance("AES");
        generator.init(256);
        final SecretKey secretKey = generator.generateKey();
        // apply updates the in-memory preferences at once and writes to disk later, so a later
        // call in this process already finds the wrapped key.
        preferences.edit().putString(key, Base64.encodeToString(wrapper.wrapKey(secretKey), Base64.NO_WRAP)).apply();
        return secretKey;
    }
}
