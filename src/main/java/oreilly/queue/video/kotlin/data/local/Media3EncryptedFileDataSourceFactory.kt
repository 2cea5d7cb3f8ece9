/*
 * Builds a new Media3EncryptedFileDataSource on each request. Every source shares the user id,
 * media section and transfer listener given to this factory.
 */
package oreilly.queue.video.kotlin.data.local

import androidx.media3.datasource.DataSource
import androidx.media3.datasource.TransferListener
import oreilly.queue.data.entities.content.MediaSection

/** A [DataSource.Factory] for [Media3EncryptedFileDataSource] instances. */
class Media3EncryptedFileDataSourceFactory(
    private val mUserId: String,
    private val section: MediaSection,
    private val mTransferListener: TransferListener
) :
    DataSource.Factory {
    /**
     * Media3 may call this many times, so each call returns a fresh source.
     */
    override fun createDataSource(): DataSource {
        return Media3EncryptedFileDataSource(
            mUserId, section, mTransferListener
        )
    }
}
