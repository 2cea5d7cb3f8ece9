package oreilly.queue.video.kotlin.data.local;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;

import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import oreilly.queue.QueueApplication;
import oreilly.queue.app.InstallationSettings;
import oreilly.queue.crypto.AesCipher;
import oreilly.queue.crypto.FrontBufferedFileInputStream;
import oreilly.queue.data.entities.content.MediaSection;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.utils.Strings;

/**
 * A data source that handles encrypted files for playback. It uses the upstream AES cipher classes
 * to decrypt the video file as it is read.
 *
 * <h3 id="framework_init">Framework Initialization</h3>
 *
 * <ol>
 *     <li>
 *         Upon initialization, the first task {@link #setupInputStream()} will be done to create
 *         the {@link StreamingCipherInputStream} with the correct decryption key.
 *     </li>
 *     <li>
 *         {@link #skipToPosition(DataSpec)} is needed to ensure that any changes to the file
 *         position are applied to the cipher, as well. This is done by calling {@link InputStream#skip(long)}
 *         on the {@link StreamingCipherInputStream}.
 *     </li>
 *     <li>
 *         Lastly, {@link #computeBytesRemaining(DataSpec)} sets the amount of data that the framework can read.
 *     </li>
 * </ol>
 */
public final class Media3EncryptedFileDataSource implements DataSource {
    /**
     * Four bytes compared with bytes 4 to 8 of a decrypted file start to tell whether a key fits;
     * the existing comments call this the "ftyp" header.
     */
    private static final byte[] FTYP = new byte[]{0x66, 0x74, 0x79, 0x70};
    /**
     * May be null; every callback below checks for null first.
     */
    private final TransferListener mTransferListener;
    private Uri mUri;
    private DataSpec mDataSpec;
    private StreamingCipherInputStream mInputStream;
    private long mBytesRemaining;
    private boolean mOpened;
    private String mUserId;
    private MediaSection section;
    /**
     * Maps a content key name to its key bytes; a section's saved content key is looked up here by
     * name.
     */
    private Map<String, byte[]> mSecretKeys;
    private byte[] mDefaultSecretKey;

    /**
     * Keys are read once, when the source is built, so keys added for the user later are not seen
     * by this instance.
     */
    public Media3EncryptedFileDataSource(String userId, MediaSection section, TransferListener transferListener) {
        mUserId = userId;
        this.section = section;

        InstallationSettings settings = (QueueApplication.Companion).getInstance().getInstallationSettings();

        mSecretKeys = settings.getSecretKeysForUser(userId);
        mDefaultSecretKey = settings.getSecretKeyForUser(userId);

        mTransferListener = transferListener;
    }

    /**
     *  Set the {@link #mBytesRemaining} correctly, letting the framework know how much data is available.
     *  Otherwise the entire framework will not function correctly.
     * @param dataSpec the data spec being opened
     * @throws IOException if the stream cannot report its available bytes
     */
    private void computeBytesRemaining(DataSpec dataSpec) throws IOException {
        // A length given in the spec wins; otherwise the stream's available count is used.
        if (dataSpec.length != C.LENGTH_UNSET) {
            mBytesRemaining = dataSpec.length;
        } else {
            mBytesRemaining = mInputStream.available();
            // Integer.MAX_VALUE is treated as "unknown", so reads are no longer capped and end
            // only at end of input.
            if (mBytesRemaining == Integer.MAX_VALUE) {
                mBytesRemaining = C.LENGTH_UNSET;
            }
        }
    }

    /**
     * With 100 bytes remaining and a request of 4096, this returns 100; with an unknown length it
     * returns the full request.
     */
    private int getBytesToRead(int bytesRemaining) {
        // Set the correct read length. If the number of bytes remaining is less than what the
        // framework would ask for, then only read what remains (without this, it would read out of range)
        if (mBytesRemaining == C.LENGTH_UNSET) {
            // read everything, and the framework can keep asking for more until everything is consumed
            return bytesRemaining;
        }

        // The cast cannot overflow, because the result is never larger than the int request.
        return (int) Math.min(mBytesRemaining, bytesRemaining);
    }

