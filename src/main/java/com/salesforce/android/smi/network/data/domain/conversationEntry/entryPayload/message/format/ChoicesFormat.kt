/*
 * Two choice layouts share the same option list and prompt text and differ only in the formatType
 * tag they report, which the class fixes.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem

/** Content that offers the user options to pick from. */
sealed interface ChoicesFormat : MessageFormat {
    override val formatType: ChoicesFormatType
    val optionItems: List<OptionItem.TypedOptionItem>
    val text: String

    data class QuickRepliesFormat(
        override val optionItems: List<OptionItem.TypedOptionItem>,
        override val text: String,
    ) : ChoicesFormat {
        override val formatType = ChoicesFormatType.QuickReplies
    }

    data class DisplayableOptionsFormat(
        override val optionItems: List<OptionItem.TypedOptionItem>,
        override val text: String,
    ) : ChoicesFormat {
        /**
         * Reports Buttons, the tag name, not the class name.
         */
        override val formatType = ChoicesFormatType.Buttons
    }

    enum class ChoicesFormatType : MessageFormat.FormatType {
        QuickReplies,
        Buttons;

        companion object : MessageFormat.FormatType.EnumValueTypeHelper<ChoicesFormatType> {
            /**
             * Linear, case-sensitive match on the constant name: "Buttons" finds Buttons, while
             * "buttons" gives null instead of throwing as valueOf would.
             */
            override fun enumValueOfOrNull(name: String): ChoicesFormatType? = entries.find { it.name == name }
        }
    }
}
