/*
 * Builds the collectors a ConversationFragment runs on its flows, each turning one stream into a
 * UI effect. Action events go to an ActionEventListener, and rich links and survey URIs start an
 * ACTION_VIEW activity. New entries, connectivity and business hours move the entry list, set the
 * new-messages badge or change the banner through the fragment's conversationViewModel. Resubmit
 * requests navigate to the pre-chat dialog, and refreshed load states scroll to position 0. These
 * collectors share that view model's isScrolledBack and bannerType state, and those that look up
 * the entry list do nothing while the fragment's view is null.
 */
package com.salesforce.android.smi.ui

import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.findNavController
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.salesforce.android.smi.common.internal.util.NetworkConnectivityStatus
import com.salesforce.android.smi.core.data.domain.businessHours.BusinessHoursInfo
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.internal.actionmenu.ActionEventListener
import com.salesforce.android.smi.ui.internal.common.ActionEvent
import com.salesforce.android.smi.ui.internal.conversation.BannerType
import com.salesforce.android.smi.ui.internal.prechat.PreChatFragmentState
import com.salesforce.android.smi.ui.internal.util.safeNavigate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.filter

/** Performs each action the shared [CommonViewModel][com.salesforce.android.smi.ui.internal.common.CommonViewModel] asks for. */
internal fun commonFlowCollector(listener: ActionEventListener): suspend (ActionEvent) -> Unit = { event ->
    when (event) {
        is ActionEvent.AttachPhoto -> listener.attachPhoto(event.file)
        is ActionEvent.JumpTo -> listener.jumpTo(event.entryId)
        // The three parameterless requests are singletons, so they are matched by equality rather
        // than by type; the when covers every subclass of the sealed class, so a new ActionEvent
        // needs a branch here.
        ActionEvent.OpenCamera -> listener.openCamera()
        ActionEvent.OpenFile -> listener.openFile()
        ActionEvent.OpenGallery -> listener.openGallery()
        is ActionEvent.RetryWithRoutingAttributes ->
            listener.retryWithRoutingAttributes(event.preChatFields, event.hiddenPreChatFields)
        is ActionEvent.ShowPermissionsDialog -> listener.showPermissionsDialog(event.permissionType)
    }
}

/** Opens a tapped rich link in the browser. */
internal fun richLinkCollector(fragment: ConversationFragment): suspend (LinkItem?) -> Unit = { link ->
    link?.let { fragment.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url))) }
}

/** Opens a selected survey's formatted address in the browser. */
internal fun surveyCollector(fragment: ConversationFragment): suspend (Uri?) -> Unit = { uri ->
    uri?.let { fragment.startActivity(Intent(Intent.ACTION_VIEW, it)) }
}

/**
 * A remote message that arrives while the list is scrolled back raises the new-messages badge;
 * otherwise the list follows it to the bottom.
 */
internal fun latestMessageCollector(fragment: ConversationFragment): suspend (CoreEvent.ConversationEvent.Entry) -> Unit = { event ->
    val viewModel = fragment.conversationViewModel
    if (viewModel.isScrolledBack.value && !event.conversationEntry.sender.isLocal) {
        // A message from someone else while the user reads older entries leaves the list where it
        // is and only sets the badge flag to true.
        viewModel.updateNotifications(true)
    } else {
        // A local message, or any message while at the newest end, moves the list to position 0,
        // the same position loadStateCollector uses; after the view is destroyed the null view
        // skips this.
        fragment.view?.findViewById<RecyclerView>(R.id.conversation_entries)?.scrollToPosition(0)
    }
}

/** A lost network shows the disconnected banner; its return turns that banner into reconnecting. */
internal fun networkCollector(fragment: ConversationFragment): suspend (NetworkConnectivityStatus) -> Unit = { status ->
    val viewModel = fragment.conversationViewModel
    when (status) {
        NetworkConnectivityStatus.Unavailable -> viewModel.setBannerType(BannerType.NetworkDisconnected)
        // Only a disconnected banner turns into reconnecting; any other banner, such as
        // OutsideBusinessHours, stays when the network returns.
        NetworkConnectivityStatus.Available -> if (viewModel.bannerType.value == BannerType.NetworkDisconnected) {
            viewModel.setBannerType(BannerType.NetworkReconnecting)
        }
    }
}

/** Known closed business hours show their banner. */
internal fun businessHoursCollector(fragment: ConversationFragment): suspend (BusinessHoursInfo?) -> Unit = { info ->
    if (info?.isWithinBusinessHours() == false) {
        // A null info compares as not false, so unknown hours show nothing; within hours nothing
        // changes either, so this never clears a banner.
        fragment.conversationViewModel.setBannerType(BannerType.OutsideBusinessHours)
    }
}

/** Shows the pre-chat form again, for a new session, with the fields the remote configuration gives. */
internal fun reSubmitCollector(fragment: ConversationFragment): suspend (List<PreChatField>) -> Unit = { fields ->
    fragment.findNavController().safeNavigate(
        ConversationFragmentDirections.actionConversationFragmentToPreChatViewerDialog(
            fragment.configuration,
            fields.toTypedArray(),
            PreChatFragmentState.SessionStart.value
        )
    )
}

/** Load states are told apart by the state of the refresh. */
internal val loadStateKey: (CombinedLoadStates) -> LoadState = { it.refresh }

/** Only finished refreshes pass. */
internal fun Flow<CombinedLoadStates>.filterLoadStates(): Flow<CombinedLoadStates> =
    filter { it.refresh is LoadState.NotLoading }

/** After a refresh the list shows its newest entries, unless the user has scrolled back. */
internal fun loadStateCollector(fragment: ConversationFragment) = FlowCollector<CombinedLoadStates> {
    // A user reading older entries keeps their place; only when isScrolledBack is false does the
    // list move.
    if (!fragment.conversationViewModel.isScrolledBack.value) {
        fragment.view?.findViewById<RecyclerView>(R.id.conversation_entries)?.scrollToPosition(0)
    }
}
