/*
 * Lists participant change operations, with Moshi @Json names tying the JSON strings to the
 * constants.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event

import com.squareup.moshi.Json

enum class ParticipantChangedOperation(val value: String) {
    @Json(name = "add")
    Add("add"),

    @Json(name = "remove")
    Remove("remove"),

    Unknown("unknown")
}
