/*
 * Reads and writes a user's viewing history in the local database by handing a reader or writer
 * object for each operation to the injected Transacter, passing the WorkDao to the history reader.
 * The save, read and hide calls log a debug line first. The lookup of the most recent non-local
 * usage time skips the Transacter's read path and queries its database directly.
 */
package oreilly.queue.history.data.dao

import javax.inject.Inject
import oreilly.queue.content.kotlin.data.local.dao.WorkDao
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.readers.GetHistoryReader
import oreilly.queue.data.sources.local.transacter.writers.SaveHistoryItemsWriter
import oreilly.queue.data.sources.local.transacter.writers.UpdateHideHistoryItemsWriter
import oreilly.queue.history.domain.HistoryDao
import oreilly.queue.logging.AppLogger

class HistoryDaoImpl @Inject constructor(
  private val transacter: Transacter,
  private val workDao: WorkDao
) : HistoryDao {

  override suspend fun readHistoryFromDisk(userId: String): List<ContentElement> {
    AppLogger.d(
        "2889", "Reading history from disk"
    )
    return transacter.read(GetHistoryReader(userId, workDao))
  }

  override suspend fun saveHistoryToDisk(
      history: List<ContentElement>,
      userId: String
  ) {
    AppLogger.d(
        "2889", "Saving ${history.size} history items to disk"
    )
    // The third writer argument is fixed to false for every save made through this method.
    transacter.write(SaveHistoryItemsWriter(history, userId, false))
  }

  override suspend fun updateHideHistory(
      userId: String,
      items: List<ContentElement>
  ) {
    AppLogger.d(
        "2889", "Update ${items.size} history items in the local DB"
    )
    transacter.write(UpdateHideHistoryItemsWriter(items, userId))
  }

  override suspend fun getMostRecentNonLocalLastUsageDateTime(userId: String): String? {
    // Returns null as the declared type permits, which callers must handle.
    return GetHistoryReader.getMostRecentNonLocalLastUsageDateTime(
        transacter.database, userId
    )
  }
}
