/*
 * Runs one messaging conversation screen. It takes a conversation client from the core client,
 * turns the paged entries into UI entry models, and exposes screen state through StateFlow,
 * SharedFlow and LiveData for views to observe. Entries pass through processConversationEntries,
 * then the pre-chat card separator pass, then ConversationSeparatorsUpdater, and get a
 * typing-indicator header while a remote participant is typing. Typing state is built from remote
 * typing events merged with local timeout events, tracked in a per-sender job map. User actions go
 * back to the client in viewModelScope: sending text and images, option replies, retries, and
 * error or permission dialogs. The core client starts in init and stops in onCleared.
 */
package com.salesforce.android.smi.ui.internal.conversation

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.paging.PagingData
import androidx.paging.TerminalSeparatorType
import androidx.paging.cachedIn
import androidx.paging.filter
import androidx.paging.insertHeaderItem
import androidx.paging.insertSeparators
import androidx.paging.map
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.common.api.getData
import com.salesforce.android.smi.common.internal.util.NetworkConnectivityStatus
import com.salesforce.android.smi.common.internal.util.Throttle
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.data.domain.businessHours.BusinessHoursInfo
import com.salesforce.android.smi.core.data.domain.conversationEntry.entryPayload.event.typing.TypingIndicatorStatus
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.NetworkError
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.internal.conversation.model.CopiedClipboardPayload
import com.salesforce.android.smi.ui.internal.conversation.model.NotificationBadgeState
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundAttachments
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundMessage
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundUrlPreview
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.InboundWebView
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundAttachment
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundMessage
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.OutboundUrlPreview
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.ParticipantChanged
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry.SystemMessage
import com.salesforce.android.smi.ui.internal.conversation.model.UIFileAssetItem
import com.salesforce.android.smi.ui.internal.conversation.model.UIRichLinkItem
import com.salesforce.android.smi.ui.internal.dialog.DefaultDialogViewModel
import com.salesforce.android.smi.ui.internal.dialog.DialogConfig
import com.salesforce.android.smi.ui.internal.dialog.PermissionType
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File
import java.net.MalformedURLException
import java.util.Date
import java.util.UUID
import java.util.logging.Level
import java.util.logging.Logger

/**
 * Uses the client's parameterless conversation when conversationId is null. openedTimestamp
 * defaults to the moment of construction and is shared with the default ConversationSeparators and
 * with the UI entries built here.
 */