    /**
     * Returns the decrypting {@link InputStream} for the file at filePath.
     * The decryption key is chosen as follows:
     * <ol>
     *     <li>If the section has a saved content key that is among the user's keys, that key is used.</li>
     *     <li>Otherwise each of the user's keys is tried on the start of the file; the first one that
     *     decrypts to an "ftyp" header is used and saved as the section's content key.</li>
     *     <li>If none matches, the default key is used.</li>
     * </ol>
     *
     * @param filePath The path to the file
     * @param section The section the file belongs to, may be null
     * @param userId The id of the user requesting the file
     * @param secretKeys All of the possible keys
     * @param defaultKey The default key to use if no other works
     *
     * @return a {@link InputStream} configured to decrypt the file from its start
     *
     * @throws IOException if the file cannot be opened or read
     */
    public static StreamingCipherInputStream getInputStream(String filePath, Section section, String userId, Map<String, byte[]> secretKeys, byte[] defaultKey) throws IOException {
        // Set up decryption cipher
        File encryptedFile = new File(filePath);

        // Note that FileInputStream has a filePointer which is used for reads as well as skips.
        // We need to give the FileInputStream to the StreamingCipherInputStream that way we don't
        // have two separate FileInputStreams with separate filePointers, messing up the streaming.
        FileInputStream fileInputStream = new FileInputStream(encryptedFile);
        // Lets the key probe rewind to byte 0 after each trial read, so every key is tried on the
        // same file start.
        FrontBufferedFileInputStream frontBufferedFileInputStream = new FrontBufferedFileInputStream(fileInputStream, 1024);
        Cipher cipher;
        SecretKeySpec secretKeySpec;


        // try and use the existing key if it exists
        if (section != null && Strings.validate(section.getContentKey())) {
            // A saved key name that is not among the user's keys falls through to trying every
            // key.
            byte[] secretKey = secretKeys.get(section.getContentKey());

            if (secretKey != null) {
                cipher = AesCipher.getDecryptionCipher(secretKey);
                secretKeySpec = new SecretKeySpec(secretKey, "AES");

                // The stream returned here wraps the raw file stream, not the front-buffered one.
                return new StreamingCipherInputStream(fileInputStream, cipher, secretKeySpec, AesCipher.IV_PARAMETER_SPEC);
            }
        }

        // try each key and check whether the decrypted start of the file holds the "ftyp" header
        for (Map.Entry<String, byte[]> entry : secretKeys.entrySet()) {
            String key = entry.getKey();
            byte[] secretKey = entry.getValue();
            cipher = AesCipher.getDecryptionCipher(secretKey);
            secretKeySpec = new SecretKeySpec(secretKey, "AES");
            // Each trial stream shares the one front-buffered stream, so the rewind below is
            // needed before the next key.
            StreamingCipherInputStream encryptedInputStream = new StreamingCipherInputStream(frontBufferedFileInputStream, cipher, secretKeySpec, AesCipher.IV_PARAMETER_SPEC);

            final byte[] encrypted = new byte[32];
            // Only one read is made, and its count is ignored; if the file is shorter than 8
            // bytes, the unread bytes stay zero and the match fails.
            encryptedInputStream.read(encrypted);
            byte[] result = Arrays.copyOfRange(encrypted, 4, 8);

            // Rewinds before the comparison, so the next key starts at byte 0 whether or not this
            // key matches.
            frontBufferedFileInputStream.resetToZero();

            if (Arrays.equals(result, FTYP)) {
                if (section != null) {
                    (QueueApplication.Companion).getInstance()
                        .getContentElementRepository()
                        .saveSectionContentKey(userId, section, key);
                }

                // Reopens the file so the returned stream starts at byte 0 with a cipher that has
                // not yet been used.
                fileInputStream.close();
                fileInputStream = new FileInputStream(encryptedFile);
                return new StreamingCipherInputStream(fileInputStream, cipher, secretKeySpec, AesCipher.IV_PARAMETER_SPEC);
            }
        }

        // If no key matches, or the map is empty, the default key is used without any check.
        fileInputStream.close();
        fileInputStream = new FileInputStream(encryptedFile);
        cipher = AesCipher.getDecryptionCipher(defaultKey);
        secretKeySpec = new SecretKeySpec(defaultKey, "AES");

        return new StreamingCipherInputStream(fileInputStream, cipher, secretKeySpec, AesCipher.IV_PARAMETER_SPEC);
    }

    private void setupInputStream() throws IOException {
        mInputStream = Media3EncryptedFileDataSource.getInputStream(mUri.getPath(), section, mUserId, mSecretKeys, mDefaultSecretKey);
    }

    private void skipToPosition(DataSpec dataSpec) throws IOException {
        // The whole position is skipped in one call, and the returned count is not checked.
        mInputStream.skip(dataSpec.position);
    }

    @Override
    public void addTransferListener(TransferListener listener) {

    }

