/*
 * Factory that gives the player a fresh EncryptedFileDataSource on every request. Each one is
 * built from the same user id, media section and transfer listener captured at construction.
 */
package oreilly.queue.video;

import c2.DataSource;
import c2.TransferListener;

import oreilly.queue.crypto.EncryptedFileDataSource;
import oreilly.queue.data.entities.content.MediaSection;

public class EncryptedFileDataSourceFactory implements DataSource.Factory {

    private String mUserId;
    private MediaSection section;
    private TransferListener mTransferListener;

    public EncryptedFileDataSourceFactory(String userId, MediaSection section, TransferListener listener) {
        mUserId = userId;
        this.section = section;
        mTransferListener = listener;
    }

    @Override
    public DataSource createDataSource() {
        // A new instance per call, so data sources never share read state.
        return new EncryptedFileDataSource(mUserId, section, mTransferListener);
    }
}
