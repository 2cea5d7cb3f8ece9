/*
 * Reads participants by subject; writes use the inherited insert-then-update save.
 */
package com.salesforce.android.smi.core.internal.data.local.dao

import androidx.room.Dao
import androidx.room.Query
import com.salesforce.android.smi.core.internal.data.local.dto.DatabaseParticipant

@Dao
internal abstract class ParticipantDao : UpsertBaseDao<DatabaseParticipant>() {

    /**
     * Null when no participant has this subject.
     */
    @Query("SELECT * FROM DatabaseParticipant WHERE subject = :subject")
    abstract suspend fun read(subject: String): DatabaseParticipant?
}
