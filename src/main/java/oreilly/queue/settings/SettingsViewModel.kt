/*
 * Exposes whether the user had already seen the "new" badge before opening settings, and records
 * the first visit in the user repository.
 */
package oreilly.queue.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import oreilly.queue.QueueApplication
import oreilly.queue.QueueViewModel
import oreilly.queue.data.sources.UserRepository

class SettingsViewModel(
    application: QueueApplication,
    val userRepository: UserRepository,
    val dispatcher: CoroutineDispatcher = Dispatchers.Main,
    ) : QueueViewModel(application) {

    private var _hasSeenNewBadge = MutableLiveData(false)
    val hasSeenNewBadge: LiveData<Boolean> get() = _hasSeenNewBadge

    /**
     * The LiveData holds false until this coroutine finishes, and it runs once per view model
     * instance.
     */
    init {
        viewModelScope.launch {
            val hasSeenNewBadge = userRepository.getHasSeenNewIndicator()
            if (!hasSeenNewBadge) {
                userRepository.updateHasSeenNewIndicatorPreference(true)
            }
            // This publishes the value read before the update, so the first visit yields false
            // (badge still shown) even though storage now holds true; later visits yield true.
            _hasSeenNewBadge.value = hasSeenNewBadge
        }
    }
}
