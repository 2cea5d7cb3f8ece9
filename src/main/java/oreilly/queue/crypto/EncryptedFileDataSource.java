/*
 * Streams a decrypted media file to ExoPlayer. The constructor loads the user's key map and
 * default key once. open builds a StreamingCipherInputStream from the file path, section and keys,
 * moves it to the requested position and works out how many bytes remain. read serves bytes within
 * that limit and counts them down, and close releases the stream. The listener given at
 * construction is told of the start, of each read and of the end.
 */
package oreilly.queue.crypto;

import android.net.Uri;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.TransferListener;

import java.io.EOFException;
import java.io.IOException;
import java.util.Map;

import oreilly.queue.QueueApplication;
import oreilly.queue.app.InstallationSettings;
import oreilly.queue.data.entities.content.MediaSection;
import oreilly.queue.video.kotlin.data.local.Media3EncryptedFileDataSource;
import oreilly.queue.video.kotlin.data.local.Media3EncryptedFileDataSource.EncryptedFileDataSourceException;
import oreilly.queue.video.kotlin.data.local.Media3EncryptedFileDataSource.StreamingCipherInputStream;

/**
 * The ExoPlayer 2 data source for downloaded (encrypted) media files, used by the audiobook
 * player: it decrypts the file as it is read, choosing the key as Media3EncryptedFileDataSource
 * does.
 */
public final class EncryptedFileDataSource implements DataSource {
    private final TransferListener mTransferListener;
    private final String mUserId;
    private final MediaSection mSection;
    private final Map<String, byte[]> mSecretKeys;
    private final byte[] mDefaultSecretKey;
    private Uri mUri;
    private DataSpec mDataSpec;
    private StreamingCipherInputStream mInputStream;
    /**
     * Bytes still to serve, or C.LENGTH_UNSET when the length is unknown; read reports end of
     * input at zero.
     */
    private long mBytesRemaining;
    private boolean mOpened;

    public EncryptedFileDataSource(String userId, MediaSection section, TransferListener transferListener) {
        mUserId = userId;
        mSection = section;
        InstallationSettings settings = QueueApplication.Companion.getInstance().getInstallationSettings();
        mSecretKeys = settings.getSecretKeysForUser(userId);
        mDefaultSecretKey = settings.getSecretKeyForUser(userId);
        mTransferListener = transferListener;
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        mDataSpec = dataSpec;
        // A second open before close keeps the current stream and position and only records the
        // new spec for listener callbacks.
        if (mOpened) {
            return mBytesRemaining;
        }
        mUri = dataSpec.uri;
        try {
            mInputStream = Media3EncryptedFileDataSource.getInputStream(mUri.getPath(), mSection, mUserId, mSecretKeys, mDefaultSecretKey);
            // Starts at the spec's offset: position 4096 makes the first read return decrypted
            // byte 4096, counting from zero.
            mInputStream.skip(dataSpec.position);
            if (dataSpec.length != C.LENGTH_UNSET) {
                mBytesRemaining = dataSpec.length;
            } else {
                mBytesRemaining = mInputStream.available();
                // An available() answer of Integer.MAX_VALUE is taken to mean the length is
                // unknown.
                if (mBytesRemaining == Integer.MAX_VALUE) {
                    mBytesRemaining = C.LENGTH_UNSET;
                }
            }
        } catch (IOException e) {
            throw new EncryptedFileDataSourceException(e);
        }
        mOpened = true;
        if (mTransferListener != null) {
            mTransferListener.onTransferStart(this, dataSpec, true);
        }
        return mBytesRemaining;
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws IOException {
        // A zero-length request returns 0 even at the end; otherwise, with nothing remaining, end
        // of input is reported.
        if (readLength == 0) {
            return 0;
        } else if (mBytesRemaining == 0) {
            return C.RESULT_END_OF_INPUT;
        }
        // Caps the read at what remains: with 100 left, a 4096-byte request reads at most 100; the
        // int cast holds because the minimum never exceeds readLength.
        int length = mBytesRemaining == C.LENGTH_UNSET ? readLength : (int) Math.min(mBytesRemaining, readLength);
        int bytesRead;
        try {
            bytesRead = mInputStream.read(buffer, offset, length);
        } catch (IOException e) {
            throw new EncryptedFileDataSourceException(e);
        }
        if (bytesRead == C.RESULT_END_OF_INPUT) {
            // End of file while bytes are still expected means the file is shorter than the spec
            // said, so the read fails with EOFException.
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
    public Uri getUri() {
        return mUri;
    }

    @Override
    public void close() throws IOException {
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
}
