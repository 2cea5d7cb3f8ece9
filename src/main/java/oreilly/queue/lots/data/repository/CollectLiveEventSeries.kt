/*
 * Streams the state of one live event series to the collector: a Loading signal first, then any
 * cached copy, then the network result. The collector always receives Loading first, and all
 * failures, thrown ones included, end as Fail. The ref parameter carries the stored series out to
 * the caller and is set twice, from the first local read and again after saving. After the first
 * read, isLocalOnly stops the work only when a cached copy exists.
 */
package oreilly.queue.lots.data.repository

import java.io.IOException
import java.net.UnknownHostException
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import oreilly.queue.lots.data.remote.dto.LiveEventSeriesDto
import oreilly.queue.lots.domain.model.LiveEventDisplayModel
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Loading
import oreilly.queue.networking.Success
import retrofit2.HttpException

internal suspend fun LiveEventsRepositoryImpl.collectLiveEventSeries(
    collector: FlowCollector<Async<LiveEventDisplayModel>>,
    eventOurn: String,
    localLiveEventSeriesInfo: Ref.ObjectRef<LiveEventSeriesDto?>,
    isLocalOnly: Boolean,
    userId: String
) {
    try {
        collector.emit(Loading<LiveEventDisplayModel>())
        if (eventOurn.isEmpty()) {
            val ex = Exception("Live event ourn is empty")
            collector.emit(Fail<LiveEventDisplayModel>(ex))
            return
        }
        // Written to the shared ref before any network call, so the caller still holds the cached
        // data if the fetch fails.
        localLiveEventSeriesInfo.element = dao.readLiveEventDetailInfo(eventOurn)
        localLiveEventSeriesInfo.element?.let {
            val model = displayModelMapper.mapFrom(it)
            collector.emit(Loading(model))
            if (isLocalOnly) {
                collector.emit(Success(model))
                return
            }
        }
        // For "a:b:live-event:c" the index is 3, so finalOurn is "a:b". An index of 0 or -1 keeps
        // the whole ourn.
        val seriesEventOurn = eventOurn.lastIndexOf(":live-event:")
        val finalOurn = if (seriesEventOurn > 0) {
            eventOurn.substring(0, seriesEventOurn)
        } else {
            eventOurn
        }
        api.getLiveEventSeries(finalOurn).also { response ->
            if (!response.isSuccessful && response.code() == 999) {
                throw UnknownHostException(response.message())
            }
            if (!response.isSuccessful) {
                throw Exception(response.message())
            }
            response.body()?.let {
                // The series is stamped with the requested ourn, so the read after saving looks it
                // up under the same key.
                it.eventOurn = eventOurn
            }
            if (response.body() == null) {
                collector.emit(Fail<LiveEventDisplayModel>(Exception("Error fetching live event detail")))
                return
            }
            // Save the live event series data after we get it
            response.body()?.let { dao.saveLiveEvent(userId, it) }
            // Set the local series info after we save it
            localLiveEventSeriesInfo.element = dao.readLiveEventDetailInfo(eventOurn)
            // Check to see if everything is as we expect
            localLiveEventSeriesInfo.element?.let {
                // Success is built from the stored copy, not from the response body.
                collector.emit(Success(displayModelMapper.mapFrom(it)))
                return
            }
            // If we can't read it from the local storage we have a problem but send the data
            collector.emit(
                Fail(
                    Exception("Unable to read from local storage"),
                    displayModelMapper.mapFrom(response.body()!!)
                )
            )
        }
    } catch (e: HttpException) {
        collector.emit(Fail<LiveEventDisplayModel>(e))
    } catch (e: IOException) {
        collector.emit(Fail<LiveEventDisplayModel>(e))
    } catch (e: Exception) {
        collector.emit(Fail<LiveEventDisplayModel>(e))
    }
}
