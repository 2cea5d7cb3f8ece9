/*
 * Callback for a tapped choice option, receiving the OptionItem that was chosen.
 */
package com.salesforce.android.smi.ui.internal.conversation.choices

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

internal interface ChoicesClickHandler {
    fun onClick(chatOption: OptionItem)
}
