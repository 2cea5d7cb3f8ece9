/*
 * Fetches search suggestions for a term and announces the outcome with local broadcasts that carry
 * no extras, so receivers must read mResultSet after INTENT_SUGGESTIONS_FETCHED arrives. The only
 * entry point is fetch. It goes through mDebounce, cancels whatever call is still active, and then
 * hands ResultOp three lambdas: a blocking Retrofit fetch, a handler that stores the result, and a
 * failure handler.
 */
package oreilly.queue.search.suggestions

import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.search.suggestions.SuggestionsResultSet
import oreilly.queue.logging.AppLogger
import oreilly.queue.messaging.Debounce
import oreilly.queue.os.ResultOp
import retrofit2.Call

class SuggestionsManager(private val application: QueueApplication) {

    companion object {
        const val INTENT_SUGGESTIONS_FETCHED = "SuggestionsManager:INTENT_SUGGESTIONS_FETCHED"
        const val INTENT_SUGGESTIONS_FETCH_FAILED = "SuggestionsManager:INTENT_SUGGESTIONS_FETCH_FAILED"
        const val CONTENT_INCLUSIONS = "book,video,case_study,live_online_training,audiobook"
    }

    private val mDebounce = Debounce(250)
    private var mActiveCall: Call<SuggestionsResultSet>? = null
    var mResultSet: SuggestionsResultSet? = null
    private var isFetching = false
    var isSuggestionSelected = false

    private fun broadcastEvent(event: String) {
        AppLogger.d(this, "broadcasting $event")
        val intent = Intent(event)
        LocalBroadcastManager.getInstance(application).sendBroadcast(intent)
    }

    /**
     * Runs on whatever thread ResultOp uses, since execute() blocks. The call is kept in
     * mActiveCall first so a later fetch can cancel it.
     */
    private fun fetchSuggestions(searchTerm: String): SuggestionsResultSet? {
        val searchService = application.serviceStore.searchService
        val suggestions = searchService.getSuggestions(searchTerm, CONTENT_INCLUSIONS)

        mActiveCall = suggestions
        // Retrofit returns a null body for non-2xx responses, so mResultSet can become null even
        // though the fetched broadcast still goes out.
        return mActiveCall?.execute()?.body()
    }

    private fun onSuggestionsFetched(result: SuggestionsResultSet?) {
        isFetching = false
        mResultSet = result
        broadcastEvent(INTENT_SUGGESTIONS_FETCHED)
    }

    private fun cancelFetch() {
        mActiveCall?.cancel()
    }

    fun fetch(searchTerm: String) {
        mDebounce.attempt {
            isFetching = true
            // Cancels the previous call so an older, slower response cannot overwrite a newer
            // term's results.
            cancelFetch()

            ResultOp(
                { fetchSuggestions(searchTerm) },
                { result -> onSuggestionsFetched(result) },
                {
                    // This path leaves isFetching true and mResultSet unchanged.
                    AppLogger.d("2702", "Failed to fetch suggestions ${it.message}")
                    broadcastEvent(INTENT_SUGGESTIONS_FETCH_FAILED)
                }
            ).start()
        }
    }
}
