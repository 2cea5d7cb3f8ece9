/*
 * Feeds the options screen. clientMenuOptionItems derives the menu from the conversation flow, and
 * navigationEventFlow tells the screen to close or to open search. setParentViewModel must be
 * called before a menu option is picked, because replies go out through that
 * ConversationViewModel.
 */
package com.salesforce.android.smi.ui.internal.options

import androidx.lifecycle.ViewModel
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.ui.internal.conversation.ConversationViewModel
import java.util.UUID
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.map

/**
 * The conversation options screen: the search button and the client menu the active
 * participants offer. A picked menu option is sent as a reply through the conversation screen's
 * view model, and the screen closes.
 */
internal class ConversationOptionsViewModel(
    coreClient: CoreClient,
    conversationId: UUID?,
) : ViewModel() {

    enum class ConversationOptionsNavigationEvent { Close, OpenSearch }

    /**
     * A null conversationId falls back to the client's conversationClient with no argument.
     */
    private val conversationClient =
        conversationId?.let { coreClient.conversationClient(it) } ?: coreClient.conversationClient()

    private var parentViewModel: ConversationViewModel? = null

    /**
     * One replay slot with DROP_OLDEST means tryEmit never fails, and a collector that subscribes
     * later still gets the latest event.
     */
    private val _navigationEventFlow =
        MutableSharedFlow<ConversationOptionsNavigationEvent>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    val navigationEventFlow: SharedFlow<ConversationOptionsNavigationEvent> = _navigationEventFlow

    /**
     * Only successful results pass, so error and loading results leave the last menu in place; the
     * options of every active CoreParticipant are joined, so a participant with 2 options and one
     * with no clientMenu give 2 items.
     */
    val clientMenuOptionItems: Flow<List<OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem>> =
        conversationClient.conversation
            .filterIsInstance<Result.Success<com.salesforce.android.smi.network.data.domain.conversation.Conversation>>()
            .map { result ->
                result.data.activeParticipants.filterIsInstance<CoreParticipant>()
                    .flatMap { it.clientMenu?.optionItems ?: emptyList() }
            }

    fun setParentViewModel(viewModel: ConversationViewModel) {
        parentViewModel = viewModel
    }

    fun selectMenuOption(event: ConversationOptionsNavigationEvent) {
        _navigationEventFlow.tryEmit(event)
    }

    fun selectMenuOption(optionItem: OptionItem?) {
        // With no option or no parent view model nothing is sent, yet the screen is still told to
        // close.
        optionItem?.let { parentViewModel?.sendReply(it) }
        _navigationEventFlow.tryEmit(ConversationOptionsNavigationEvent.Close)
    }
}
