/*
 * Serves content recommendations from a gzip disk cache or from the remote API, and reports the
 * user's rejections back to the API. getRecommendations reads the cache unless forceFetch is set,
 * drops titles the dao has recorded as rejected, and sorts by score. When it does go to the
 * network, it keeps only the wanted formats, maps and sorts them, and rewrites the cache.
 * rejectRecommendation posts a rejection and stores the title id locally only on success, so later
 * cache reads hide it. Both methods report errors as Fail values rather than throwing.
 */
package oreilly.queue.recommendations.data.repository

import android.content.Context

import com.google.gson.reflect.TypeToken

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject

import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Success
import oreilly.queue.recommendations.data.local.dao.RecommendationsDao
import oreilly.queue.recommendations.data.mapper.RecommendationsMapper
import oreilly.queue.recommendations.data.remote.api.RecommendationsApi
import oreilly.queue.recommendations.data.remote.dto.RejectRecommendationBodyDto
import oreilly.queue.recommendations.domain.repository.RecommendationsRepository
import oreilly.queue.utils.Caches

/**
 * Network results whose contentFormat is not in this list are dropped before mapping.
 */
private val LIST_OF_DESIRED_FORMATS = listOf("audiobook", "video", "book")
private const val ACTION = "reject"
private const val CONTEXT = "mobile"
private const val CLIENT_TYPE = "android"
/**
 * Fallback sent when the rejected element carries no recommender system of its own.
 */
private const val RECOMMENDER_SYSTEM = "cf-user"

class RecommendationsRepositoryImpl @Inject constructor(
    private val api: RecommendationsApi,
    private val dao: RecommendationsDao,
    private val mapper: RecommendationsMapper,
    private val authenticatedUser: User,
    @ApplicationContext var context: Context
) : RecommendationsRepository {

    override suspend fun getRecommendations(
        forceFetch: Boolean,
        limit: Int
    ): Async<List<ContentElement>> {
        if (!forceFetch) {
            val type = object : TypeToken<List<ContentElement>>() {}.type
            val recommendations: List<ContentElement>? =
                Caches.readCacheSync(context,
                    "discover-recommended.gzip",
                    type)
            // A missing or empty cache falls through to the network fetch even when forceFetch is
            // false.
            if (!recommendations.isNullOrEmpty()) {
                val rejected = dao.readRejectedTitles()
                // The cache may hold titles rejected after it was written, so rejections are
                // removed on every cached read.
                val listNoRejected = recommendations.filterNot { rejected.contains(it.identifier) }
                return Success(listNoRejected.sortedByDescending { it.score })
            }
        }

        try {
            val response = api.getRecommendations(limit)
            return if (response.isSuccessful) {
                // A null body or null recommendations list leaves mapping null, which ends in the
                // "No results returned" Fail.
                val list = response.body()?.recommendations?.filter {
                    LIST_OF_DESIRED_FORMATS.contains(it.contentFormat)
                }

                val mapping = list?.let { mapper.mapFrom(it) }

                if (mapping != null) {
                    val sortedList = mapping.sortedByDescending { it.score }
                    // The cache is overwritten with the whole sorted list, which is why the cached
                    // path filters rejections itself.
                    Caches.writeCacheSync(
                        context,
                        sortedList,
                        "discover-recommended.gzip"
                    )
                    Success(sortedList)
                } else {
                    Fail(Exception("No results returned"))
                }

            } else {
                Fail(Exception("An error occurred fetching recommendations"))
            }
        } catch (e: Exception) {
            // Any exception here, including one from the cache write, becomes this generic Fail
            // and the cause is discarded.
            return Fail(Exception("An error occurred fetching recommendations"))
        }
    }

        override suspend fun rejectRecommendation(
            element: ContentElement,
            position: Int
        ): Async<Boolean> {
            val listRejected: Async<Boolean>

            val userId = authenticatedUser.heronId
            if (userId.isNullOrEmpty()) {
                return Fail(Exception("No user identifier provided"))
            }

            val rejectRecommendationBody = RejectRecommendationBodyDto(
                userId = userId,
                titleId = element.identifier,
                action = ACTION,
                recommenderSystem = if (element.recommenderSystem.isNullOrEmpty()) RECOMMENDER_SYSTEM else element.recommenderSystem!!,
                recommendationPosition = position.plus(1),
                clientType = CLIENT_TYPE,
                context = CONTEXT,
                ourn = element.ournString
            )

            val rejected = try {
                api.rejectRecommendation(
                    rejectRecommendationBody
                )
            } catch (e: Exception) {
                // A thrown network error returns before the dao is touched.
                return Fail(Exception("An error occurred rejecting this recommendation"))
            }
            listRejected = if (rejected.isSuccessful) {
                // The title is stored only after a successful response, so a failed rejection
                // leaves it visible in cached reads.
                dao.saveRejectedTitle(element.identifier)
                Success(true)
            } else {
                Fail(Exception("An error occurred rejecting this recommendation"))
            }

            return listRejected
        }
}
