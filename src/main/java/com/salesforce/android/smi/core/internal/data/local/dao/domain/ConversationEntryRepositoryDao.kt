/*
 * Stores and reads conversation entries in the Room-backed CoreDatabase, translating between
 * domain ConversationEntry objects and database rows. A save runs inside one database transaction:
 * it first records the conversation and its participants through ConversationRepositoryDao, then
 * the entry row and its sender link, and then the payload-specific rows chosen by saveRelated.
 * Reads go the other way, mapping stored rows back to domain entries, except the paged read, which
 * hands Room's rows to the caller unmapped. Status, error and web view URL updates touch single
 * columns through the matching DAO.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.domain

import androidx.paging.PagingSource
import androidx.room.withTransaction
import com.salesforce.android.smi.core.internal.data.local.CoreDatabase
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseConversationEntryWithRelated
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseClientMenuOptionItemCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseConversationEntryParticipantCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseEntriesParticipantCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseOptionItemCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseClientMenu
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingResult
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingWorkResult
import com.salesforce.android.smi.core.internal.data.mapper.mapList
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapChoicesToDatabaseOptionItemsList
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapToDatabaseAttachmentList
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapToDatabaseRichLink
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component.mapToDatabaseWebView
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.event.mapToDatabaseEntries
import com.salesforce.android.smi.core.internal.data.mapper.entryPayload.message.mapToDatabaseMessage
import com.salesforce.android.smi.core.internal.data.mapper.mapToCoreConversationEntry
import com.salesforce.android.smi.core.internal.data.mapper.mapToDatabaseConversationEntry
import com.salesforce.android.smi.core.internal.data.mapper.mapToDatabaseParticipant
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.network.data.domain.participant.CoreParticipant
import com.salesforce.android.smi.network.internal.api.rest.ConversationEntryDomainDao
import java.net.URL
import java.util.UUID

/**
 * The constructor is private, so instances come only from create in the companion, which takes the
 * database and the conversation DAO that save relies on.
 */
