/*
 * Relays a button click to observers of this view model by setting Unit on a LiveData.
 */
package oreilly.queue.annotations.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import oreilly.queue.utils.SingleEvent

@HiltViewModel
class AnnotationSharedViewModel @Inject constructor() : ViewModel() {

    private val _buttonClicked = SingleEvent<Unit>()
    /**
     * Exposed only as read-only LiveData, so only onButtonClick can set the value.
     */
    val buttonClicked: LiveData<Unit> = _buttonClicked

    fun onButtonClick() {
        _buttonClicked.value = Unit
    }
}