@Suppress("TooManyFunctions")
internal class ConversationViewModel @JvmOverloads constructor(
    private val coreClient: CoreClient,
    conversationId: UUID? = null,
    private val openedTimestamp: Long = Date().time,
    internal val conversationSeparators: ConversationSeparators = ConversationSeparators(
        openedTimestamp = openedTimestamp,
    ),
) : ViewModel() {

    /**
     * Chooses the client for the given id, or the core client's parameterless conversation client
     * when no id was passed.
     */
    internal val messagingConversationClient: ConversationClient =
        conversationId?.let { coreClient.conversationClient(it) } ?: coreClient.conversationClient()

    /**
     * Holds the newest remote message entry already reported as read. updateReadAcknowledgement
     * compares against it so that markAsRead is only sent for strictly newer entries. It is kept
     * only in memory, so it starts as null for each instance.
     */
    private var latestReadAcknowledgement: ConversationEntry? = null

    /**
     * The messaging `conversation` object containing the current state
     */
    private val conversation: StateFlow<Conversation?> = messagingConversationClient.conversation
        .filterIsInstance<Result.Success<Conversation>>()
        .map { it.data }
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.Lazily,
            initialValue = null,
        )

    internal val logger = Logger.getLogger(TAG)

    /**
     * Used to end typing indicators. We start a job that
     * waits 5 seconds and if no other update has come, then a typing off event is created.
     */
    private val typingTimeoutFlow = MutableSharedFlow<CoreEvent.ConversationEvent.TypingIndicator>()

    /**
     * Keeps only typing events from remote senders, so the local user's own typing never produces
     * an indicator.
     */
    private val typingEvents: Flow<CoreEvent.ConversationEvent.TypingIndicator> = messagingConversationClient.events
        .filterIsInstance<CoreEvent.ConversationEvent.TypingIndicator>()
        .filter { !it.conversationEntry.sender.isLocal }

    /**
     * Public stream of entry events whose payload is a message; routing, participant-change and
     * other payload types are left out.
     */
    val latestMessage: Flow<CoreEvent.ConversationEvent.Entry> = messagingConversationClient.events
        .filterIsInstance<CoreEvent.ConversationEvent.Entry>()
        .filter { it.conversationEntry.payload is EntryPayload.MessagePayload }

    /**
     * Each merged event rebuilds the indicator. The participants map comes from the current
     * typingIndicator value, or from a fresh indicator if there is none yet, and is updated by
     * sender subject. Example: A starts, B starts, then A's timeout emits a Stopped copy; the map
     * goes {A}, then {A, B}, then {B}. combine also runs again when the conversation changes,
     * reusing the latest event.
     */
    private val _typingIndicator: StateFlow<UIConversationEntry.TypingIndicator?> =
        merge(typingEvents, typingTimeoutFlow)
            .combine(conversation.filterNotNull()) { event, conversation ->
                val participants = (
                    typingIndicator.value ?: UIConversationEntry.TypingIndicator(
                        conversationEntry = event.conversationEntry,
                        conversation = conversation,
                        openedTimestamp = openedTimestamp,
                    )
                    ).participants
                val sender = event.conversationEntry.sender

                // Started schedules or restarts the sender's timeout and records their display
                // name. Stopped, whether it comes from the remote side or from the timeout,
                // cancels the pending job and removes the sender. Any other status leaves the map
                // as it is but still yields a new indicator.
                when (event.status) {
                    TypingIndicatorStatus.Started -> {
                        startTypingTimeout(event)
                        participants[sender.subject] = event.conversationEntry.senderDisplayName
                    }

                    TypingIndicatorStatus.Stopped -> {
                        cancelTypingTimeout(sender.subject)
                        participants.remove(sender.subject)
                    }

                    else -> {
                        // no-op
                    }
                }
                // The rebuilt indicator carries the latest event's entry, the current conversation
                // and the updated participants.
                UIConversationEntry.TypingIndicator(
                    conversationEntry = event.conversationEntry,
                    conversation = conversation,
                    openedTimestamp = openedTimestamp,
                    participants = participants,
                )
            }.stateIn(
                scope = viewModelScope,
                started = SharingStarted.Lazily,
                initialValue = null,
            )
    /**
     * The combine above reads this flow to carry participants from one event to the next. It stays
     * null until the first remote typing event arrives after collection starts, because sharing is
     * Lazily.
     */
    val typingIndicator = _typingIndicator

    /**
     * Pending timeout jobs keyed by sender subject. There is at most one per sender, because
     * startTypingTimeout cancels any existing job before adding a new one.
     */
    private val timeoutJobs: HashMap<String, Job> = hashMapOf()

    /**
     * The composer text. onMessageInputTextChanged writes it and sendMessage clears it; its value
     * is also sendMessage's default text.
     */
    val messageInputText = MutableLiveData(EMPTY_STRING)

    /**
     * The entry the retry dialog would resend. showErrorDialog sets it together with dialog
     * visibility, and hideErrorDialog clears both.
     */
    private val retryMessage = MutableLiveData<ConversationEntry?>(null)
    private val _isDialogVisible = MutableLiveData(false)
    val isDialogVisible: LiveData<Boolean> = _isDialogVisible
    val retryDialogConfig = DialogConfig()
    /**
     * Both buttons close the dialog; the positive one first launches a resend of retryMessage.
     */
    val retryDialogViewModel = DefaultDialogViewModel(
        positiveButtonAction = ::onErrorRetry,
        negativeButtonAction = ::onErrorCancel,
    )
    private val _isPermissionDialogVisible = MutableLiveData(false)
    val isPermissionDialogVisible: LiveData<Boolean> = _isPermissionDialogVisible
    /**
     * Starts with a default config. showPermissionDialog swaps in the camera or storage config
     * before making the dialog visible.
     */
    private val _permissionDialogConfig = MutableLiveData(DialogConfig())
    val permissionDialogConfig: LiveData<DialogConfig> = _permissionDialogConfig
    private val permissionDialogConfigCamera = DialogConfig(
        alertTitle = R.string.smi_alert_title_permission_camera,
        alertMessage = R.string.smi_alert_message_permission_camera,
        positiveButtonText = R.string.smi_action_settings,
        negativeButtonText = R.string.smi_action_cancel,
    )
    private val permissionDialogConfigStorage = DialogConfig(
        alertTitle = R.string.smi_image_download_denied_title,
        alertMessage = R.string.smi_image_download_denied_body,
        positiveButtonText = R.string.smi_action_settings,
        negativeButtonText = R.string.smi_action_cancel,
    )
    /**
     * The settings button closes the dialog and raises startSettingsIntent; the cancel button only
     * closes the dialog.
     */
    val permissionDialogConfigViewModel =
        DefaultDialogViewModel(
            positiveButtonAction = ::onPermissionSettings,
            negativeButtonAction = ::onPermissionCancel,
        )
    /**
     * Becomes true when the user picks settings in the permission dialog.
     */
    private val _startSettingsIntent = MutableLiveData(false)
    val startSettingsIntent: LiveData<Boolean> = _startSettingsIntent
    /**
     * Set by updateScrolling and fed into notificationBadge.
     */
    private val _isScrolledBack = MutableStateFlow(false)
    val isScrolledBack: StateFlow<Boolean> = _isScrolledBack

    /**
     * Set through updateNotifications. Together with scroll and typing state it decides the badge.
     */
    private val _newMessages = MutableStateFlow(false)

    var copiedClipboardPayload: CopiedClipboardPayload? = null
    /**
     * Files waiting for the next send, kept newest first because addImageToPreview prepends.
     * Through this class's methods the list never holds more than INPUT_IMAGE_MAX files.
     */
    private val _imageAttachmentPreview = MutableStateFlow<List<File>>(emptyList())
    val imageAttachmentPreview: StateFlow<List<File>> = _imageAttachmentPreview
    /**
     * A replay of one with DROP_OLDEST lets tryEmit succeed without suspending, and a collector
     * that subscribes later still receives the latest request. A null list is emitted when no
     * conversation has loaded yet.
     */
    private val _openPreChatViewer = MutableSharedFlow<List<PreChatField>?>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val openPreChatViewer: SharedFlow<List<PreChatField>?> = _openPreChatViewer
    /**
     * These LiveData holders keep their last value, so an observer that attaches again sees that
     * value again.
     */
    private val _openFileViewer = MutableLiveData<FileAsset?>(null)
    val openFileViewer: LiveData<FileAsset?> = _openFileViewer
    private val _openRichLink = MutableLiveData<LinkItem?>(null)
    val openRichLink: LiveData<LinkItem?> = _openRichLink
    private val _openSurvey = MutableLiveData<Uri?>(null)
    val openSurvey: LiveData<Uri?> = _openSurvey
    /**
     * Holds whatever data the latest retrieveBusinessHours call produced, which may be null.
     */
    private val _businessHours = MutableStateFlow<BusinessHoursInfo?>(null)
    val businessHours: StateFlow<BusinessHoursInfo?> = _businessHours
    val networkConnectivity: Flow<NetworkConnectivityStatus> = coreClient.networkConnectivityStatusFlow
    /**
     * Banner state that the view pushes through setBannerType; it starts as None.
     */
    private val _bannerType = MutableStateFlow(BannerType.None)
    val bannerType: StateFlow<BannerType> = _bannerType
    /**
     * Reset to false each time processConversationEntries builds new paging data, and set to true
     * while mapping entries that match isPreChatRequired. The mapping runs as pages load, so the
     * true can arrive after the reset.
     */
    private val _sessionRequired = MutableStateFlow(false)
    val sessionRequired: StateFlow<Boolean> = _sessionRequired
    /**
     * Uses the same replay-one, drop-oldest setup as the pre-chat viewer, so the tryEmit in
     * openPreChat never suspends.
     */
    private val _reSubmitPreChatEvent = MutableSharedFlow<List<PreChatField>>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST,
    )
    val reSubmitPreChatEvent: SharedFlow<List<PreChatField>> = _reSubmitPreChatEvent
    /**
     * Recomputed whenever scroll state, typing indicator or the new-message flag changes.
     * BadgeStateCombiner decides the state, and asLiveData collects only while the LiveData has
     * active observers.
     */
    val notificationBadge: LiveData<NotificationBadgeState> =
        combine(isScrolledBack, typingIndicator, _newMessages) { scrolledBack, typing, newMessages ->
            BadgeStateCombiner().combine(scrolledBack, typing, newMessages)
        }.asLiveData()
    /**
     * The order of steps matters. Failed results are dropped, entries are mapped to UI models,
     * pre-chat cards are inserted, and then ConversationSeparatorsUpdater adds its separators, so
     * it also sees the cards as neighbours. The first cachedIn keeps the separated pages, so a
     * typing change only re-applies the header to cached data. The last cachedIn shares the result
     * between collectors. A new conversation value maps the latest page data again.
     */
    val conversationEntriesFlow: Flow<PagingData<UIConversationEntry>> =
        messagingConversationClient.conversationEntriesPaged()
            .filter { it is Result.Success }
            .mapNotNull { it.getData() }
            .combine(conversation.filterNotNull(), ::processConversationEntries)
            .map { pagingData ->
                pagingData.insertSeparators { before: UIConversationEntry?, after: UIConversationEntry? ->
                    handlePreChatSubmissionCard(before, after)
                }
            }
            .map { pagingData ->
                pagingData.insertSeparators { before: UIConversationEntry?, after: UIConversationEntry? ->
                    ConversationSeparatorsUpdater(this@ConversationViewModel).updateSeparators(before, after)
                }
            }
            .cachedIn(viewModelScope)
            .combine(typingIndicator) { pagingData, typingIndicator ->
                pagingData.handleTypingIndicator(typingIndicator)
            }
            .cachedIn(viewModelScope)

    /**
     * Created by Throttle.first with a 1000 ms period around the client's sendReply, so option
     * taps go through the throttle instead of straight to the client.
     */
    private val sendReplyThrottled = Throttle.first(
        periodMillis = 1000L,
        sender = { optionItem: OptionItem -> messagingConversationClient.sendReply(optionItem) },
    )

    /**
     * Starts the core client as soon as the model exists, so the flows above have a running
     * client. A separate collector logs each successful conversation update and keeps the upstream
     * conversation flow collected for as long as viewModelScope lives.
     */
    init {
        start()
        // Observe conversation updates
        viewModelScope.launch {
            messagingConversationClient.conversation
                .filterIsInstance<Result.Success<Conversation>>()
                .collect {
                    logger.log(Level.FINE, "Conversation updated")
                }
        }
    }

    /**
     * Does nothing if the subject has no pending job. Otherwise it cancels the job, so its Stopped
     * emission never fires, and removes it from the map.
     */
    private fun cancelTypingTimeout(subject: String) {
        timeoutJobs[subject]?.cancel()
        timeoutJobs.remove(subject)
    }

    /**
     * Adds the indicator as a header item only while it is active; otherwise the data comes back
     * unchanged. SOURCE_COMPLETE places the header once the paging source has no more items in
     * that direction, without waiting for a remote mediator.
     */
    private fun PagingData<UIConversationEntry>.handleTypingIndicator(
        typingIndicator: UIConversationEntry.TypingIndicator?,
    ): PagingData<UIConversationEntry> {
        return if (typingIndicator?.isActive == true) {
            insertHeaderItem(TerminalSeparatorType.SOURCE_COMPLETE, typingIndicator)
        } else {
            this
        }
    }

    /**
     * Clears visibility and the pending entry together, so a later retry cannot resend an old
     * entry.
     */
    private fun hideErrorDialog() {
        _isDialogVisible.value = false
        retryMessage.value = null
    }

    /**
     * Returns null unless the conversation has at least one visible pre-chat field and at least
     * one field with non-empty input; these may be different fields. Example: a visible empty
     * field plus a hidden field holding input qualifies. In that case the inner return gives the
     * stored submission timestamp, or 0 when none is stored.
     */
    private fun UIConversationEntry.getPreChatSubmissionTimestamp(): Long? {
        val preChatFields = this.conversation.preChatFields
        preChatFields ?: return null
        return preChatFields.takeIf { it.any { field -> !field.isHidden } }?.let {
            preChatFields.takeIf { fields -> fields.any { field -> field.userInput.isNotEmpty() } }?.let {
                return this.conversation.preChatSubmissionTimestamp ?: 0
            }
        }
    }

    /**
     * Used as an insertSeparators callback, so it is called for each adjacent pair and for both
     * ends with a null neighbour. A non-null result becomes a single card placed between that
     * pair.
     */
    internal fun handlePreChatSubmissionCard(
        before: UIConversationEntry?,
        after: UIConversationEntry?,
    ): UIConversationEntry? {
        var preChatEntry: UIConversationEntry? = null
        /*
        Our solution here is to insert the Pre-chat submission entry to the message list
        based on the entry with the prechatSubmission time stamp. If we see an entry with a
        timestamp that's higher than the prechatSubmission timestamp, it means that we should inject
        it right in before the anchor entry.
         */
        if (before == null && after != null) { // In Bottom Case -> Check after
            // At the end where before is null, the card goes in when the submission time is not
            // later than the entry's time. Example: submission 100 and entry 150 yields a card,
            // and a stored-null timestamp of 0 always does.
            val timestamp = after.getPreChatSubmissionTimestamp()
            if (timestamp != null && timestamp <= after.timestamp) {
                preChatEntry = UIConversationEntry
                    .PreChatSubmissionCard(
                        conversationEntry = after,
                        conversation = after.conversation,
                    )
            }
        } else if (after == null && before != null) { // Top case -> Check before
            // At the end where after is null, the card goes in when the submission time is at or
            // after the entry's time. Example: submission 200 and entry 180 yields a card.
            val timestamp = before.getPreChatSubmissionTimestamp()
            if (timestamp != null && timestamp >= before.timestamp) {
                preChatEntry = UIConversationEntry
                    .PreChatSubmissionCard(
                        conversationEntry = before,
                        conversation = before.conversation,
                    )
            }
        } else if (after != null && before != null) { // in-between
            // Between two entries, the card goes in only when the submission time lies strictly
            // between them. Example: before at 100, after at 200 and submission 150 gives 150 <
            // 200 and 150 > 100, so a card is inserted. With submission equal to 200 there is no
            // card here. Each timestamp is read from its own entry's conversation.
            val afterTimestamp =
                after.getPreChatSubmissionTimestamp()
            val beforeTimestamp =
                before.getPreChatSubmissionTimestamp()
            if (afterTimestamp != null &&
                afterTimestamp < after.timestamp &&
                beforeTimestamp != null &&
                beforeTimestamp > before.timestamp
            ) {
                preChatEntry = UIConversationEntry
                    .PreChatSubmissionCard(
                        conversationEntry = after,
                        conversation = after.conversation,
                    )
            }
        }
        return preChatEntry
    }

    internal fun onErrorCancel() {
        hideErrorDialog()
    }

    /**
     * The entry is read and the launch started before hideErrorDialog clears retryMessage, so the
     * coroutine still holds the entry to resend.
     */
    internal fun onErrorRetry() {
        retryMessage.value?.let { error ->
            viewModelScope.launch {
                messagingConversationClient.retryEntry(conversationEntry = error)
            }
        }
        hideErrorDialog()
    }

    internal fun onPermissionCancel() {
        _isPermissionDialogVisible.value = false
    }

    /**
     * Closes the dialog and tells the view to open settings.
     */
    internal fun onPermissionSettings() {
        _isPermissionDialogVisible.value = false
        _startSettingsIntent.value = true
    }

    /**
     * Called by combine with each new PagingData and the latest non-null conversation. An entry is
     * dropped when its message payload's user id equals SUPERVISOR_ROLE. Non-message entries are
     * always kept, because the as? cast gives null, and null is never equal to that string.
     */
    internal fun processConversationEntries(
        pagingData: PagingData<ConversationEntry>,
        conversation: Conversation,
    ): PagingData<UIConversationEntry> {
        _sessionRequired.value = false
        return pagingData.filter { entry ->
            (entry.payload as? EntryPayload.MessagePayload)?.abstractMessage?.userId != SUPERVISOR_ROLE
        }.map { entry ->
            when (entry.payload) {
                is EntryPayload.RoutingResultPayload ->
                    SystemMessage(
                        entry,
                        conversation,
                        openedTimestamp,
                    )
                is EntryPayload.ParticipantChangedPayload ->
                    ParticipantChanged(
                        entry,
                        conversation,
                        openedTimestamp,
                    )
                is EntryPayload.MessagePayload -> {
                    // This only sets the flag; the entry is still mapped to a model below.
                    if (isPreChatRequired(entry)) _sessionRequired.value = true
                    val messagePayload = entry.payload as EntryPayload.MessagePayload
                    // The content type chooses the model. Attachments and rich links split on
                    // whether the local user sent them, and web views are always inbound. Anything
                    // else becomes outbound if local, a system message if it is an automated
                    // response, or inbound otherwise.
                    when (val messageContent = messagePayload.abstractMessage.content) {
                        is StaticContentFormat.AttachmentsFormat -> {
                            if (entry.sender.isLocal) {
                                OutboundAttachment(
                                    entry,
                                    conversation,
                                    messageContent.attachments,
                                    entry.entryId,
                                )
                            } else {
                                // Only the inbound attachment model also receives the message
                                // text.
                                InboundAttachments(
                                    entry,
                                    conversation,
                                    messageContent.attachments,
                                    entry.entryId,
                                    messageContent.text,
                                )
                            }
                        }

                        is StaticContentFormat.RichLinkFormat -> {
                            if (entry.sender.isLocal) {
                                OutboundUrlPreview(
                                    entry,
                                    conversation,
                                    messageContent.linkItem,
                                    messageContent.image,
                                )
                            } else {
                                InboundUrlPreview(
                                    entry,
                                    conversation,
                                    messageContent.linkItem,
                                    messageContent.image,
                                )
                            }
                        }

                        is StaticContentFormat.WebViewFormat ->
                            InboundWebView(
                                conversationEntry = entry,
                                conversation = conversation,
                                formattedUrl = messageContent.webViewComponent?.formattedUrl,
                                title = messageContent.title.title,
                            )

                        else -> {
                            // The branches are checked in order, so a locally sent automated
                            // response still becomes OutboundMessage.
                            when {
                                (entry.sender.isLocal) -> OutboundMessage(
                                    entry,
                                    conversation,
                                    openedTimestamp,
                                )

                                (messagePayload.messageReason == MessageReason.AutomatedResponse) ->
                                    SystemMessage(
                                        entry,
                                        conversation,
                                        openedTimestamp,
                                    )

                                else -> InboundMessage(
                                    entry,
                                    conversation,
                                    openedTimestamp,
                                )
                            }
                        }
                    }
                }
                else ->
                    InboundMessage(
                        entry,
                        conversation,
                        openedTimestamp,
                    )
            }
        }
    }

    /**
     * Restarts the sender's countdown by cancelling any earlier job. If no later event cancels the
     * job within 5000 ms, a copy of the original event with status Stopped goes into
     * typingTimeoutFlow, and the combine above then removes the sender.
     */
    private fun startTypingTimeout(event: CoreEvent.ConversationEvent.TypingIndicator) {
        val userId = event.conversationEntry.sender.subject
        cancelTypingTimeout(userId)
        timeoutJobs[userId] = viewModelScope.launch {
            delay(5000L)
            typingTimeoutFlow.emit(event.copy(status = TypingIndicatorStatus.Stopped))
        }
    }

    /**
     * Adds passed [file] to [imageAttachmentPreview]. Recommended to verify that the
     * limit has not been reached before adding a file.
     */
    fun addImageToPreview(file: File) {
        // With INPUT_IMAGE_MAX (5) files already present, the call does nothing.
        if (!imageAttachmentLimitReached()) {
            _imageAttachmentPreview.update {
                // The new file goes to the front, so the list stays newest first.
                listOf(file) + it
            }
        }
    }

    fun imageAttachmentLimitReached(): Boolean {
        // addImageToPreview is the only method here that adds files, and it stops at the cap, so
        // the size reaches INPUT_IMAGE_MAX at most.
        return imageAttachmentPreview.value.size == INPUT_IMAGE_MAX
    }

    /**
     * True only for an entry the local user sent that failed with ExpectationFailedError. Such
     * entries set sessionRequired, and openPreChat looks for the last one of them.
     */
    fun isPreChatRequired(conversationEntry: ConversationEntry): Boolean =
        when (conversationEntry.sender.isLocal && conversationEntry.error is NetworkError.ExpectationFailedError) {
            true -> true
            else -> false
        }

    /**
     * Stops the core client first, then cancels viewModelScope. This ends the collectors, timeout
     * jobs and pending sends launched here.
     */
    override fun onCleared() {
        stop()
        this.viewModelScope.cancel()
    }

    /**
     * Checks if the [UIConversationEntry] selected is:
     * -OutboundMessage & in Error -> Error Dialog
     * -UIRichLinkItem -> Rich Link Intent
     * -UIFileAssetItem -> Image Viewer
     */
    fun onFileAssetSelected(
        entry: UIConversationEntry,
        position: Int = 0,
    ) {
        // The first matching branch wins. An errored OutboundMessage goes to showErrorDialog, a
        // rich-link item opens its link, and a file-asset item opens the asset at position, which
        // must be a valid index into fileAssets. An entry that matches no branch does nothing.
        when {
            entry is OutboundMessage && entry.status == ConversationEntryStatus.Error ->
                showErrorDialog(entry)

            entry is UIRichLinkItem -> _openRichLink.value = entry.linkItem
            entry is UIFileAssetItem -> _openFileViewer.value = entry.fileAssets[position]
        }
    }

    fun onMessageInputTextChanged(
        sequence: CharSequence?,
        start: Int,
        before: Int,
        count: Int,
    ) {
        // Every change updates the stored text. A typing event is sent only when the text has
        // non-whitespace characters, so clearing the field sends none.
        val userInput = sequence.toString()
        messageInputText.value = userInput
        if (userInput.isNotBlank()) {
            viewModelScope.launch {
                messagingConversationClient.sendTypingEvent()
            }
        }
    }

    /**
     * Acts only when the entry has a URL; its string form is parsed into a Uri and published for
     * the view to open.
     */
    fun onSurveySelected(entry: InboundWebView) {
        entry.formattedUrl?.let { formattedUrl ->
            try {
                _openSurvey.value = Uri.parse(formattedUrl.toString())
            } catch (error: MalformedURLException) {
                logger.log(Level.WARNING, error.message)
            }
        }
    }

    /**
     * Asks for the pre-chat form again if the remote configuration has one,
     * otherwise retries the last entry that requires pre-chat
     */
    fun openPreChat() {
        // Runs in viewModelScope because both lookups suspend, and only the first remote form is
        // used. If that form has visible fields, visible and hidden fields are merged with union,
        // which keeps the visible ones first and drops duplicates, then emitted for resubmission.
        // Otherwise the last entry that needs pre-chat is retried with an empty field list plus
        // any hidden fields.
        viewModelScope.launch {
            val configuration = coreClient.retrieveRemoteConfiguration().getData()
            val preChatFields = configuration?.forms?.firstOrNull()?.formFields ?: emptyList()
            val preChatHiddenFields = configuration?.forms?.firstOrNull()?.hiddenFormFields ?: emptyList()

            if (preChatFields.isNotEmpty()) {
                _reSubmitPreChatEvent.tryEmit((preChatFields union preChatHiddenFields).toList())
            } else {
                val lastPreChatEntry =
                    messagingConversationClient
                        .conversationEntries()
                        .getData()
                        ?.findLast { isPreChatRequired(it) }
                lastPreChatEntry?.let {
                    retryEntryWithRoutingAttributes(
                        conversationEntry = it,
                        preChatFields = preChatFields,
                        hiddenPreChatFields = preChatHiddenFields,
                    )
                }
            }
        }
    }

    /**
     * Emits an event that kicks off the PreChat viewer
     */
    fun openPreChatViewer() {
        // Hidden fields are removed and the rest are sorted by their order value. The result is
        // null when no conversation has loaded yet, and that null is emitted as well.
        val preChatFields =
            conversation.value?.preChatFields
                ?.filter { !it.isHidden }
                ?.sortedBy { it.order }
        _openPreChatViewer.tryEmit(
            preChatFields,
        )
    }

    /**
     * Removes [File] from the image preview if a user
     * decides to remove it pre-send.
     */
    fun removeInputImageItem(name: String) {
        // Removes every file whose name matches, so files that share a name are removed together.
        _imageAttachmentPreview.update { files ->
            files.filterNot { it.name == name }
        }
    }

    /**
     * Each call launches a new request and emits its data, which may be null, into businessHours.
     */
    fun retrieveBusinessHours() {
        viewModelScope.launch {
            _businessHours.emit(
                coreClient.retrieveBusinessHours().getData(),
            )
        }
    }

    /**
     * Append pre-chat fields to the conversation
     * and retry sending failed conversationEntry
     */
    fun retryEntryWithRoutingAttributes(
        conversationEntry: ConversationEntry,
        preChatFields: List<PreChatField> = emptyList(),
        hiddenPreChatFields: List<PreChatField> = emptyList(),
    ) = viewModelScope.launch {
        // The enclosing function returns the Job from launch, so callers can wait on the retry or
        // cancel it. Both field lists default to empty.
        messagingConversationClient.retryEntry(
            conversationEntry = conversationEntry,
            preChatFields = preChatFields,
            hiddenPreChatFields = hiddenPreChatFields,
        )
    }

    /**
     * The defaults read the current text and preview at call time. Both inputs are cleared before
     * any send launches, so the composer empties at once. Files are walked in reverse, which
     * undoes the newest-first preview order so sends are launched oldest first. Each send runs in
     * its own coroutine, so this loop does not fix the order in which they finish. Text is sent
     * only if it is not blank.
     */
    @JvmOverloads
    fun sendMessage(
        text: String? = messageInputText.value,
        inputList: List<File>? = imageAttachmentPreview.value,
    ) {
        messageInputText.value = EMPTY_STRING
        _imageAttachmentPreview.value = ArrayList()
        inputList?.reversed()?.forEach { file ->
            viewModelScope.launch {
                FileSender(file, this@ConversationViewModel).send()
            }
        }
        if (!text.isNullOrBlank()) {
            viewModelScope.launch {
                messagingConversationClient.sendMessage(text)
            }
        }
    }

    /**
     * Send the user selected [OptionItem] (SingleSelect, MultiSelect)
     * to the backend, throttled
     */
    fun sendReply(optionItem: OptionItem) {
        // Goes through the throttle in viewModelScope instead of calling the client directly.
        sendReplyThrottled.launch(viewModelScope, optionItem)
    }

    fun setBannerType(bannerType: BannerType) {
        _bannerType.value = bannerType
    }

    /**
     * Checks if error dialog should be shown when the
     * user taps on an in error message
     */
    fun showErrorDialog(message: OutboundMessage) {
        // Only entries in Error status can open the dialog. It stays closed for file-size,
        // expectation-failed and unsupported-file-type errors; any other error sets visibility and
        // the entry to retry.
        when (message.status) {
            ConversationEntryStatus.Error -> {
                when (message.error) {
                    is NetworkError.FileSizeLimitError, is NetworkError.ExpectationFailedError,
                    is NetworkError.UnsupportedFileTypeError,
                    -> {
                        // no-op
                    }

                    else -> {
                        _isDialogVisible.value = true
                        retryMessage.value = message
                    }
                }
            }

            else -> {
                // no-op
            }
        }
    }

    /**
     * Checks and updates the permission dialog
     */
    fun showPermissionDialog(permissionType: PermissionType) {
        // The config is updated before visibility, so an observer reacting to visibility already
        // sees the matching texts. Any other permission type keeps the previous config but still
        // shows the dialog.
        when (permissionType) {
            PermissionType.Camera -> {
                _permissionDialogConfig.value = permissionDialogConfigCamera
            }
            PermissionType.Storage -> {
                _permissionDialogConfig.value = permissionDialogConfigStorage
            }
            else -> {
                // no-op
            }
        }
        _isPermissionDialogVisible.value = true
    }

    /**
     * Called from init; binds the core client to viewModelScope.
     */
    fun start() {
        coreClient.start(viewModelScope)
    }

    /**
     * Called from onCleared before the scope is cancelled.
     */
    fun stop() {
        coreClient.stop()
    }

    /**
     * Updates Notification Icon Trigger
     */
    fun updateNotifications(notification: Boolean) {
        _newMessages.value = notification
    }

    /**
     * Acknowledges an entry as "read" with server notification if it is newer than the
     * most recent acknowledgement and it came from the remote [Conversation] participant
     *
     * @see ConversationClient.markAsRead
     */
    fun updateReadAcknowledgement(conversationEntry: ConversationEntry) {
        // Only remote message entries count. markAsRead is sent when there is no earlier
        // acknowledgement or the entry is strictly newer. Example: with 1000 stored, entries at
        // 1000 or 900 are skipped, while one at 1001 is stored and sent. The stored entry changes
        // before the call launches, so a failed call is not repeated here.
        if (
            !conversationEntry.sender.isLocal &&
            conversationEntry.payload is EntryPayload.MessagePayload
        ) {
            val previousTimestamp = latestReadAcknowledgement?.timestamp
            val newTimestamp = conversationEntry.timestamp

            if (previousTimestamp == null || previousTimestamp < newTimestamp) {
                latestReadAcknowledgement = conversationEntry

                viewModelScope.launch {
                    messagingConversationClient.markAsRead(conversationEntry)
                }
            }
        }
    }

    fun updateScrolling(isScrolled: Boolean) {
        _isScrolledBack.value = isScrolled
    }

    /**
     * INPUT_IMAGE_MAX caps the image preview. SUPERVISOR_ROLE is matched against a message's user
     * id to hide those entries. EMPTY_STRING is the composer's cleared value.
     */
    companion object {
        private val TAG = ConversationViewModel::class.java.name
        const val EMPTY_STRING = ""
        const val INPUT_IMAGE_MAX = 5
        const val SUPERVISOR_ROLE = "Supervisor"
    }
}