internal class ConversationEntryRepositoryDao private constructor(
    private val database: CoreDatabase,
    private val conversationRepositoryDao: ConversationRepositoryDao,
) : ConversationEntryDomainDao {

    /**
     * Returns every stored entry of the conversation, each mapped to a domain entry in the order
     * the DAO returns them; an unknown conversation gives whatever the DAO returns for no rows.
     */
    override suspend fun readList(conversationId: UUID): List<ConversationEntry> {
        return database.conversationEntryDao()
            .readList(conversationId)
            .mapList { mapToCoreConversationEntry(it) }
    }

    /**
     * The inner return leaves the function with the mapped entry, and a missing row makes the safe
     * call give null.
     */
    override suspend fun read(id: String): ConversationEntry? {
        return database.conversationEntryDao().readConversationEntry(id)?.let {
            return mapToCoreConversationEntry(it)
        }
    }

    /**
     * Collects every participant an entry names: the sender, with its display name taken from the
     * entry, followed by one participant per participant-changed item, each with that item's
     * display name. The sender must be a CoreParticipant or the cast throws; payloads of any other
     * kind add nothing. For example, a participant-changed entry with two items yields three
     * participants.
     */
    private fun buildParticipants(conversationEntry: ConversationEntry) = listOf(
        (conversationEntry.sender as CoreParticipant).copy(
            displayName = conversationEntry.senderDisplayName
        )
    ).plus(
        (conversationEntry.payload as? EntryPayload.ParticipantChangedPayload)?.entries?.map {
            // The participant's own display name is replaced by the one carried on the change
            // item.
            it.participant.copy(
                displayName = it.displayName
            )
        } ?: emptyList()
    )

    /**
     * If [CoreConversationEntry.payload] is a [EntryPayload.MessagePayload]:
     *  - write [DatabaseMessage], [DatabaseOptionItem] as needed
     *
     * @param[entryId] [ConversationEntry.getEntryId] written to [database]
     * @param[entryPayload] [EntryPayload.MessagePayload] written to [database]
     */
    private suspend fun saveMessage(entryId: String, entryPayload: EntryPayload.MessagePayload) {

        // The message row is written before any format-specific rows, so that they can refer to it
        // by entryId.
        database.messageDao().save(mapToDatabaseMessage(entryId, entryPayload))
        when (val messageFormat = entryPayload.abstractMessage.content) {
            is ChoicesFormat -> {
                // Choices messages write their option rows and also link each option to the entry
                // by optionId.
                database.optionItemDao().save(mapChoicesToDatabaseOptionItemsList(messageFormat.optionItems))
                database.optionItemCrossRefDao().save(
                    messageFormat.optionItems.map {
                        DatabaseOptionItemCrossRef(entryId, it.optionId)
                    }
                )
            }
            is StaticContentFormat.AttachmentsFormat -> {
                // The attachment, rich link and web view branches each write rows keyed by entryId
                // and write no cross-reference rows.
                database.attachmentDao().save(mapToDatabaseAttachmentList(entryId, messageFormat.attachments))
            }
            is StaticContentFormat.RichLinkFormat -> {
                database.richLinkDao().save(mapToDatabaseRichLink(entryId, messageFormat.image, messageFormat.linkItem))
            }
            is StaticContentFormat.WebViewFormat -> {
                database.webViewDao().save(
                    mapToDatabaseWebView(entryId, messageFormat.url, messageFormat.title, messageFormat.parameters)
                )
            }
            is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> {
                // A selection response writes only the cross-reference rows for the chosen
                // optionIds and no option item rows of its own.
                database.optionItemCrossRefDao().save(
                    messageFormat.selectedOptions.map {
                        DatabaseOptionItemCrossRef(entryId, it.optionId)
                    }
                )
            }
            else -> {
                // There is no related data that we need to write
            }
        }
    }

    /**
     * If [CoreConversationEntry.payload] is a [EntryPayload.ParticipantChangedPayload]:
     *  - write [DatabaseParticipant], [DatabaseEntries] as needed
     *
     * @param[entryId] [ConversationEntry.getEntryId] written to [database]
     * @param[entryPayload] [EntryPayload.ParticipantChangedPayload] written to [database]
     * @return the ids of the saved entries rows
     */
    private suspend fun saveParticipantChanged(entryId: String, entryPayload: EntryPayload.ParticipantChangedPayload): List<Long> {
        // Each change item is saved in turn inside one transaction; the map keeps item order, so
        // the returned ids line up with entryPayload.entries, and an empty list of items writes
        // nothing and returns an empty list.
        return database.withTransaction {
            entryPayload.entries.map { participantChangedEntry ->

                val entriesId = database.entriesDao().save(mapToDatabaseEntries(entryId, participantChangedEntry))

                // The participant row is saved with the display name from the change item,
                // matching what buildParticipants gives for the same payload.
                database.participantDao().save(mapToDatabaseParticipant(participantChangedEntry.participant).copy(
                    displayName = participantChangedEntry.displayName
                ))

                // Links the entries row just saved, by the id returned from its save, to the
                // participant's subject.
                database.entriesCrossRefDao().save(
                    DatabaseEntriesParticipantCrossRef(
                        unitId = entriesId,
                        subject = participantChangedEntry.participant.subject
                    )
                )

                // Menu rows are written only when the change item carries menuMetadata; without it
                // the item gets just its entries, participant and link rows.
                participantChangedEntry.menuMetadata?.let {
                    database.clientMenuDao().save(DatabaseClientMenu(
                        subject = participantChangedEntry.participant.subject
                    ))

                    // The menu's options are stored with the Buttons format type and then linked
                    // to the participant's subject, not to the entry.
                    database.optionItemDao().save(
                        mapChoicesToDatabaseOptionItemsList(
                            it.optionItems,
                            formatType = ChoicesFormat.ChoicesFormatType.Buttons
                        )
                    )

                    database.clientMenuCrossRefDao().save(
                        it.optionItems.map { option ->
                            DatabaseClientMenuOptionItemCrossRef(
                                subject = participantChangedEntry.participant.subject,
                                optionId = option.optionId
                            )
                        }
                    )
                }

                // The entries row id is what this item contributes to the returned list.
                entriesId
            }
        }
    }

    /**
     * If [CoreConversationEntry.payload] is a [EntryPayload.RoutingResultPayload]:
     *  - write [DatabaseRoutingResult]
     *
     * @param[entryId] [ConversationEntry.getEntryId] written to [database]
     * @param[entryPayload] [EntryPayload.RoutingResultPayload] written to [database]
     */
    private suspend fun saveRoutingResult(entryId: String, entryPayload: EntryPayload.RoutingResultPayload) {
        // One routing result row is written, carrying the payload's fields and the owning entry's
        // id as parentEntryId.
        database.routingDao().save(
            with(entryPayload) {
                DatabaseRoutingResult(
                    id = id,
                    recordId = recordId,
                    failureType = failureType,
                    routingType = routingType,
                    failureReason = failureReason,
                    estimatedWaitTime = estimatedWaitTime,
                    parentEntryId = entryId
                )
            }
        )
    }

    /**
     * Writes one routing work result row with the payload's id and work type, tied to the owning
     * entry through parentEntryId.
     */
    private suspend fun saveRoutingWorkResult(entryId: String, entryPayload: EntryPayload.RoutingWorkResultPayload) {
        database.routingWorkDao().save(
            with(entryPayload) {
                DatabaseRoutingWorkResult(
                    id = id,
                    workType = workType,
                    parentEntryId = entryId
                )
            }
        )
    }

    /**
     *  - write all entries that have related data to write
     *
     * @param[entryId] [ConversationEntry.getEntryId] written to [database]
     * @param[entryPayload] if needed, many participant-related data can be written to [database] associated with this [EntryPayload]
     */
    private suspend fun saveRelated(entryId: String, entryPayload: EntryPayload): List<Any> {
        // Picks the writer by payload type. The result holds one Unit for the message and routing
        // kinds, the entries row ids for a participant change, for example two ids for two change
        // items, and is empty for payload kinds that have no related rows.
        return when (entryPayload) {
            is EntryPayload.MessagePayload -> saveMessage(entryId, entryPayload).let { listOf(Unit) }
            is EntryPayload.ParticipantChangedPayload -> saveParticipantChanged(entryId, entryPayload)
            is EntryPayload.RoutingResultPayload -> saveRoutingResult(entryId, entryPayload).let { listOf(Unit) }
            is EntryPayload.RoutingWorkResultPayload -> saveRoutingWorkResult(entryId, entryPayload).let { listOf(Unit) }
            else -> listOf()
        }
    }

    /**
     * Unlike readList, this hands back Room's row objects without mapping them to domain entries.
     */
    fun readPagedList(conversationId: UUID): PagingSource<Int, DatabaseConversationEntryWithRelated> {
        return database.conversationEntryDao()
            .readPagedList(conversationId)
    }

    /**
     * Passes the id, message and code to the DAO and returns its Int result unchanged.
     */
    override suspend fun updateError(id: String, message: String?, code: Int?): Int {
        return database.conversationEntryDao()
            .updateError(id, message, code)
    }

    /**
     * Returns the DAO's Int result unchanged; the overload below does the same update but also
     * runs a block in the same transaction.
     */
    override suspend fun updateStatus(id: String, status: ConversationEntryStatus): Int {
        return database.conversationEntryDao()
            .updateStatus(id, status)
    }

    /**
     * Sets the URL stored for the web view that belongs to entryId.
     */
    suspend fun updateWebViewURL(entryId: String, formattedUrl: URL) {
        database.webViewDao()
            .updateUrl(entryId, formattedUrl)
    }

    /**
     * Saves with update set to false.
     */
    override suspend fun save(conversationEntry: ConversationEntry): String {
        return save(conversationEntry, false)
    }

    override suspend fun save(conversationEntry: ConversationEntry, update: Boolean): String {
        // The steps below run in one transaction, so if any of them throws, none of the rows
        // written earlier in this call are kept.
        return database.withTransaction {
            // The conversation and all participants named by the entry are written first, before
            // the entry row and the links that point to them.
            conversationRepositoryDao.saveWithParticipants(
                conversationEntry.conversationId,
                participants = buildParticipants(conversationEntry)
            )

            // Only CoreConversationEntry instances update the conversation's last activity
            // timestamp; other entry types skip this step.
            if (conversationEntry is CoreConversationEntry) {
                conversationRepositoryDao.updateLastActivityTimestamp(conversationEntry.conversationId, conversationEntry)
            }

            // The update flag is passed to the mapper only; this method does not branch on it
            // itself.
            database.conversationEntryDao().save(mapToDatabaseConversationEntry(conversationEntry, update))

            database.conversationEntryParticipantCrossRefDao().save(
                DatabaseConversationEntryParticipantCrossRef(
                    entryId = conversationEntry.entryId,
                    subject = conversationEntry.sender.subject
                )
            )

            // The list from saveRelated is not used here; the entry id is what save returns.
            saveRelated(conversationEntry.entryId, conversationEntry.payload)
            conversationEntry.entryId
        }
    }

    /**
     * Runs block after the entry is saved and inside the same transaction, so if the block throws,
     * the save rolls back as well; the inner save's own transaction joins this outer one.
     */
    override suspend fun save(conversationEntry: ConversationEntry, update: Boolean, block: suspend () -> Unit): String {
        return database.withTransaction {
            save(conversationEntry, update).also { block() }
        }
    }

    /**
     * Same pattern as the save overload above: the status update and block commit together or not
     * at all, and the DAO's Int result is returned once block finishes.
     */
    override suspend fun updateStatus(id: String, status: ConversationEntryStatus, block: suspend () -> Unit): Int {
        return database.withTransaction {
            database.conversationEntryDao()
                .updateStatus(id, status)
                .also { block() }
        }
    }

    /**
     * The only way to build an instance, since the constructor is private.
     */
    companion object {
        fun create(dbInstance: CoreDatabase, conversationRepositoryDao: ConversationRepositoryDao): ConversationEntryRepositoryDao {
            return ConversationEntryRepositoryDao(dbInstance, conversationRepositoryDao = conversationRepositoryDao)
        }
    }
}
