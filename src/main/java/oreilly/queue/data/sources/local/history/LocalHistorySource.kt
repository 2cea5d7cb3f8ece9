/*
 * Implements local history storage through a transacter, with reads going through a history reader
 * and saves through a writer. Both decoration methods change Work items in place and skip every
 * other item. readProgresses also leaves non-Work items out of the list it returns.
 */
package oreilly.queue.data.sources.local.history

import java.util.LinkedList
import javax.inject.Inject
import oreilly.queue.QueueApplication
import oreilly.queue.content.kotlin.data.local.dao.WorkDao
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.sources.ContentElementRepository
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.readers.DecorateProgressesReader
import oreilly.queue.data.sources.local.transacter.readers.GetHistoryReader
import oreilly.queue.data.sources.local.transacter.writers.SaveHistoryItemsWriter
import oreilly.queue.logging.AppLogger

open class LocalHistorySource @Inject constructor(
    private val transacter: Transacter,
    private val contentElementRepository: ContentElementRepository,
    private val workDao: WorkDao
) : ILocalHistorySource {

    override suspend fun ensureRelatedMeta(historyItems: List<ContentElement>, application: QueueApplication) {
        for (i in historyItems) {
            // Only Work items are decorated, and related metadata is loaded before the most recent
            // progress is updated on the same item.
            if (i is Work<*, *>) {
                if (contentElementRepository != null && transacter != null) {
                    contentElementRepository.decorateWorkRelatedMetaSync(i)
                }
                i.updateMostRecentProgress(false, application)
            }
        }
    }

    override suspend fun readHistoryFromDisk(userId: String): List<ContentElement> {
        AppLogger.d("2889", "Reading history from disk")
        // Without a DAO or transacter this returns an empty list instead of failing.
        return if (workDao != null && transacter != null) {
            transacter.read(GetHistoryReader(userId, workDao))
        } else {
            listOf()
        }
    }

    override suspend fun readProgresses(historyItems: List<ContentElement>, userId: String): List<ContentElement> {
        // The result holds only the Work items, in input order, each passed through the progress
        // reader first; for input [Work A, other, Work B] it returns [A, B].
        val hist = LinkedList<ContentElement>()

        for (i in historyItems) {
            if (i is Work<*, *>) {
                transacter.read(DecorateProgressesReader(userId, i))
                transacter.close()

                hist.add(i)
            }
        }

        return hist
    }

    override suspend fun saveHistoryToDisk(history: List<ContentElement>, userId: String) {
            AppLogger.d("2889", "Saving ${history.size} history items to disk")
            // The save is skipped without error when the transacter is null.
            transacter?.write(SaveHistoryItemsWriter(history, userId, false))
    }
}
