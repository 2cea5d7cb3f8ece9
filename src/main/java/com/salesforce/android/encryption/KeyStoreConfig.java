/*
 * Keeps a provider name and opens a fresh KeyStore of that type on every getKeyStore call, so
 * callers always see the store's current entries. Any failure to find or load the store is thrown
 * to the caller unchanged.
 */
package com.salesforce.android.encryption;

import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;

/**
 * The key store that holds the RSA pair wrapping the stored keys, named by the provider that both
 * serves the store and generates the pair in it.
 */
class KeyStoreConfig {
    /**
     * The provider name SalesforceEncryption passes, for the platform key store.
     */
    static final String ANDROID_KEY_STORE = "AndroidKeyStore";

    private final String provider;

    KeyStoreConfig(final String provider) {
        this.provider = provider;
    }

    String getProvider() {
        return provider;
    }

    KeyStore getKeyStore() throws KeyStoreException, CertificateException, IOException, NoSuchAlgorithmException {
        final KeyStore keyStore = KeyStore.getInstance(provider);
        // A KeyStore must be loaded before any entry is read or deleted; null asks the provider to
        // load its own entries without a stream.
        keyStore.load(null);
        return keyStore;
    }
}
