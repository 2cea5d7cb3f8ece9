/*
 * Reads option items by option id, or every stored item with no filter by entry; saves use the
 * inherited upsert.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component

import androidx.room.Dao
import androidx.room.Query
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseOptionItem

@Dao
internal abstract class OptionItemDao : UpsertBaseDao<DatabaseOptionItem>() {

    /**
     * Null when no item has this option id.
     */
    @Query("SELECT * FROM DatabaseOptionItem WHERE optionId = :optionId")
    abstract suspend fun read(optionId: String): DatabaseOptionItem?

    @Query("SELECT * FROM DatabaseOptionItem")
    abstract suspend fun readAll(): List<DatabaseOptionItem>?
}
