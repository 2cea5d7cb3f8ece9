/*
 * Room join table pairing entry ids with option ids; entryId lookups use the primary key, and
 * optionId has its own index.
 */
package com.salesforce.android.smi.core.internal.data.local.dto.crossReference

import androidx.room.Entity
import androidx.room.Index

@Entity(
    primaryKeys = ["entryId", "optionId"],
    indices = [Index(value = ["optionId"])]
)
data class DatabaseOptionItemCrossRef(
    val entryId: String,
    val optionId: String
)
