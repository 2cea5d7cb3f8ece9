/*
 * Holds the pre-chat fields, an enabled flag and a submit event as LiveData. setPreviewMode turns
 * editing off only for SubmissionReceipt. submitPreChat publishes the fields only when every field
 * reports itself valid.
 */
package com.salesforce.android.smi.ui.internal.prechat

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField

internal class PreChatViewModel(preChatFields: List<PreChatField>) : ViewModel() {

    private val _submitPreChatEvent = MutableLiveData<List<PreChatField>>(null)
    val submitPreChatEvent: LiveData<List<PreChatField>>
        get() = _submitPreChatEvent

    private val _isEnabled = MutableLiveData(true)
    val isEnabled: LiveData<Boolean>
        get() = _isEnabled

    private val _preChatFields = MutableLiveData(preChatFields)
    val preChatFields: LiveData<List<PreChatField>>
        get() = _preChatFields

    private fun allValid(preChatList: List<PreChatField>): Boolean {
        preChatList.forEach {
            // Stops at the first invalid field; an empty list counts as valid.
            if (!it.isValid) return false
        }
        return true
    }

    fun setPreviewMode(preChatFragmentState: PreChatFragmentState) {
        _isEnabled.value = preChatFragmentState != PreChatFragmentState.SubmissionReceipt
    }

    fun submitPreChat(preChatFields: List<PreChatField>) {
        if (allValid(preChatFields)) {
            // postValue delivers the event on the main thread later, so observers do not see it
            // within this call.
            _submitPreChatEvent.postValue(preChatFields)
        }
    }
}
