/*
 * Applies a connectivity change to the search view model's UI state, setting the internet flag and
 * the internet-required dialog flag. When the network is available, it resumes work: it fetches
 * suggestions if the user is typing, and otherwise runs a fresh first search.
 */
package oreilly.queue.search.kotlin

import kotlinx.coroutines.flow.updateAndGet
import oreilly.queue.utils.connection.ConnectivityFlow.ConnectionStatus

internal class ConnectionStatusUpdate(
  private val viewModel: SearchViewModel,
) {
  suspend operator fun invoke(hasInternet: ConnectionStatus) {
    viewModel._uiState.updateAndGet {
      if (hasInternet == ConnectionStatus.NETWORK_AVAILABLE) {
        it.copy(
          hasInternetConnection = true,
          displayInternetRequiredDialog = false
        )
      } else {
        it.copy(
          displayInternetRequiredDialog = true,
          hasInternetConnection = false,
        )
      }
    }.also {
      // Any status other than NETWORK_AVAILABLE only updates the state and starts no request.
      if (it.hasInternetConnection) {
        if(viewModel._uiState.value.isUserSearching()){
          viewModel.getSuggestions(viewModel.uiState.value.searchTerm)
        } else {
          viewModel.search(firstSearch = true)
        }
      }
    }
  }

}