    /**
     * A second open while already open only updates the spec and returns the old remaining count;
     * it does not reposition.
     */
    @Override
    public long open(DataSpec dataSpec) throws EncryptedFileDataSourceException {
        mDataSpec = dataSpec;
        if (mOpened) {
            return mBytesRemaining;
        }
        mUri = dataSpec.uri;

        try {
            // Order matters: the stream must exist before skipping, and the skip must happen
            // before the available count is read.
            setupInputStream();
            skipToPosition(dataSpec);
            computeBytesRemaining(dataSpec);
        } catch (IOException e) {
            throw new EncryptedFileDataSourceException(e);
        }

        mOpened = true;
        if (mTransferListener != null) {
            // The transfer is always reported as a network transfer.
            mTransferListener.onTransferStart(this, dataSpec, /* isNetwork= */ true);
        }

        return mBytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws EncryptedFileDataSourceException {
        // A zero-length request returns 0 even at the end of the data.
        if (readLength == 0) {
            return 0;
        } else if (mBytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }

        int correctReadLength = getBytesToRead(readLength);
        int bytesRead;
        try {
            bytesRead = mInputStream.read(buffer, offset, correctReadLength);
        } catch (IOException e) {
            throw new EncryptedFileDataSourceException(e);
        }

        // End of input before the known length is used up is an error; with an unknown length, it
        // is a normal end.
        if (bytesRead == C.RESULT_END_OF_INPUT) {
            if (mBytesRemaining != C.LENGTH_UNSET) {
                throw new EncryptedFileDataSourceException(new EOFException());
            }
            return C.RESULT_END_OF_INPUT;
        }

        if (mBytesRemaining != C.LENGTH_UNSET) {
            mBytesRemaining -= bytesRead;
        }

        if (mTransferListener != null) {
            mTransferListener.onBytesTransferred(this, mDataSpec, true, bytesRead);
        }

        return bytesRead;
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return DataSource.super.getResponseHeaders();
    }

    @Override
    public Uri getUri() {
        return mUri;
    }

    @Override
    public void close() throws EncryptedFileDataSourceException {
        // The stream is always dropped and the opened flag cleared, even if closing throws, so the
        // next open starts from scratch.
        mUri = null;

        try {
            if (mInputStream != null) {
                mInputStream.close();
            }

        } catch (IOException e) {
            throw new EncryptedFileDataSourceException(e);
        } finally {
            mInputStream = null;
            if (mOpened) {
                mOpened = false;

                if (mTransferListener != null) {
                    mTransferListener.onTransferEnd(this, mDataSpec, true);
                }
            }
        }
    }

    /**
     * Error while reading from an encrypted file.
     */
    public static final class EncryptedFileDataSourceException extends IOException {
        private static final long serialVersionUID = 375957595016327235L;

        public EncryptedFileDataSourceException(IOException cause) {
            super(cause);
        }
    }


    /**
     * Cipher stream that keeps the cipher in step with the upstream when skipping.
     */
    public static class StreamingCipherInputStream extends CipherInputStream {
        private InputStream mUpstream;
        private Cipher mCipher;
        private IvParameterSpec mIvParameterSpec;
        private SecretKeySpec mSecretKeySpec;

        public StreamingCipherInputStream(InputStream inputStream, Cipher cipher, SecretKeySpec secretKeySpec, IvParameterSpec ivParameterSpec) {
            super(inputStream, cipher);
            mUpstream = inputStream;
            mCipher = cipher;
            mSecretKeySpec = secretKeySpec;
            mIvParameterSpec = ivParameterSpec;
        }

        /**
         * @return the number of bytes available from the upstream
         * @throws IOException if the upstream fails
         */
        @Override
        public int available() throws IOException {
            return mUpstream.available();
        }

        @Override
        public int read(byte[] buffer, int offset, int readLength) throws IOException {
            return super.read(buffer, offset, readLength);
        }

        /**
         * Skips the upstream and advances the cipher by the same amount.
         *
         * @param bytesToSkip number of bytes to skip
         * @return number of bytes skipped, or 0 if the cipher could not be advanced
         * @throws IOException if the upstream fails
         */
        @Override
        public long skip(long bytesToSkip) throws IOException {
            // The cipher is advanced by the requested count, not by the count the upstream
            // actually skipped.
            long skipped = mUpstream.skip(bytesToSkip);

            try {
                AesCipher.skip(mCipher, mSecretKeySpec, mIvParameterSpec, bytesToSkip);
            } catch (Exception e) {
                // Any cipher failure is reported as zero bytes skipped, even though the upstream
                // has already moved.
                return 0;
            }

            return skipped;
        }
    }
}
