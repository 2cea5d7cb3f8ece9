/*
 * Defines the message format for an answer to choices. ChoicesResponseFormat narrows formatType to
 * its own enum. Its nested implementation, ChoicesResponseSelectionsFormat, holds the chosen
 * options and fixes its type to Selections.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.OptionItem
import com.squareup.moshi.JsonClass

public interface ChoicesResponseFormat : MessageFormat {
    override val formatType: ChoicesResponseFormatType

    /**
     * The matching adapter handles only selectedOptions, so formatType never appears in the JSON
     * and is always Selections after reading.
     */
    @JsonClass(generateAdapter = true)
    public class ChoicesResponseSelectionsFormat(public val selectedOptions: List<OptionItem.SelectionsOptionItem>) : ChoicesResponseFormat {
        override val formatType: ChoicesResponseFormatType = ChoicesResponseFormatType.Selections
    }

    public enum class ChoicesResponseFormatType : MessageFormat.FormatType {
        Selections;

        public companion object : MessageFormat.FormatType.EnumValueTypeHelper<ChoicesResponseFormatType> {
            /**
             * The match is exact and case-sensitive: "Selections" returns the constant, while
             * "selections" or any other string returns null instead of throwing.
             */
            override fun enumValueOfOrNull(name: String): ChoicesResponseFormatType? =
                    enumValues<ChoicesResponseFormatType>().find { it.name == name }
        }
    }
}
