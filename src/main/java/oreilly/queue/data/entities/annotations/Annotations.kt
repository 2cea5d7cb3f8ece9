/*
 * Saves a user's annotations together with the books and chapters they point to. save works inside
 * one transaction. It writes a Book for each epub URL not found locally, then an HtmlChapter for
 * each chapter URL not found. Last, it replaces all of the user's annotations with the given ones.
 * The saver factories return closures bound to a transacter, and the decorate functions copy
 * annotation fields onto the new entity.
 */
package oreilly.queue.data.entities.annotations

import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.readers.GetFoundContentReader
import oreilly.queue.data.sources.local.transacter.writers.DeleteUserAnnotationsWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveAnnotationsWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveContentElementWriter
import oreilly.queue.logging.AppLogger

object Annotations {
    /**
     * Each call of the returned function builds a fresh HtmlChapter and writes it without its own
     * transaction, so it relies on the caller's transaction.
     */
    fun saveChapter(transacter: Transacter): (Annotation) -> Unit = {
        val section = HtmlChapter()
        decorateHtmlChapter(section, it)
        transacter.writeWithoutTransaction(SaveContentElementWriter(section))
    }

    fun saveContent(transacter: Transacter): (Annotation) -> Unit = {
        val collection = Book()
        decorateBook(collection, it)
        transacter.writeWithoutTransaction(SaveContentElementWriter(collection))
    }

    fun decorateBook(book: Book, annotation: Annotation) {
        // The book's identifier is epubIdentifier, but the missing-content check looks it up by
        // epubApiUrl.
        book.identifier = annotation.epubIdentifier
        book.title = annotation.epubTitle
        book.coverImageUrl = annotation.coverUrl
        book.apiUrl = annotation.epubApiUrl
        book.setIsSupportedFormat(true)
    }

    fun decorateHtmlChapter(section: HtmlChapter, annotation: Annotation) {
        // The chapter is keyed by its API URL and linked to its book through epubIdentifier, the
        // same value decorateBook uses as the book's identifier.
        section.identifier = annotation.chapterApiUrl
        section.apiUrl = annotation.chapterApiUrl
        section.title = annotation.chapterTitle
        section.coverImageUrl = annotation.coverUrl
        section.parentIdentifier = annotation.epubIdentifier
        section.setIsSupportedFormat(true)
    }

    fun findMissingChapterCollections(
            transacter: Transacter,
            annotations: Iterable<Annotation>,
    ): Iterable<Annotation> {
        AppLogger.d(this, "Executing `findMissingChapterCollections`")
        // One URL per annotation, duplicates included.
        val searchUrls = annotations.map { it.epubApiUrl }
        AppLogger.d(this, "Urls: $searchUrls")
        val foundUrls = transacter.readWithoutTransaction(
                GetFoundContentReader(searchUrls)
        )
        AppLogger.d(this, "Completed database read.")
        val size = foundUrls.size
        AppLogger.d(this, "foundUrls: $foundUrls, size: $size")
        foundUrls.forEach {
            AppLogger.d(this, "Found collection url: $it")
        }
        // If two annotations share a missing URL, both are returned and each one leads to a write.
        return annotations.filter { !foundUrls.contains(it.epubApiUrl) }
    }

    fun findMissingChapters(transacter: Transacter, annotations: Iterable<Annotation>): Iterable<Annotation> {
        val searchUrls = annotations.map { it.chapterApiUrl }
        val foundUrls = transacter.readWithoutTransaction(GetFoundContentReader(searchUrls))
        foundUrls.forEach { AppLogger.d(this, "Found collection url: $it") }
        return annotations.filter { !foundUrls.contains(it.chapterApiUrl) }
    }

    /**
     * annotations is iterated several times, so it must yield the same items on every pass.
     */
    fun save(transacter: Transacter, userId: String, annotations: Iterable<Annotation>) {
        transacter.beginTransaction()
        try {
            AppLogger.d(this, "Executing saveContent for annotations: ")
            val missingCollections = findMissingChapterCollections(transacter, annotations)
            missingCollections.forEach {
                AppLogger.d(this, "MissingChapterCollection: ${it.epubApiUrl}")
            }
            val contentSaver = saveContent(transacter)
            missingCollections.forEach { contentSaver(it) }
            val missingChapters = findMissingChapters(transacter, annotations)
            missingChapters.forEach {
                AppLogger.d(this, "MissingChapter: ${it.chapterIdentifier}")
            }
            val chapterSaver = saveChapter(transacter)
            missingChapters.forEach { chapterSaver(it) }
            // Deleting before saving replaces the user's whole annotation set; an empty iterable
            // leaves the user with no annotations.
            transacter.writeWithoutTransaction(DeleteUserAnnotationsWriter(userId))
            transacter.writeWithoutTransaction(SaveAnnotationsWriter(userId, annotations))
            transacter.setTransactionSuccessful()
        } finally {
            // If any step throws, endTransaction still runs here. setTransactionSuccessful is
            // skipped, so nothing is marked for commit.
            transacter.endTransaction()
        }
    }
}
