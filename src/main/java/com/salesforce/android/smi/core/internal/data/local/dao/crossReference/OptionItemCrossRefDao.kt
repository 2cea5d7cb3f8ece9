/*
 * Room DAO that reads DatabaseOptionItemCrossRef rows, one per lookup by entryId or the full
 * table, while writing is inherited from UpsertBaseDao.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.crossReference

import androidx.room.Dao
import androidx.room.Query
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao
import com.salesforce.android.smi.core.internal.data.local.dto.crossReference.DatabaseOptionItemCrossRef

/**
 *  Dao for easier handling for options of a single entry
 */
@Dao
internal abstract class OptionItemCrossRefDao : UpsertBaseDao<DatabaseOptionItemCrossRef>() {

    /**
     * Null when the entry has no row; if several rows share the entryId, only the first is
     * returned.
     */
    @Query("SELECT * FROM DatabaseOptionItemCrossRef WHERE entryId = :entryId")
    abstract suspend fun read(entryId: String): DatabaseOptionItemCrossRef?

    @Query("SELECT * FROM DatabaseOptionItemCrossRef")
    abstract suspend fun read(): List<DatabaseOptionItemCrossRef>?
}
