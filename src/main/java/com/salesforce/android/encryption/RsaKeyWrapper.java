/*
 * Wraps and unwraps AES secret keys with an RSA key pair held in an Android key store. The
 * constructor looks up the alias in the store from KeyStoreConfig. If the alias is absent, it
 * first generates a pair through the config's provider. It then reads the private-key entry back
 * and keeps both halves. wrapKey encrypts with the public half and unwrapKey decrypts with the
 * private half. Both methods share one Cipher and re-initialize it on every call, so neither
 * depends on the mode the other left behind.
 */
package com.salesforce.android.encryption;

import android.content.Context;
import android.security.KeyPairGeneratorSpec;

import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.security.auth.x500.X500Principal;

class RsaKeyWrapper {
    private final Cipher cipher;
    private final KeyPair keyPair;

    RsaKeyWrapper(final Context context, final KeyStoreConfig keyStoreConfig, final String key)
            throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableEntryException, CertificateException, NoSuchPaddingException {
        this.cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        final KeyStore keyStore = keyStoreConfig.getKeyStore();
        // The pair is created only on the first use of an alias, and later instances reuse the
        // stored pair so keys wrapped earlier can still be unwrapped.
        if (!keyStore.containsAlias(key)) {
            createKeyPair(context, keyStoreConfig.getProvider(), key);
        }
        // The entry is read with no protection parameter, and the cast assumes the alias holds a
        // private-key entry.
        final KeyStore.PrivateKeyEntry privateKeyEntry = (KeyStore.PrivateKeyEntry) keyStore.getEntry(key, null);
        // The public key comes from the entry's certificate because the entry itself exposes only
        // the private key.
        this.keyPair = new KeyPair(privateKeyEntry.getCertificate().getPublicKey(), privateKeyEntry.getPrivateKey());
    }

    private static void createKeyPair(final Context context, final String share, final String key) throws InvalidAlgorithmParameterException, NoSuchAlgorithmException, NoSuchProviderException {
        final Calendar notBefore = new GregorianCalendar();
        final Calendar notAfter = new GregorianCalendar();
        // The self-signed certificate is valid from now until one hundred years ahead.
        notAfter.add(Calendar.YEAR, 100);

        KeyPairGeneratorSpec spec2 = new KeyPairGeneratorSpec.Builder(context)
                .setAlias(key)
                .setSubject(new X500Principal("CN=" + key))
                .setSerialNumber(BigInteger.ONE)
                .setStartDate(notBefore.getTime())
                .setEndDate(notAfter.getTime())
                .build();

        final KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA", share);
        generator.initialize(spec2);
        // The returned pair is dropped because the key store keeps it under the alias, and the
        // constructor reads it back from there.
        generator.generateKeyPair();
    }

    SecretKey unwrapKey(final byte[] wrappedKey) throws InvalidKeyException, NoSuchAlgorithmException {
        cipher.init(Cipher.UNWRAP_MODE, keyPair.getPrivate());
        // The decrypted bytes are always rebuilt as an AES secret key, whatever algorithm the key
        // had when it was wrapped.
        return (SecretKey) cipher.unwrap(wrappedKey, "AES", Cipher.SECRET_KEY);
    }

    byte[] wrapKey(final SecretKey key) throws InvalidKeyException, IllegalBlockSizeException {
        cipher.init(Cipher.WRAP_MODE, keyPair.getPublic());
        return cipher.wrap(key);
    }
}
