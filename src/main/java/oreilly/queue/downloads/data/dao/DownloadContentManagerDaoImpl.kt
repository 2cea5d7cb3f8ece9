/*
 * Removes a user's download records from the local database through the Transacter, and gets the
 * current user from the Provider on every write. Each removal pairs the chapter or collection rows
 * with their asset rows. None of these methods closes the Transacter.
 */
package oreilly.queue.downloads.data.dao

import javax.inject.Inject
import javax.inject.Provider

import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.writers.DeleteAssetsWriter
import oreilly.queue.data.sources.local.transacter.writers.DeleteChapterCollectionWriter
import oreilly.queue.data.sources.local.transacter.writers.DeleteChapterWriter
import oreilly.queue.data.sources.local.transacter.writers.DeleteUserChapterCollectionsWriter
import oreilly.queue.data.sources.local.transacter.writers.DeleteUserChaptersWriter
import oreilly.queue.downloads.domain.dao.DownloadContentManagerDao

class DownloadContentManagerDaoImpl @Inject constructor(
    private val transacter: Transacter,
    private val user: Provider<User>
) : DownloadContentManagerDao {
    /**
     * Deletes collections, then chapters, then assets. The asset writer gets null where the other
     * two methods pass a chapter key.
     */
    override fun removeAllDownloadedContentAndDatabaseEntriesForUser() {
        transacter.write(DeleteUserChapterCollectionsWriter(user.get().identifier))
        transacter.write(DeleteUserChaptersWriter(user.get().identifier))
        transacter.write(DeleteAssetsWriter(user.get().identifier, null))
    }

    override fun removeDownloadedChapterAndDatabaseEntriesForUser(chapter: Section) {
        transacter.write(DeleteChapterWriter(user.get().identifier, chapter.apiUrl))
        transacter.write(DeleteAssetsWriter(user.get().identifier, chapter.apiUrl))
    }

    /**
     * Asset rows are deleted using the collection identifier as the key, where the chapter method
     * uses the chapter's apiUrl.
     */
    override fun removeDownloadedChapterCollectionAndDatabaseEntriesForUser(chapterIdentifier: String) {
        transacter.write(DeleteChapterCollectionWriter(user.get().identifier, chapterIdentifier))
        transacter.write(DeleteAssetsWriter(user.get().identifier, chapterIdentifier))
    }
}
