/*
 * Room table row for one participant; subject alone is the primary key, so each subject has one
 * row.
 */
package com.salesforce.android.smi.core.internal.data.local.dto

import androidx.room.Entity

@Entity(primaryKeys = ["subject"])
internal data class DatabaseParticipant(
    val subject: String,
    val isLocal: Boolean,
    val app: String? = "iamessage",
    val role: String? = "EndUser",
    val context: String? = "",
    val displayName: String
)
