/*
 * Builds and caches the search queries behind the Explore playlist sections and the results
 * returned for them, both keyed by section name. initializeSearchQueries must run first: the fetch
 * methods only send queries already in queryMap and skip keys with none. Fetches run inside a
 * CallbackOp that is given the caller's success and error handlers, and they write the results
 * into responseMap. Afterwards callers read the results for a section with getPlaylists or
 * isSuccessfulResponse.
 */
package oreilly.queue.playlists

import android.content.Context
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import java.io.IOException
import javax.inject.Inject
import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.playlists.Playlist
import oreilly.queue.data.entities.search.SearchFilterQuery
import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.sources.remote.search.BatchSearchResultRequestBody
import oreilly.queue.data.sources.remote.search.BatchSearchResultSet
import oreilly.queue.functional.ErrorHandler
import oreilly.queue.functional.SuccessHandler
import oreilly.queue.os.CallbackOp

@HiltViewModel
class ExplorePlaylistsViewModel @Inject constructor():ViewModel() {

    /**
     * Section key to query; filled only by initializeSearchQueries, and existing entries are never
     * replaced.
     */
    private var queryMap: HashMap<String,SearchFilterQuery> =HashMap()
    /**
     * Section key to the last batch result stored for it; a failed fetch leaves the earlier entry
     * in place.
     */
    private var responseMap: HashMap<String,BatchSearchResultSet> =HashMap()

    fun fetchAllPlaylists(
            context: Context,
            successHandler: SuccessHandler?,
            errorHandler: ErrorHandler?
    ){

        // The block passed here does the network work; success and failure are reported through
        // the given handlers.
        val op = CallbackOp(
            {
                val filteredQueries: MutableList<SearchFilterQuery> = ArrayList()
                val filteredKeys: MutableList<String> = ArrayList()

                // Keys are sorted so queries and keys share one fixed order, and the i-th result
                // is stored under the i-th key. With all three sections set, the order is expert,
                // topics, your_organization.
                val sortedKeys = queryMap.toSortedMap().keys

                sortedKeys.forEach {
                    queryMap[it]?.let{ query ->
                        filteredKeys.add(it)
                        filteredQueries.add(query)
                    }
                }

                val responseSets: List<BatchSearchResultSet> =
                        getBatchedSearchResults(context, filteredQueries) ?: throw IllegalStateException(
                                "Could not fetch playlists"
                        )
                // Responses are paired with keys by position; any response beyond the number of
                // keys is dropped, and if fewer come back, the later keys keep their old results.
                responseSets.forEachIndexed { i, searchResultSet ->

                    if (filteredKeys.size > i) {
                        val key = filteredKeys[i]
                        responseMap[key] = searchResultSet
                    }

                }
            },
            successHandler,
            errorHandler
        )
        op.start()

    }



    fun fetchPlaylists(
            context: Context,
            key: String,
            successHandler: SuccessHandler?,
            errorHandler: ErrorHandler?
    ) {
        val op: CallbackOp = CallbackOp(

            { // This is where the operation occurs
                // A key without a query sends no request and changes nothing.
                val query = queryMap[key]
                query?.let{
                    val responseSets: List<BatchSearchResultSet> =
                            getBatchedSearchResults(context, arrayListOf(it)) ?: throw IllegalStateException(
                                    "Could not fetch playlist: $key"
                            )

                    // Only stored when exactly one result set comes back for the single query;
                    // otherwise the cached entry is left as it was.
                    if (responseSets.size == 1) {
                        responseMap[key] = responseSets[0]
                    }
                }
            },
            successHandler,
            errorHandler
        )

        op.start()
    }

    /**
     * Returns null when there is no stored response, it was not successful, or it has no results;
     * non-playlist results are dropped, so the list can be empty.
     */
    fun getPlaylists(key: String): MutableList<Playlist>? {
        val responseSet: BatchSearchResultSet? = responseMap[key]

        if (isSuccessfulResponse(responseSet)) {
            responseSet?.searchResultSet?.results?.let { contentElements ->
                return    contentElements.mapNotNull{
                    if(it is Playlist){
                        it
                    }else{
                        null
                    }
                }.toMutableList()
            }
        }

        return null
    }

