/*
 * Backs a message search screen. loadConversationEntries caches the conversation's non-automated
 * message entries. hasMessageSearchResult filters that cache by case-insensitive text and
 * publishes the matches, with date break headers, through messageSearchResultEntries.
 * selectedMessage publishes the chosen identifier and saves the last query as a recent search. A
 * search made before the asynchronous load finishes finds nothing, because the cache is still
 * null.
 */
package com.salesforce.android.smi.ui.internal.conversation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.salesforce.android.smi.common.api.data
import com.salesforce.android.smi.core.ConversationClient
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.MessageReason
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.internal.conversation.model.UIConversationEntry
import com.salesforce.android.smi.ui.internal.conversation.search.RecentSearchList
import kotlinx.coroutines.launch
import java.util.Date
import java.util.UUID

internal class MessageSearchViewModel @JvmOverloads constructor(
    private val coreClient: CoreClient,
    conversationId: UUID? = null,
    private val openedTimestamp: Long = Date().time,
    private val conversationSeparators: ConversationSeparators = ConversationSeparators(
        openedTimestamp = openedTimestamp
    )
) : ViewModel() {

    /**
     * Uses the client for the given conversation when an id is passed, otherwise the no-argument
     * conversation client.
     */
    private val messagingConversationClient: ConversationClient =
        conversationId?.let { coreClient.conversationClient(conversationId) }
            ?: coreClient.conversationClient()

    /**
     * Null until loadConversationEntries completes; searches only read it.
     */
    private var conversationEntries: List<UIConversationEntry>? = null
    val messageSearchResultEntries = MutableLiveData<List<UIConversationEntry>?>(null)
    private var queryString: String? = null

    fun deleteRecentSearchItem(index: Int) {
        _recentSearchListObject.delete(index)
        recentSearchList.value = _recentSearchListObject.recentSearchList?.toList()
    }

    fun hasMessageSearchResult(query: String): Boolean {
        queryString = query
        messageSearchResultEntries.value = conversationEntries?.filter {
            // The entry's trimmed text must contain the trimmed query, ignoring case; entries with
            // no extractable text never match.
            getText(it)?.contains(query.trim(), ignoreCase = true) == true
        }?.run { insertSeparators(this) }
        return !messageSearchResultEntries.value.isNullOrEmpty()
    }

    fun loadConversationEntries() {
        viewModelScope.launch {
            // Leaves the cache untouched when there is no current conversation or the entries call
            // returns no data.
            val conversation = messagingConversationClient.currentConversation() ?: return@launch
            messagingConversationClient.conversationEntries().data
                ?.filter { it.isMessageText() }
                ?.map { UIConversationEntry.MessageSearch(it, conversation, openedTimestamp) }
                ?.let { conversationEntries = it }
        }
    }

    fun selectedMessage(item: UIConversationEntry.MessageSearch) {
        _selectedMessageId.value = item.identifier
        // Saves queryString, the query from the last hasMessageSearchResult call, as a recent
        // search.
        addRecentSearchItem()
    }

    /**
     * Passes this view model's scope, which is cancelled when the view model is cleared.
     */
    fun start() = coreClient.start(viewModelScope)

    fun updateSearchbarText(text: String) {
        _searchbarText.value = text
    }

    @JvmOverloads
    fun addRecentSearchItem(
        query: String? = queryString
    ) {
        // A null query, as before any search, adds nothing; each change republishes a copy so
        // observers get a new list object.
        query?.let {
            _recentSearchListObject.addItem(it)
            recentSearchList.value = _recentSearchListObject.recentSearchList?.toList()
        }
    }

    /**
     * Gives the trimmed text a search matches against for each message format; any other format
     * gives null.
     */
    private fun getText(item: UIConversationEntry): String? {
        return when (
            val content = (
                item.payload as? EntryPayload.MessagePayload
                )?.abstractMessage?.content
        ) {
            is StaticContentFormat.TextFormat -> {
                content.text.trim()
            }

            is StaticContentFormat.RichLinkFormat -> {
                content.text?.trim()
            }

            is StaticContentFormat.AttachmentsFormat -> {
                content.text?.trim()
            }

            is ChoicesFormat.QuickRepliesFormat -> {
                content.text.trim()
            }

            is ChoicesFormat.DisplayableOptionsFormat -> {
                content.text.trim()
            }

            is ChoicesResponseFormat.ChoicesResponseSelectionsFormat -> {
                // Matches on option titles joined with ", ", skipping untitled options; for titles
                // Yes and Blue the text is "Yes, Blue".
                content.selectedOptions
                    .mapNotNull { it.title }
                    .joinToString()
            }

            else -> {
                null
            }
        }
    }

    /**
     * Puts any header that insertDateBreakHeader returns before the current match; neighbours are
     * matches, not adjacent conversation entries, and the first match is compared with null.
     */
    private fun insertSeparators(items: List<UIConversationEntry>): List<UIConversationEntry> {
        var previousEntry: UIConversationEntry? = null
        return items.flatMap { entry ->
            val result = mutableListOf<UIConversationEntry>()
            conversationSeparators.insertDateBreakHeader(previousEntry, entry)?.let { result.add(it) }
            result.add(entry)
            previousEntry = entry
            result
        }
    }

    private fun ConversationEntry.isMessageText(): Boolean {
        return this.payload is EntryPayload.MessagePayload &&
            (this.payload as EntryPayload.MessagePayload).messageReason != MessageReason.AutomatedResponse
    }

    val selectedMessageId = MutableLiveData<String?>(null)
    private val _selectedMessageId = selectedMessageId

    val searchbarText = MutableLiveData<String?>(null)
    private val _searchbarText = searchbarText

    /**
     * Refers to the RecentSearchList object itself, so every instance shares the same recent
     * searches.
     */
    private var _recentSearchListObject: RecentSearchList = RecentSearchList

    val recentSearchList = MutableLiveData(_recentSearchListObject.recentSearchList?.toList())

    init {
        start()
    }
}
