/*
 * Options form a sealed tree. Typed options, either a title option or a client-menu option, are
 * what ChoicesFormat offers and ParticipantClientMenu lists. SelectionsOptionItem sits outside
 * that branch.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem

/** An option the user can pick, and the option a reply says was picked. */
sealed interface OptionItem {
    val optionId: String
    val parentEntryId: String?

    sealed interface TypedOptionItem : OptionItem {
        data class TitleOptionItem(
            override val optionId: String,
            override val parentEntryId: String? = null,
            val titleItem: TitleItem,
        ) : TypedOptionItem

        data class ParticipantClientMenuOptionItem(
            override val optionId: String,
            override val parentEntryId: String? = null,
            val title: String,
        ) : TypedOptionItem
    }

    /**
     * Its parameter order puts title before parentEntryId, unlike the typed options, so positional
     * calls differ.
     */
    data class SelectionsOptionItem(
        override val optionId: String,
        val title: String,
        override val parentEntryId: String? = null,
    ) : OptionItem
}
