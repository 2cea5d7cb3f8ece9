/*
 * Room table row holding a session's JWT, refresh token and last event id, keyed by the
 * isAuthenticated flag, so the table holds at most two rows.
 */
package com.salesforce.android.smi.core.internal.data.local.dto

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
internal data class DatabaseAuthorizationToken(
    val jwt: String,
    val refreshToken: String,
    val lastEventId: String = "0",
    @PrimaryKey
    val isAuthenticated: Boolean = false,
)
