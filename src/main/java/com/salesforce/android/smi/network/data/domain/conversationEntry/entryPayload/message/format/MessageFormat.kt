/*
 * Message formats expose a formatType, and EnumValueTypeHelper lets a type enum map a name to its
 * constant or to null.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

public interface MessageFormat {
    public val formatType: FormatType

    public sealed interface FormatType {
        public interface EnumValueTypeHelper<T> {
            public fun enumValueOfOrNull(name: String): T?
        }
    }
}
