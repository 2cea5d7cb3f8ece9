/*
 * Builds the full-screen event info state once, from string arguments in the SavedStateHandle, and
 * exposes it as a read-only StateFlow. The title falls back to an empty string and the info may be
 * null. The presenter list is decoded from a JSON string. It also turns an instructor name into a
 * search filter query.
 */
package oreilly.queue.lots.lot_detail

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import oreilly.queue.data.entities.search.SearchFilterQuery
import oreilly.queue.lots.data.remote.dto.LiveEventPresenterDto

class LiveEventDetailEventInfoViewModel @Inject constructor(
    private val savedStateHandle: SavedStateHandle
): ViewModel() {

    /**
     * The state is computed once during construction and never reassigned, so later changes to the
     * saved arguments are not reflected.
     */
    private val _uiState: MutableStateFlow<LiveEventDetailEventInfoFullScreenUiState> =
        MutableStateFlow(
            LiveEventDetailEventInfoFullScreenUiState(getTitle(), getInfo(), getInstructor()))
    val uiState: StateFlow<LiveEventDetailEventInfoFullScreenUiState> = _uiState.asStateFlow()

    private fun getInfo(): String? =
        savedStateHandle.get<String>(LIVE_EVENT_DETAIL_EVENT_INFO_FULL_SCREEN_INFO)

    /**
     * Gives an empty list when the argument is absent. A malformed JSON string makes
     * decodeFromString throw during ViewModel construction.
     */
    private fun getInstructor(): List<LiveEventPresenterDto> {
        val instructor = savedStateHandle.get<String>(LIVE_EVENT_DETAIL_EVENT_INFO_INSTRUCTOR_INFO)
        val instructorObject = instructor?.let {
            Json.decodeFromString<ArrayList<LiveEventPresenterDto>>(it)
        }
        return instructorObject ?: emptyList()
    }

    private fun getTitle(): String =
        savedStateHandle.get<String>(LIVE_EVENT_DETAIL_EVENT_INFO_FULL_SCREEN_TITLE) ?: ""

    /**
     * Returns a new SearchFilterQuery whose only set field is the query text.
     */
    fun createAuthorNameSearchFilterQuery(instructorName: String): SearchFilterQuery {
        return SearchFilterQuery().also {
            it.query = instructorName
        }
    }

    /**
     * Callers must store the title, the info and the JSON-encoded presenter list under these keys
     * as strings.
     */
    companion object {
        const val LIVE_EVENT_DETAIL_EVENT_INFO_FULL_SCREEN_INFO = "liveEventDetailEventInfoFullScreenInfo"
        const val LIVE_EVENT_DETAIL_EVENT_INFO_FULL_SCREEN_TITLE = "liveEventDetailEventInfoFullScreenTitle"
        const val LIVE_EVENT_DETAIL_EVENT_INFO_INSTRUCTOR_INFO = "liveEventDetailEventInfoInstructorInfo"
    }
}