    fun getQuery(key: String): SearchFilterQuery? {
        return queryMap[key]
    }

    /** Creates all of the list queries needed to show filtered sections of playlists */
    fun initializeSearchQueries(context: Context) {
        val user = QueueApplication.from(context).user

        if(!queryMap.containsKey(KEY_YOUR_ORGANIZATION)){
            queryMap[KEY_YOUR_ORGANIZATION]= createYourOrganizationQuery()
        }

        if(!queryMap.containsKey(KEY_EXPERT)){
            queryMap[KEY_EXPERT] = createExpertQuery()
        }

        if(user.topics.isNotEmpty()){
            if(!queryMap.keys.contains(KEY_TOPICS)) {
                queryMap[KEY_TOPICS] = createTopicsQuery(user.topics)
            }
        }
    }

    fun isSuccessfulResponse(key: String): Boolean {
        return isSuccessfulResponse(responseMap[key])
    }

    // INNER MECHANICS
    private fun isSuccessfulResponse(responseSet: BatchSearchResultSet?): Boolean {
        return responseSet != null && responseSet.isSuccessfulResponse()
    }

    /**
     * Sends every query in one batched call and blocks on execute(), so it must not run on the
     * main thread; an HTTP failure becomes an IllegalStateException.
     */
    @Throws(IOException::class)
    private fun getBatchedSearchResults(
            context: Context,
            queries: List<SearchFilterQuery>
    ): List<BatchSearchResultSet>? {
        val requestBodies: MutableList<BatchSearchResultRequestBody> =
                ArrayList<BatchSearchResultRequestBody>()

        for (query in queries) {
            val requestBody = BatchSearchResultRequestBody()
            // Each request body carries a relative URL built from the query, prefixed with the API
            // version path.
            requestBody.url = "/api/v2/" + query.createGetRequestUrl()
            requestBodies.add(requestBody)
        }

        val searchService = QueueApplication.from(context).serviceStore.searchService

        val call = searchService.getBatchedSearchResults(requestBodies)
        val response = call.execute()

        if (!response.isSuccessful()) {
            throw IllegalStateException("Could not get batched results")
        }

        return response.body()
    }

    companion object {
        const val KEY_YOUR_ORGANIZATION = "your_organization"
        const val KEY_EXPERT = "expert"
        const val KEY_TOPICS = "topics"
        /**
         * Every section asks for at most this many results.
         */
        private const val QUERY_LIMIT = 12


        @JvmStatic
        fun createExpertQuery(): SearchFilterQuery {
            val query = SearchFilterQuery()
            query.limit = QUERY_LIMIT

            query.formats.add("playlists")
            query.formats.add("expert")

            // All three queries sort by date added and turn facets off, since the sections only
            // list items.
            query.sort = "date_added"
            query.setIncludeFacets(false)

            return query
        }

        @JvmStatic
        fun createTopicsQuery(topics:List<Topic>):SearchFilterQuery{
            val query = SearchFilterQuery()
            query.limit = QUERY_LIMIT

            query.formats.add("playlists")
            query.formats.add("public")
            query.formats.add("expert")

            query.sort = "date_added"

            // Topics are matched by name; the names are taken from the user's topics at the time
            // the query is built.
            query.topics = topics.map { it.name!! }
            query.setIncludeFacets(false)

            return query
        }

        @JvmStatic
        fun createYourOrganizationQuery(): SearchFilterQuery{
            val query = SearchFilterQuery()
            query.limit = QUERY_LIMIT

            query.formats.add("playlists")
            query.formats.add("enterprise")
            query.sort = "date_added"
            query.setIncludeFacets(false)

            return query
        }
    }
}
