/*
 * Decrypts a file into a String by reading it through a CipherInputStream built from the cipher
 * given to setCipher, so setCipher has to be called before read. Characters are decoded with the
 * platform default charset and appended one at a time.
 */
package oreilly.queue.content;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;

import oreilly.queue.concurrent.CancellableCallback;

public class EncryptedFileReader extends CancellableCallback {

    private Cipher mCipher;

    public EncryptedFileReader() {
    }

    public String read(File file) throws Exception {
        FileInputStream fis = new FileInputStream(file);
        CipherInputStream in = new CipherInputStream(fis, mCipher);
        InputStreamReader isr = new InputStreamReader(in);
        try (BufferedReader br = new BufferedReader(isr)) {
            int charAsInt = br.read();
            StringBuilder result = new StringBuilder();
            while (charAsInt != -1) {
                // The cancellation flag from CancellableCallback is checked before each character;
                // once it is set, the partial text is dropped and read returns null.
                if (isCancelled()) {
                    result = null;
                    break;
                }
                int value = charAsInt;
                result.append((char) value);
                charAsInt = br.read();
            }
            return result != null ? result.toString() : null;
        }
    }

    public void setCipher(Cipher cipher) {
        this.mCipher = cipher;
    }
}
