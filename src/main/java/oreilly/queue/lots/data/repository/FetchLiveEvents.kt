/*
 * Pages through the live-events API, stamps each DTO with the root identifier taken from its ourn,
 * and emits a single Success holding every page's results, or a Fail if a request errors.
 */
package oreilly.queue.lots.data.repository

import com.oreilly.ourns.Ourn

import java.io.IOException

import kotlinx.coroutines.flow.FlowCollector

import oreilly.queue.logging.AppLogger
import oreilly.queue.lots.data.remote.dto.LiveEventDto
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Success

import retrofit2.HttpException

internal suspend fun FlowCollector<Async<List<LiveEventDto>>>.fetchLiveEvents(
    forceFetch: Boolean,
    preset: String?,
    repository: LiveEventsRepositoryImpl,
) {
    val lotsFromServer = mutableListOf<LiveEventDto>()
    var currentPage = 1
    var totalPages = 1
    val limit = 100

    try {
        AppLogger.d("3828", "getLiveEvents($forceFetch,$preset)")

        do {
            AppLogger.d(
                3828,
                "Fetching registered LOT page $currentPage of $totalPages " +
                        "(of up to 25 pages max)"
            )

            val response = repository.api.getPagedLiveEvents(preset, limit = limit, page = currentPage)

            if (response.isSuccessful) {
                // A null body adds nothing but still lets the page counter advance.
                response.body()?.let {
                    // A full page means there may be another one to fetch
                    if ((it.total?.toInt() ?: 0) >= limit) {
                        // The total grows by one page per full page: page 1 with total 100 makes
                        // it 2, and page 2 with total 40 leaves it at 2, so the loop stops.
                        totalPages++
                    }
                    it.results.forEach { dto -> dto.seriesIdentifier = Ourn.getRootIdentifierFromOurn(dto.ourn) }
                    lotsFromServer.addAll(it.results)
                }
            } else {
                // An unsuccessful page discards the pages already collected, because the catch
                // emits Fail instead of the partial list.
                throw HttpException(response)
            }
            currentPage++
        } while (currentPage <= totalPages)

        emit(Success(lotsFromServer))
    } catch (e: HttpException) {
        emit(Fail(e, null))
    } catch (e: IOException) {
        emit(Fail(e, null))
    }
}
