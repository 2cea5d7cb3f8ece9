/*
 * Serves one conversation over the shared stores, REST service and event flow of its
 * InternalCoreClient, keeping no state of its own beyond the id and a fixed local participant.
 * Reads come from the local stores: fetches save entries first and the store is read afterwards,
 * so callers get stored entries even when the network fails. Sending writes the entry as Sending,
 * posts it, reports connectivity, then marks it Sent or Error, and emits an Entry event on
 * success. Replies, images and PDFs return Error results rather than throwing.
 */
package com.salesforce.android.smi.core.internal

import androidx.paging.ExperimentalPagingApi
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.map
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.events.CoreEvent
import com.salesforce.android.smi.core.internal.data.mapper.mapToCoreConversationEntry
import com.salesforce.android.smi.core.internal.data.repository.ConversationEntryRemoteMediator
import com.salesforce.android.smi.core.internal.data.repository.ConversationEntryRepository
import com.salesforce.android.smi.network.data.domain.conversation.Conversation
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.Message
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import java.io.File
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map

/** A [ConversationClient] over one conversation of an [InternalCoreClient]. */
internal class InternalConversationClient(
    private val core: InternalCoreClient,
    override val conversationId: UUID,
) : ConversationClient {
    /**
     * Every message sent from this client is attributed to this participant, with the shared
     * LOCAL_SUBJECT and an empty display name.
     */
    private val localParticipant = CoreParticipant(subject = LOCAL_SUBJECT, isLocal = true, displayName = "")

    /**
     * Nulls from the store are skipped, so the flow emits nothing until the conversation exists
     * locally and never emits an Error.
     */
    override val conversation: Flow<Result<Conversation>>
        get() = core.conversationStore.readAsFlow(conversationId).filterNotNull().map { Result.Success(it) }

    /**
     * A new filtered flow on each read, over the core's single shared event flow. Events for other
     * conversations and events of other types are dropped.
     */
    override val events: Flow<CoreEvent.ConversationEvent>
        get() = core.events.filterIsInstance<CoreEvent.ConversationEvent>()
            .filter { it.conversationEntry.conversationId == conversationId }

    override suspend fun conversationEntries(): Result<List<ConversationEntry>> {
        // Fetches up to MAX_ENTRIES entries and saves each one as not dirty. Any non-success
        // result only updates connectivity.
        when (val remote = core.restService.getConversationEntries(conversationId, MAX_ENTRIES)) {
            is Result.Success -> remote.data.forEach { core.entryStore.save(it, false) }
            else -> core.reportConnectivity(remote)
        }
        // Always a Success holding whatever the store now has, so a failed fetch shows only
        // through the connectivity flow.
        return Result.Success(core.entryStore.readList(conversationId))
    }

    @OptIn(ExperimentalPagingApi::class)
    override fun conversationEntriesPaged(pageSize: Int): Flow<Result<PagingData<ConversationEntry>>> {
        // Lets the mediator save fetched pages through the entry store, passing its dirty flag on.
        val repository = object : ConversationEntryRepository {
            override suspend fun save(entries: List<ConversationEntry>, isDirty: Boolean) =
                entries.forEach { core.entryStore.save(it, isDirty) }
        }
        // The database is the paging source and the mediator fills it from the service, so pages
        // always come from the store. Each page is mapped to core entries.
        return Pager(
            PagingConfig(pageSize),
            remoteMediator = ConversationEntryRemoteMediator(conversationId, pageSize, repository, core.restService),
        ) { core.entryStore.readPagedList(conversationId) }.flow
            .map { page -> page.map { mapToCoreConversationEntry(it) as ConversationEntry } }
            // Cached, so that each page can be collected again by screens that combine it with other flows.
            .cachedIn(core.pagingScope)
            .map { Result.Success(it) }
    }

    override suspend fun markAsRead(conversationEntry: ConversationEntry): Result<ConversationEntry> {
        // Only the local inbound watermark moves. Nothing is sent to the service, and the given
        // entry is returned unchanged.
        core.conversationStore.updateInboundWatermark(conversationId, conversationEntry.entryId)
        return Result.Success(conversationEntry)
    }

    override suspend fun retryEntry(
        conversationEntry: ConversationEntry,
        preChatFields: List<PreChatField>,
        hiddenPreChatFields: List<PreChatField>,
    ): Result<ConversationEntry> {
        // Only a message payload with text content yields text; any other entry gets the Error
        // below.
        val message = (conversationEntry.payload as? EntryPayload.MessagePayload)?.abstractMessage?.content
        val text = (message as? StaticContentFormat.TextFormat)?.text
            ?: return Result.Error(IllegalArgumentException("Only text entries can be retried"))
        // The screen hands back its own entry model, so the core entry is built from its fields.
        return send(conversationEntry.run { CoreConversationEntry(senderDisplayName, conversationId, sender, payload, entryType, identifier, timestamp = timestamp) }, text)
    }

    override suspend fun sendMessage(message: String): Result<ConversationEntry> {
        // Blank text, such as only spaces, is refused before anything is stored or sent.
        if (message.isBlank()) return Result.Error(IllegalArgumentException("Message is empty"))
        // One random id serves as the payload id, the message id and the entry identifier. send
        // later uses it to update the stored status.
        val id = UUID.randomUUID().toString()
        val entry = CoreConversationEntry(
            senderDisplayName = localParticipant.displayName,
            conversationId = conversationId,
            sender = localParticipant,
            payload = EntryPayload.MessagePayload(id, Message.StaticContentMessage(id = id, content = StaticContentFormat.TextFormat(message))),
            identifier = id,
        )
        // The conversation is saved before send stores its entry.
        core.conversationStore.save(conversationId)
        return send(entry, message)
    }

    private suspend fun send(entry: CoreConversationEntry, text: String): Result<ConversationEntry> {
        // Stored first as Sending with the dirty flag set, so local readers see the entry before
        // the request completes. The copy leaves entry itself unchanged for the request.
        core.entryStore.save(entry.copy(status = ConversationEntryStatus.Sending), true)
        val result = core.restService.sendMessage(entry, text)
        // Every outcome updates connectivity: an IOException error marks the network unavailable,
        // and anything else marks it available.
        core.reportConnectivity(result)
        return when (result) {
            is Result.Success -> result.also {
                // The status is updated by the local identifier, but the emitted event carries the
                // entry the service returned.
                core.entryStore.updateStatus(entry.identifier, ConversationEntryStatus.Sent)
                core.sendEvent(CoreEvent.ConversationEvent.Entry(it.data))
            }
            is Result.Error -> result.also {
                core.entryStore.updateStatus(entry.identifier, ConversationEntryStatus.Error)
                // The HTTP status code is stored only when the exception is a
                // RestService.HttpException; otherwise null is stored.
                core.entryStore.updateError(entry.identifier, it.exception.message, (it.exception as? com.salesforce.android.smi.network.internal.api.rest.RestService.HttpException)?.code)
            }
            // Empty is turned into a Success carrying the entry as it was built locally.
            Result.Empty -> Result.Success(entry)
        }
    }

    override suspend fun sendReply(reply: OptionItem): Result<ConversationEntry> =
        Result.Error(UnsupportedOperationException("Replies are not supported"))

    override suspend fun sendImage(image: File): Result<ConversationEntry> =
        Result.Error(UnsupportedOperationException("File upload is not supported"))

    override suspend fun sendPdf(pdf: File): Result<ConversationEntry> =
        Result.Error(UnsupportedOperationException("File upload is not supported"))

    /**
     * Reports success without contacting the service.
     */
    override suspend fun sendTypingEvent(): Result<Unit> = Result.Success(Unit)

    override suspend fun currentConversation(): Conversation? = core.conversationStore.read(conversationId)

    override suspend fun submitPreChatData(
        preChatFields: List<PreChatField>,
        hiddenPreChatFields: List<PreChatField>,
        createConversationOnSubmit: Boolean,
    ): Result<Conversation> {
        // Visible and hidden fields are stored together, with the current time, before any
        // conversation is created.
        core.conversationStore.saveWithPreChatFields(conversationId, preChatFields + hiddenPreChatFields, System.currentTimeMillis())
        // Without creation, the stored conversation is returned, or Empty when the store has none.
        if (!createConversationOnSubmit) return core.conversationStore.read(conversationId)?.let { Result.Success(it) } ?: Result.Empty
        // Sends each field's name mapped to its user input. If two fields share a name, the later
        // one wins, and hidden fields come after visible ones.
        return core.restService.createConversation(conversationId, (preChatFields + hiddenPreChatFields).associate { it.name to it.userInput })
    }

    companion object {
        /**
         * Caps how many entries conversationEntries fetches in one call.
         */
        private const val MAX_ENTRIES = 100
        const val LOCAL_SUBJECT = "local"
    }
}
