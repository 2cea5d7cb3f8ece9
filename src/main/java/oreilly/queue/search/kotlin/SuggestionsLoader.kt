/*
 * Fetches search suggestions for one query after a short pause and writes the outcome into the
 * view model's UI state. A null or blank query skips the lookup and clears the suggestions.
 * Otherwise, the repository result decides whether the state shows suggestions or an error
 * message.
 */
package oreilly.queue.search.kotlin

import com.quadalor.queue.R
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.updateAndGet
import oreilly.queue.utils.UiContent

internal class SuggestionsLoader(
    private val viewModel: SearchViewModel,
    private val suggestSearchQuery: String?,
) {
  suspend operator fun invoke() {
    // The 250 ms pause is a suspension point, so cancelling the coroutine during it skips the
    // lookup entirely.
    delay(250)
    if (!suggestSearchQuery.isNullOrBlank()) {
      // Suggestions are requested only for these four content formats.
      val result = viewModel.searchRepository.searchSuggestion(
          suggestSearchQuery,
          listOf(
              "book",
              "video",
              "live_online_training",
              "audiobook"
          )
      )
      // A successful lookup replaces the suggestions, clears any earlier error and marks the user
      // as no longer searching.
      if (result.isSuccess) {
        viewModel._uiState.updateAndGet {
          it.copy(
              searchTerm = suggestSearchQuery.ifEmpty { null },
              isSuggestSearchResultVisible = true,
              suggestions = result.getOrThrow(),
              isUserSearching = false,
              errMessage = null
          )
        }
      }
      // A failed lookup keeps isUserSearching true and shows the unknown-error message instead of
      // suggestions.
      if (result.exceptionOrNull() != null) {
        viewModel._uiState.updateAndGet {
          it.copy(
              searchTerm = suggestSearchQuery.ifEmpty { null },
              isSuggestSearchResultVisible = true,
              isUserSearching = true,
              errMessage = UiContent.StringResource(R.string.unknown_error)
          )
        }
      }
    } else {
      // A null or blank query is stored as given, and any earlier suggestions and error are
      // dropped.
      viewModel._uiState.updateAndGet {
        it.copy(
            searchTerm = suggestSearchQuery,
            suggestions = null,
            isUserSearching = false,
            isSuggestSearchResultVisible = true,
            errMessage = null
        )
      }
    }
  }
}
