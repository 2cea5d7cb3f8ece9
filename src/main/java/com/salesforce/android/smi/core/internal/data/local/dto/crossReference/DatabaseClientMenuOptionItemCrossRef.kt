/*
 * Room join table linking a client menu's subject to option ids, with the (subject, optionId)
 * primary key storing each pair only once.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.crossReference

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.Index
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseClientMenu

/**
 * The cascades delete a menu's pairs when its DatabaseClientMenu row is deleted, and rewrite them
 * when its subject changes.
 */
@Entity(
    primaryKeys = ["subject", "optionId"],
    foreignKeys = [ForeignKey(
        entity = DatabaseClientMenu::class,
        parentColumns = ["subject"],
        childColumns = ["subject"],
        onDelete = ForeignKey.CASCADE,
        onUpdate = ForeignKey.CASCADE
    )],
    indices = [Index(value = ["optionId"])]
)
data class DatabaseClientMenuOptionItemCrossRef(
    val subject: String,
    val optionId: String
)
