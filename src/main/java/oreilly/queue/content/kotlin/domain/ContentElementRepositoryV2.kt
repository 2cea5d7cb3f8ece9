package oreilly.queue.content.kotlin.domain

import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.data.entities.content.Work
import oreilly.queue.networking.Async

/**
 * Every call returns an Async wrapper rather than throwing, so callers read success or failure
 * from the result.
 */
interface ContentElementRepositoryV2 {
    suspend fun getEpubDetail(ourn: String, forceFetch: Boolean = false): Async<Book>
    suspend fun getVideoClipStreamUrl(referenceId: String): Async<String>
    suspend fun getHtmlChapterDetail(chapterOurn: String): Async<HtmlChapter>
    
    /**
     * Get media work with specific format
     * @param ourn The work ourn
     * @param format The requested media format
     * @return Async containing the work
     */
    suspend fun getMediaDetail(ourn: String, format: String, forceFetch: Boolean = false): Async<Work<*, *>>
    
    /**
     * Same as getMediaDetail but keyed by fpid instead of an ourn; forceFetch defaults to false.
     */
    suspend fun getMediaDetailFpid(fpid: String, format: String, forceFetch: Boolean = false): Async<Work<*, *>>

}
