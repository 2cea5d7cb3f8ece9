/*
 * ExoPlayer DataSource factory that produces an EncryptedFileDataSource for one media section. The
 * user id, section and transfer listener are fixed at construction and passed unchanged to each
 * new data source. Every source made by one factory is therefore built from the same three values.
 */
package oreilly.queue.audiobooks;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.TransferListener;

import oreilly.queue.crypto.EncryptedFileDataSource;
import oreilly.queue.data.entities.content.MediaSection;

public class EncryptedFileDataSourceFactory implements DataSource.Factory {

    private String mUserId;
    private TransferListener mTransferListener;
    private MediaSection section;


    public EncryptedFileDataSourceFactory(String userId, MediaSection pSection, TransferListener transferListener) {
        mUserId = userId;
        section = pSection;
        mTransferListener = transferListener;
    }

    @Override
    public DataSource createDataSource() {

        // A new source is created on every call, and no source is kept by the factory.
        EncryptedFileDataSource encryptedFileDataSource = new EncryptedFileDataSource(mUserId, section, mTransferListener);

        return encryptedFileDataSource;
    }

}
