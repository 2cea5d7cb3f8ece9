/*
 * Declares a store of chapter collections keyed by string, with lookup through the index operator,
 * update and removal.
 */
package oreilly.queue.downloads.domain.dao

import oreilly.queue.data.entities.chaptercollection.ChapterCollection

interface DownloadManagerKeyDao {

    operator fun get(key: String): ChapterCollection<*>?
    fun update(key: String, chapterCollection: ChapterCollection<*>)

    fun remove(key: String)
}
