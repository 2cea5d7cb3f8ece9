/*
 * Declares suspending save and read of a work's table of contents, where the read may return null
 * or null entries.
 */
package oreilly.queue.content.kotlin.data.local.dao

import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.entities.content.Work

interface TableOfContentsDao {

    suspend fun saveTableOfContents(tocItems: List<DirectoryItem>)

    suspend fun readTableOfContents(work: Work<*, *>): List<DirectoryItem?>?
}
