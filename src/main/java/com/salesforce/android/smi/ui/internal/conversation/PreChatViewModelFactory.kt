/*
 * Gives ViewModelProvider a PreChatViewModel built from the given pre-chat fields;
 * getViewModelFactory only wraps the constructor.
 */
package com.salesforce.android.smi.ui.internal.conversation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.ui.internal.prechat.PreChatViewModel
import java.util.UUID

internal class PreChatViewModelFactory(
    val coreClient: CoreClient,
    val conversationId: UUID? = null,
    val preChatFields: List<PreChatField>
) : ViewModelProvider.Factory {

    companion object {
        fun getViewModelFactory(
            coreClient: CoreClient,
            conversationId: UUID? = null,
            preChatFields: List<PreChatField>
        ): PreChatViewModelFactory {
            return PreChatViewModelFactory(coreClient, conversationId, preChatFields)
        }
    }

    /**
     * Returns a PreChatViewModel whatever class is requested; the cast is unchecked, so a request
     * for another class fails only where the result is used as that class.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        @Suppress("UNCHECKED_CAST")
        return PreChatViewModel(
            preChatFields
        ) as T
    }
}
