/*
 * Declares a Room entity whose only column is a participant's subject.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event

import androidx.room.Entity
import androidx.room.ForeignKey
import androidx.room.PrimaryKey
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant

/**
 * Client menu stored for a participant
 */
@Entity(
    foreignKeys = [
        ForeignKey(
            entity = DatabaseParticipant::class,
            parentColumns = ["subject"],
            childColumns = ["subject"],
            onDelete = ForeignKey.CASCADE,
            onUpdate = ForeignKey.CASCADE
        )
    ]
)
/**
 * subject is both primary key and foreign key, so each participant has at most one menu row, and
 * that row is deleted or renamed along with the participant.
 */
class DatabaseClientMenu(
    @PrimaryKey
    val subject: String,
)
