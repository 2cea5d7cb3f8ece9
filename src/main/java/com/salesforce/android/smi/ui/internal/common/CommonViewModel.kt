/*
 * Drives the entry into a conversation and passes action-menu events on to the UI.
 * retrieveRemoteConfiguration fetches the remote configuration and chooses between opening the
 * conversation directly, showing a pre-chat form, or sending hidden pre-chat fields without
 * showing anything. It reports progress through isLoading and the outcome through one-shot Event
 * LiveData. Each ActionEventListener callback wraps its arguments in an ActionEvent and emits it
 * on a shared flow that the UI collects. The conversation client is built once at construction,
 * and both the configuration path and the pre-chat submission path use it.
 */
package com.salesforce.android.smi.ui.internal.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.internal.actionmenu.ActionEventListener
import com.salesforce.android.smi.ui.internal.dialog.PermissionType
import com.salesforce.android.smi.ui.internal.util.Event
import java.io.File
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

internal class CommonViewModel(
    private val coreClient: CoreClient,
    conversationId: UUID? = null
) : ViewModel(),
    ActionEventListener {

    private val logger: Logger = Logger.getLogger(TAG)
    /**
     * Chosen once here, so every call in this class targets the same conversation for the life of
     * the view model.
     */
    private val messagingConversationClient: ConversationClient =
        conversationId?.let { coreClient.conversationClient(it) } ?: coreClient.conversationClient()

    /**
     * Holds false until a load or a pre-chat submission posts true.
     */
    private val _openConversationEvent = MutableLiveData(Event(false))
    val openConversationEvent: LiveData<Event<Boolean>> = _openConversationEvent

    /**
     * Starts with an empty field list; a non-empty list is posted only when the remote form has
     * visible fields.
     */
    private val _openPreChatEvent = MutableLiveData(Event(listOf<PreChatField>()))
    val openPreChatEvent: LiveData<Event<List<PreChatField>>> = _openPreChatEvent

    /**
     * Starts true, before any request has run.
     */
    private val _isLoading = MutableLiveData(true)
    val isLoading = _isLoading as LiveData<Boolean>

    /**
     * With replay = 1, a collector that subscribes after an event was sent still receives it.
     * DROP_OLDEST makes a new event replace one that has not yet been collected instead of
     * suspending the sender.
     */
    private val _eventFlow = MutableSharedFlow<ActionEvent>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val flow = _eventFlow.asSharedFlow()

    private fun sendEvent(actionEvent: ActionEvent) {
        // Because overflow drops the oldest value, tryEmit always succeeds here and callers never
        // suspend.
        _eventFlow.tryEmit(actionEvent)
    }

    override fun attachPhoto(file: File) {
        sendEvent(ActionEvent.AttachPhoto(file))
    }

    override fun jumpTo(entryId: String) {
        sendEvent(ActionEvent.JumpTo(entryId))
    }

    override fun openCamera() {
        sendEvent(ActionEvent.OpenCamera)
    }

    override fun openFile() {
        sendEvent(ActionEvent.OpenFile)
    }

    override fun openGallery() {
        sendEvent(ActionEvent.OpenGallery)
    }

    fun retrieveRemoteConfiguration(autoSubmit: Boolean): Job {
        return viewModelScope.launch {
            // postValue works from whatever thread the coroutine resumes on.
            _isLoading.postValue(true)
            val result = coreClient.retrieveRemoteConfiguration()
            // Pre-chat handling runs only for a non-empty forms list. Null data, null forms or an
            // empty list all fall to the final run block, which opens the conversation.
            result.data?.forms?.takeIf { it.isNotEmpty() }?.let { forms ->
                messagingConversationClient.currentConversation()?.let {
                    _openConversationEvent.postValue(Event(true))
                    _isLoading.postValue(false)
                } ?: run {
                    // Only the first form is used; any further forms are ignored.
                    val formFields = forms[0].formFields
                    val hiddenFormFields = forms[0].hiddenFormFields
                    if (formFields.isNotEmpty()) {
                        // union drops duplicates by equality and keeps first-seen order, so
                        // visible fields come before hidden ones. Hidden fields go to the form
                        // screen here and are not submitted at this point.
                        _openPreChatEvent.postValue(Event(formFields.union(hiddenFormFields).toList()))
                        _isLoading.postValue(false)
                    } else {
                        if (hiddenFormFields.isNotEmpty()) {
                            // With only hidden fields, they are submitted without showing a form,
                            // and the conversation is opened afterwards.
                            messagingConversationClient.submitPreChatData(listOf(), hiddenFormFields, autoSubmit)
                            _openConversationEvent.postValue(Event(true))
                            _isLoading.postValue(false)
                        } else {
                            // A form with no fields of either kind is logged, and the conversation
                            // opens anyway.
                            logger.log(Level.INFO, "Unrecognized form type in remote configuration response.")
                            _openConversationEvent.postValue(Event(true))
                            _isLoading.postValue(false)
                        }
                    }
                }
            } ?: run {
                _openConversationEvent.postValue(Event(true))
                _isLoading.postValue(false)
            }
        }
    }

    override fun retryWithRoutingAttributes(
        preChatFields: List<PreChatField>,
        hiddenPreChatFields: List<PreChatField>
    ) {
        // Routing retry is passed to the UI as an event, not handled in this class.
        sendEvent(
            ActionEvent.RetryWithRoutingAttributes(
                preChatFields,
                hiddenPreChatFields
            )
        )
    }

    override fun showPermissionsDialog(permissionType: PermissionType) {
        sendEvent(ActionEvent.ShowPermissionsDialog(permissionType))
    }

    /**
     * With the defaults, no fields are submitted and autoSubmit is on.
     */
    fun submitPreChatData(
        preChatFields: List<PreChatField> = listOf(),
        hiddenPreChatFields: List<PreChatField> = listOf(),
        autoSubmit: Boolean = true
    ): Job {
        return viewModelScope.launch {
            _isLoading.postValue(true)
            messagingConversationClient.submitPreChatData(
                preChatFields, hiddenPreChatFields, autoSubmit
            )
            _isLoading.postValue(false)
            // The open event is posted only after the submit call returns, so the conversation is
            // not opened before submission ends.
            _openConversationEvent.postValue(Event(true))
        }
    }

    companion object {
        private val TAG = CommonViewModel::class.java.name
    }
}
