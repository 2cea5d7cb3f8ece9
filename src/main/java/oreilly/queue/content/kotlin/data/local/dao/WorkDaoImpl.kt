/*
 * Loads a work's stored details into the given Work object and writes them back, all through
 * Transacter readers and writers. Reading changes the passed work in place: read runs the decorate
 * steps in a fixed order and then sets the chapter URLs. Each decorate method wraps that same
 * instance in Success. Saving writes the work's own record first, then its authors, publishers and
 * topics, then its sections. Every Async returned here is a Success.
 */
package oreilly.queue.content.kotlin.data.local.dao

import javax.inject.Inject
import javax.inject.Provider

import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.chaptercollection.Author
import oreilly.queue.data.entities.chaptercollection.Publisher
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.readers.DecorateContentElementReader
import oreilly.queue.data.sources.local.transacter.readers.DecorateWorkReader
import oreilly.queue.data.sources.local.transacter.readers.GetChapterCollectionChapterUrlsReader
import oreilly.queue.data.sources.local.transacter.readers.GetChapterCollectionTocItemsReader
import oreilly.queue.data.sources.local.transacter.readers.GetContentAuthorsReader
import oreilly.queue.data.sources.local.transacter.readers.GetContentPublishersReader
import oreilly.queue.data.sources.local.transacter.readers.GetContentTopicsReader
import oreilly.queue.data.sources.local.transacter.writers.SaveAuthorsWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveContentElementWriter
import oreilly.queue.data.sources.local.transacter.writers.SavePublishersWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveSectionWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveTopicsWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveWorkWriter
import oreilly.queue.networking.Async
import oreilly.queue.networking.Success

/**
 * The user comes through a Provider, so the identifier is fetched when each call needs it rather
 * than at construction.
 */
class WorkDaoImpl @Inject constructor(private val transacter: Transacter, private val authenticatedUser: Provider<User>) : WorkDao {
    override suspend fun decorateWorkAuthors(work: Work<*, *>): Async<Work<*, *>> {
        val bookAuthors = transacter.read(GetContentAuthorsReader(work.identifier))
        // A null read leaves the existing authors in place. A non-null result, even an empty one,
        // replaces the whole list.
        bookAuthors?.let {
            work.authors.clear()
            work.authors.addAll(it)
        }

        return Success(work)
    }

    /**
     * This returns the work unchanged. Chapter URLs are filled in by read instead.
     */
    override suspend fun decorateWorkChapters(work: Work<*, *>): Async<Work<*, *>> {
        return Success(work)
    }

    override suspend fun decorateWorkInfo(work: Work<*, *>): Async<Work<*, *>> {
        transacter.read(DecorateContentElementReader(work))
        transacter.read(DecorateWorkReader(authenticatedUser.get().identifier , work))

        return Success(work)
    }

    override suspend fun decorateWorkPublishers(work: Work<*, *>): Async<Work<*, *>> {
        work.publishers = transacter.read(GetContentPublishersReader(work.identifier))
        return Success(work)
    }

    override suspend fun decorateWorkToc(work: Work<*, *>): Async<Work<*, *>> {
        val tableOfContents = transacter.read(GetChapterCollectionTocItemsReader(work))
        // The stored TOC is added only when the work has no items yet and the read returned a
        // non-empty list. For example, a work that already holds 3 items is left untouched.
        if (work.tocItems.isEmpty() && tableOfContents?.isNotEmpty() == true) {
            work.addDirectoryItems(tableOfContents)
        }

        return Success(work)
    }

    override suspend fun decorateWorkTopics(work: Work<*, *>): Async<Work<*, *>> {
        work.topics = transacter.read(GetContentTopicsReader(work.identifier))
        return Success(work)
    }

    /**
     * Every decorate step changes this same work, and their Async results are discarded.
     */
    override suspend fun read(work: Work<*, *>): Work<*, *> {
        decorateWorkInfo(work)
        decorateWorkToc(work)
        decorateWorkAuthors(work)
        decorateWorkPublishers(work)
        decorateWorkTopics(work)
        work.chapterUrls = transacter.read(GetChapterCollectionChapterUrlsReader(work.identifier))

        return work
    }

    override fun readAuthors(contentElement: ContentElement) {
        // When the identifier fails Strings.validate, the method returns early and the author list
        // is left as it was.
        if (!Strings.validate(contentElement.identifier)) return
        val authors = contentElement.authors
        authors.clear()

        authors.addAll(transacter.read(GetContentAuthorsReader(contentElement.identifier)))

        // Parent authors are appended after the element's own, skipping any that are already
        // present by equals. For example, own [A, B] and parent [B, C] give [A, B, C].
        if (Strings.validate(contentElement.parentIdentifier)) {
            val parentAuthors = transacter.read(GetContentAuthorsReader(contentElement.parentIdentifier))
            for (parentAuthor in parentAuthors) {
                if (!authors.contains(parentAuthor)) {
                    authors.add(parentAuthor)
                }
            }
        }
    }

    /**
     * The Async results of each save step are ignored, and the steps run in order on the same
     * transacter.
     */
    override suspend fun save(work: Work<*, *>) {
        val bookIdentifier = work.identifier
        saveWorkInfo(work)
        val authors = work.authors
        saveWorkAuthors(bookIdentifier, authors)
        val publishers = work.publishers
        saveWorkPublishers(bookIdentifier, publishers)
        val topics = work.topics
        saveWorkTopics(bookIdentifier, topics)
        val contentElements = work.contentElements
        // The user is looked up only when there are content elements to write.
        if (contentElements.isNotEmpty()) {
            val userId = authenticatedUser.get().identifier
            saveWorkContentElements(bookIdentifier, userId, work)
        }
    }

    override suspend fun saveWorkAuthors(workIdentifier: String, authors: List<Author>): Async<Boolean> {
        transacter.write(SaveAuthorsWriter(workIdentifier, authors))
        return Success(true)
    }

    override suspend fun saveWorkContentElements(workIdentifier: String, userId: String?, work: Work<*, *>): Async<Boolean> {
        val contentElements = work.contentElements
        // This loop iterates a copy of the list, so each index is the element's position at the
        // time of the call.
        for ((index, contentElement) in contentElements.toMutableList().withIndex()) {
            // Any element that is not a Section makes this cast throw ClassCastException, after
            // the earlier sections have already been written.
            val section = contentElement as Section
            section.work = work
            transacter.write(SaveSectionWriter(userId, section, index))

        }
        return Success(true)
    }

    override suspend fun saveWorkInfo(work: Work<*, *>): Async<Boolean> {
        // The content element record is written before the work record, using the same work object
        // for both.
        transacter.write(SaveContentElementWriter(work))
        transacter.write(SaveWorkWriter(work))

        return Success(true)
    }

    override suspend fun saveWorkPublishers(workIdentifier: String, publishers: List<Publisher>): Async<Boolean> {
        transacter.write(SavePublishersWriter(workIdentifier, publishers))
        return Success(true)
    }

    override suspend fun saveWorkTopics(workIdentifier: String, topics: List<Topic>): Async<Boolean> {
        transacter.write(SaveTopicsWriter(workIdentifier, topics))
        return Success(true)
    }
}
