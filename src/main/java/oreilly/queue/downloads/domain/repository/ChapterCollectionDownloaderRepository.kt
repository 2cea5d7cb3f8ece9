/*
 * Gathers the remote data needed to download a book: its EPUB detail, its table of contents, its
 * assets and the current user's annotations. Each method passes the request to an injected
 * repository and then calls the object that repository returns to get the result.
 */
package oreilly.queue.downloads.domain.repository

import javax.inject.Inject
import oreilly.queue.annotations.domain.Annotation
import oreilly.queue.annotations.domain.AnnotationRepository
import oreilly.queue.assets.domain.model.BookAssetsRepository
import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2
import oreilly.queue.content.kotlin.domain.TableOfContentsRepository
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.chaptercollection.BookAssets
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.content.DirectoryItem

class ChapterCollectionDownloaderRepository @Inject constructor(
    private val user: User,
    private val contentElementRepositoryV2: ContentElementRepositoryV2,
    private val tableOfContentsRepository: TableOfContentsRepository,
    private val bookAssetsRepository: BookAssetsRepository,
    private val annotationRepository: AnnotationRepository
) {
    suspend fun getEpubDetail(ournString: String): Book? {
        return contentElementRepositoryV2.getEpubDetail(ournString, true)()
    }

    suspend fun getEpubToc(ournString: String): List<DirectoryItem>? {
        return tableOfContentsRepository.getEpubToc(ournString, true)()
    }

    /**
     * A null identifier and a null result from the repository both give an empty BookAssets, so
     * this method never returns null.
     */
    suspend fun getBookAssets(ournString: String?): BookAssets {
        return if (ournString == null) BookAssets()
        else bookAssetsRepository.getBookAssets(ournString)() ?: BookAssets()
    }

    suspend fun getAnnotations(chapterCollection: ChapterCollection<*>): List<Annotation> {
        // If the user has no identifier, no annotation lookup is made and an empty list is
        // returned.
        val userIdentifier = user.identifier ?: return emptyList()
        return annotationRepository.getAllAnnotationsForBook(userIdentifier, chapterCollection)
    }
}
