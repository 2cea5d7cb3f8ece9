/*
 * Loads books, audio or video works, HTML chapters and video clip stream URLs through ContentApi
 * and wraps each outcome in Success or Fail. Unless forceFetch is set, the book and media paths
 * first read a stored copy from WorkDao. A stored work counts as cached only when its description
 * is non-empty; otherwise it is fetched from the network, mapped with the matching mapper and
 * saved. Four of the five methods catch exceptions, log them and return Fail instead of throwing.
 */
package oreilly.queue.content.kotlin.data.repository

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import oreilly.queue.content.kotlin.data.local.dao.WorkDao
import oreilly.queue.content.kotlin.data.mapper.ChapterDtoToHtmlChapterMapper
import oreilly.queue.content.kotlin.data.mapper.WorkDetailDtoToBookMapper
import oreilly.queue.content.kotlin.data.mapper.WorkDetailDtoToMediaMapper
import oreilly.queue.content.kotlin.data.remote.api.ContentApi
import oreilly.queue.content.kotlin.data.remote.dto.ChapterDto
import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2
import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.chaptercollection.MediaChapterCollection
import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.data.entities.content.Work
import oreilly.queue.logging.AppLogger
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Success
import oreilly.queue.video.kotlin.data.remote.dto.VideoClipDto

import retrofit2.HttpException

import javax.inject.Inject

class ContentElementRepositoryImpl @Inject constructor(
    private val contentElementApi: ContentApi,
    internal val workDao: WorkDao,
    private val bookMapper: WorkDetailDtoToBookMapper,
    private val mediaMapper: WorkDetailDtoToMediaMapper,
    private val chapterMapper: ChapterDtoToHtmlChapterMapper
) : ContentElementRepositoryV2 {

    override suspend fun getEpubDetail(ourn: String, forceFetch: Boolean): Async<Book> {
        return try {

            //look to get the book from the DB
            if (!forceFetch) {
                // This Book only serves as the lookup key for the DAO read: just the ourn string
                // and the identifier derived from it are set.
                val book = Book().apply {
                    ournString = ourn
                    setIdentifierFromOurn()
                }
                val bookFromDb = workDao.read(book)
                // A stored book whose description is null or empty is treated as not cached, so
                // control falls through to the network fetch.
                if (!bookFromDb.description.isNullOrEmpty()) {
                    // Only the cached copy is decorated before it is returned. A freshly mapped
                    // book from the network path is returned without this call.
                    bookFromDb.decorateSync()
                    return Success(bookFromDb as Book)
                }

            }
            val workDetailDtoResponse = contentElementApi.fetchBookContent(ourn, true)
            if (workDetailDtoResponse.isSuccessful && workDetailDtoResponse.body() != null) {
                val workDetailDto = workDetailDtoResponse.body()!!
                val book = bookMapper.mapFrom(workDetailDto)
                // persist the fetched book in the background
                CoroutineScope(Dispatchers.IO).launch {
                    workDao.save(book)
                }
                Success(book)
            } else {
                // A non-successful response or an empty body is thrown as an HttpException so that
                // the catch below turns it into Fail, like any other error.
                throw HttpException(workDetailDtoResponse)
            }
        } catch (e: Exception) {
            AppLogger.e("Failed to fetch content ${e.message}")
            Fail(e, null)
        }
    }

    override suspend fun getHtmlChapterDetail(chapterOurn: String): Async<HtmlChapter> {
        return try {
            val chapterDtoResponse = contentElementApi.fetchChapterContent(chapterOurn)


            // The body is read without checking isSuccessful. Only a null body leads to Fail, with
            // a generic message.
            val chapterDto: ChapterDto? =
                chapterDtoResponse.body()

            if (chapterDto != null) {
                val htmlChapter = chapterMapper.mapFrom(chapterDto)
                Success(htmlChapter)
            } else {
                Fail(Exception("Failed to fetch chapter"))
            }
        } catch (e: Exception) {
            AppLogger.e("Failed to fetch content ${e.message}")
            Fail(e, null)
        }
    }

    override suspend fun getMediaDetail(
        ourn: String,
        format: String,
        forceFetch: Boolean
    ): Async<Work<*, *>> {
        return try {
            AppLogger.d("4400 Fetching media content for $ourn")
            // Only the exact string "video" selects VideoSeries. Any other format, including an
            // empty one, builds an Audiobook.
            val work: MediaChapterCollection = (if (format == "video") VideoSeries() else Audiobook()).apply {
                this.format = format
                ournString = ourn
                // The identifier is the root identifier of the parsed ourn, and that value, not
                // the full ourn, is what fetchMediaContent receives below.
                identifier = this.ourn.rootIdentifier
            }
            if (!forceFetch) {

                val workFromDb = workDao.read(work)
                if (!workFromDb.description.isNullOrEmpty()) {
                    // return the DB copy
                    return Success(workFromDb)
                }
            }
            val response = contentElementApi.fetchMediaContent(work.identifier, true)
            if (response.isSuccessful && response.body() != null) {
                val mediaWork = mediaMapper.mapFrom(response.body()!!)
                // Unlike the book path, this save is awaited, and the result is read back from the
                // DAO so that the caller gets the stored form.
                workDao.save(mediaWork)
                Success(workDao.read(mediaWork))
            } else {
                throw HttpException(response)
            }

        } catch (e: Exception) {
            AppLogger.e("Failed to fetch content ${e.message}")
            Fail(e, null)
        }

    }

    /**
     * This method has no try, so exceptions from the network call or the DAO reach the caller
     * instead of becoming Fail.
     */
    override suspend fun getMediaDetailFpid(
        fpid: String,
        format: String,
        forceFetch: Boolean
    ): Async<Work<*, *>> {
        // The fpid is passed as the identifier as is, with no ourn parsing.
        var response = contentElementApi.fetchMediaContent(fpid, true)
        return if (response.isSuccessful && response.body() != null) {
            val work = mediaMapper.mapFrom(response.body()!!)
            workDao.save(work)
            Success(workDao.read(work))
        } else {
            Fail(HttpException(response), null)
        }
    }

    override suspend fun getVideoClipStreamUrl(referenceId: String): Async<String> {
        return try {

            val response = contentElementApi.getVideoClipStreamData(referenceId)
            val clip: VideoClipDto? = if (response.isSuccessful) response.body() else null
            // A null streamUrl and an empty one both lead to Fail. So Success always carries a
            // non-empty URL.
            if (clip != null && clip.streamUrl?.isNotEmpty() == true) {
                Success(response.body()!!.streamUrl!!)
            } else {
                Fail(Exception("Failed to fetch video clip"), null)
            }
        } catch (e: Exception) {
            AppLogger.e("Failed to fetch content ${e.message}")
            Fail(e, null)
        }

    }

}
