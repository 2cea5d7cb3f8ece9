package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component

import androidx.room.Entity
import androidx.room.TypeConverters
import com.salesforce.android.smi.core.internal.data.local.converters.FormatTypeConverter
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat

/**
 * FormatTypeConverter stores the type column. These rows carry no reference to a parent message.
 */
@Entity(primaryKeys = ["optionId"])
@TypeConverters(FormatTypeConverter::class)
data class DatabaseOptionItem(
    val optionId: String,
    val title: String?,
    val type: MessageFormat.FormatType,

    val sortId: Int
) {
    companion object {
        /** The column a client menu's option items are joined on through its cross reference. */
        const val CLIENT_MENU_SUBJECT = "optionId"
    }
}
