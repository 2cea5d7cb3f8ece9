/*
 * Pages through the assets API for one book, gathers every page's assets, maps them in one step
 * and wraps the outcome as Success or Fail.
 */
package oreilly.queue.assets.data.repository

import java.io.IOException
import javax.inject.Inject
import oreilly.queue.assets.data.mapper.BookAssetDtoToLegacyBookAssetMapper
import oreilly.queue.assets.data.remote.api.BookAssetsApi
import oreilly.queue.assets.data.remote.dto.BookAssetDto
import oreilly.queue.assets.domain.model.BookAssetsRepository
import oreilly.queue.data.entities.chaptercollection.BookAssets
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Success
import retrofit2.HttpException

/**
 * Fetches every page of a book's assets and maps them to the legacy BookAssets.
 */
class BookAssetsRepositoryImpl @Inject constructor(
    private val assetsApi: BookAssetsApi,
    private val assetsMapper: BookAssetDtoToLegacyBookAssetMapper
) : BookAssetsRepository {

    override suspend fun getBookAssets(ourn: String): Async<BookAssets> = try {
        val assets = mutableListOf<BookAssetDto>()
        // Pages are 1-based.
        var page = 1
        do {
            val response = assetsApi.fetchBookAssets(ourn, page)
            val body = response.body()
            // A non-success status or a missing body ends paging with an HttpException, which
            // becomes a Fail below.
            if (!response.isSuccessful || body == null) throw HttpException(response)
            assets.addAll(body.assets)
            page++
        } while (page <= body.totalPages)
        // The mapper gets all the assets in page order.
        Success(assetsMapper.mapFrom(assets))
    } catch (e: HttpException) {
        // Only HTTP and IO failures become a Fail; any other exception reaches the caller.
        Fail(e, null)
    } catch (e: IOException) {
        Fail(e, null)
    }
}
