/*
 * Reads and stores a work's table of contents through the injected Transacter. Reading passes a
 * reader built from the work to transacter.read, and saving makes two separate writes over the
 * same item list.
 */
package oreilly.queue.content.kotlin.data.local.dao

import javax.inject.Inject

import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.readers.GetChapterCollectionTocItemsReader
import oreilly.queue.data.sources.local.transacter.writers.SaveSectionsWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveTocItemsWriter

class TableOfContentsDaoImpl @Inject constructor(val transacter: Transacter, val authenticatedUser: User) : TableOfContentsDao {
    override suspend fun readTableOfContents(work: Work<*, *>): List<DirectoryItem> {
        return transacter.read(GetChapterCollectionTocItemsReader(work))
    }

    override suspend fun saveTableOfContents(tocItems: List<DirectoryItem>) {
        transacter.write(SaveTocItemsWriter(tocItems))
        // This second write runs after the TOC items write and carries the user's identifier,
        // which is fixed when this instance is constructed.
        transacter.write(SaveSectionsWriter(authenticatedUser.identifier, tocItems))
    }
}
