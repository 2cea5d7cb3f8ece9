/*
 * Keeps a list of recommendations for a screen and exposes it, a loading flag and an error message
 * as LiveData. Each public call sets loading on the calling thread, then runs the repository call
 * on the IO dispatcher. Results are published either by switching to the main dispatcher or by
 * postValue. A successful reject removes the item from the list already held, so it depends on
 * getRecommendations having filled that list first.
 */
package oreilly.queue.recommendations

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Success
import oreilly.queue.recommendations.domain.repository.RecommendationsRepository
import oreilly.queue.utils.DispatcherFacade

@HiltViewModel
class RecommendationsViewModel @Inject constructor(
    private val dispatcherFacade: DispatcherFacade,
    private val recommendationsRepository: RecommendationsRepository
) : ViewModel() {

    private val _recommendations = MutableLiveData<List<ContentElement>>()
    private val _loading = MutableLiveData<Boolean>()
    private val _error = MutableLiveData<String?>()

    val error: LiveData<String?>
        get() = _error

    val loading: LiveData<Boolean>
        get() = _loading

    val recommendations: LiveData<List<ContentElement>>
        get() = _recommendations

    fun rejectRecommendation(element: ContentElement, position: Int) {
        // setValue is used here, so the caller must be on the main thread.
        _loading.value = true
        viewModelScope.launch(dispatcherFacade.ioDispatcher) {
            when (
                val rejectRecommendationStatus =
                    recommendationsRepository.rejectRecommendation(element, position)
            ) {
                is Success -> {
                    // Removes every held element whose identifier matches, not just the one at
                    // position. The result is null if no list has been loaded yet.
                    val updatedRecommendations = _recommendations.value?.filter {
                        it.identifier != element.identifier
                    }
                    withContext(dispatcherFacade.mainDispatcher) {
                        // The list, loading and error are updated only when a list was already
                        // held.
                        updatedRecommendations?.let { newRecommendations ->
                            _recommendations.setValue(newRecommendations)
                            _loading.value = false
                            _error.value = null
                        }
                    }
                }
                is Fail -> {
                    // postValue is safe from the IO thread, and the values reach observers later
                    // on the main thread.
                    _loading.postValue(false)
                    _error.postValue(rejectRecommendationStatus.error.message)
                }
                else -> {
                    // Any status other than Success or Fail ends loading and clears the error
                    // without a message.
                    _loading.postValue(false)
                    _error.postValue(null)
                }
            }
        }
    }

    fun getRecommendations(forceFetch: Boolean, limit: Int = 100) {
        _loading.value = true
        viewModelScope.launch(dispatcherFacade.ioDispatcher) {
            when (val recommendations =
                recommendationsRepository.getRecommendations(forceFetch, limit)) {
                is Success -> {
                    withContext(dispatcherFacade.mainDispatcher) {
                        _recommendations.setValue(recommendations())
                        _loading.value = false
                        _error.value = null
                    }
                }
                else -> {
                    // Any non-Success result, failures included, only ends loading and clears the
                    // error. Unlike rejectRecommendation, no message is shown and the held list
                    // stays as it was.
                    withContext(dispatcherFacade.mainDispatcher) {
                        _loading.value = false
                        _error.value = null
                    }
                }
            }
        }
    }
}
