package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

/** The menu of options an agent or bot offers the user. */
data class ParticipantClientMenu(
    val optionItems: List<OptionItem.TypedOptionItem.ParticipantClientMenuOptionItem>,
)
