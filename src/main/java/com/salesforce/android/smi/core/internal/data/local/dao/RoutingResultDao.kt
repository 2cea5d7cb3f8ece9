/*
 * Reads routing results by id; saves use the inherited upsert.
 */
package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.event.DatabaseRoutingResult

@Dao
internal abstract class RoutingResultDao : UpsertBaseDao<DatabaseRoutingResult>() {

    /**
     * Not suspending, so it runs on the calling thread and blocks it.
     */
    @Query("SELECT * FROM DatabaseRoutingResult WHERE id = :id")
    abstract fun read(id: String): DatabaseRoutingResult?
}
