/*
 * Reads rich links either by image id or as all links of one parent entry; saving uses the
 * inherited insert-then-update path.
 */
package com.salesforce.android.smi.core.internal.data.local.dao.content.component

import androidx.room.Dao
import androidx.room.Query
import com.salesforce.android.smi.core.internal.data.local.dao.UpsertBaseDao
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseRichLink

@Dao
internal abstract class RichLinkDao : UpsertBaseDao<DatabaseRichLink>() {

    /**
     * The single read keys on imageId; null when no row matches.
     */
    @Query("SELECT * FROM DatabaseRichLink WHERE imageId = :imageId")
    abstract suspend fun read(imageId: String): DatabaseRichLink?

    @Query("SELECT * FROM DatabaseRichLink WHERE parentEntryId = :parentEntryId")
    abstract suspend fun readAll(parentEntryId: String): List<DatabaseRichLink>?
}
