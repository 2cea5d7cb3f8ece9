/*
 * Builds AES/CTR ciphers from a caller-supplied key and a fixed IV, and repositions a cipher to
 * any byte offset. Since CTR encryption and decryption apply the same keystream XOR, skip always
 * initializes in encrypt mode.
 */
package oreilly.queue.crypto;

import java.math.BigInteger;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES in counter mode for the downloaded files, which are encrypted with the user's key. Counter
 * mode lets a reader or a resumed download start anywhere in a file (skip).
 */
public class AesCipher {
    private static final String TRANSFORMATION = "AES/CTR/NoPadding";
    private static final int BLOCK_SIZE = 16;

    public static final IvParameterSpec IV_PARAMETER_SPEC = new IvParameterSpec(new byte[BLOCK_SIZE]);

    private AesCipher() {
    }

    public static Cipher getEncryptionCipher(byte[] key) {
        return getCipher(Cipher.ENCRYPT_MODE, key);
    }

    public static Cipher getDecryptionCipher(byte[] key) {
        return getCipher(Cipher.DECRYPT_MODE, key);
    }

    private static Cipher getCipher(int mode, byte[] key) {
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(mode, new SecretKeySpec(key, "AES"), IV_PARAMETER_SPEC);
            return cipher;
        } catch (GeneralSecurityException e) {
            // A wrong key length (AES takes 16, 24 or 32 bytes) surfaces as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Moves the cipher to the given byte offset of the stream: the counter is advanced by the
     * whole blocks and the rest of a block is consumed.
     */
    public static void skip(Cipher cipher, SecretKeySpec key, IvParameterSpec iv, long bytesToSkip) throws GeneralSecurityException {
        // Whole blocks advance the counter: skipping 40 bytes adds 40 / 16 = 2 to the IV's value.
        BigInteger counter = new BigInteger(1, iv.getIV()).add(BigInteger.valueOf(bytesToSkip / BLOCK_SIZE));
        byte[] counterBytes = counter.toByteArray();
        byte[] ivBytes = new byte[BLOCK_SIZE];
        int length = Math.min(counterBytes.length, BLOCK_SIZE);
        // Right-aligns the counter in 16 bytes, dropping a leading sign byte or any overflow, so
        // the counter wraps modulo 2^128.
        System.arraycopy(counterBytes, counterBytes.length - length, ivBytes, BLOCK_SIZE - length, length);
        cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(ivBytes));
        // Consumes the rest of a block: 40 % 16 = 8 keystream bytes, so the next byte processed is
        // at offset 40.
        cipher.update(new byte[(int) (bytesToSkip % BLOCK_SIZE)]);
    }
}
