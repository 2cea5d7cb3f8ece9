package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseClientMenuOptionItemCrossRef
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem

/**
 * The objects to be compiled together via Room
 */
data class DatabaseClientMenuWithRelated(
    @Embedded val base: DatabaseClientMenu,
    @Relation(
        parentColumn = "subject",
        entityColumn = DatabaseOptionItem.CLIENT_MENU_SUBJECT,
        associateBy = Junction(DatabaseClientMenuOptionItemCrossRef::class)
    )
    val optionItems: List<DatabaseOptionItem> = emptyList(),
)
