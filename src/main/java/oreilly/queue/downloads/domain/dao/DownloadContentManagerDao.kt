/*
 * Declares how to remove downloaded files and their database entries for the user, either for one
 * chapter collection, for one chapter section or for all content.
 */
package oreilly.queue.downloads.domain.dao

import oreilly.queue.data.entities.content.Section

interface DownloadContentManagerDao {

    fun removeDownloadedChapterCollectionAndDatabaseEntriesForUser(chapterIdentifier: String)
    fun removeAllDownloadedContentAndDatabaseEntriesForUser()

    fun removeDownloadedChapterAndDatabaseEntriesForUser(chapter: Section)
}
