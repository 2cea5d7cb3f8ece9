/*
 * Default participant model, read by Moshi's generated adapter and passed through Parcels. Omitted
 * values fall back to app "iamessage", role "EndUser", and an empty context and display name;
 * clientMenu is left out of the parcel.
 */
package com.salesforce.android.smi.network.data.domain.participant

import android.os.Parcelable
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.event.entries.ParticipantClientMenu
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

@Parcelize
@JsonClass(generateAdapter = true)
data class CoreParticipant(
    override val subject: String,
    override val isLocal: Boolean = false,
    override val app: String? = "iamessage",
    override val role: String? = "EndUser",
    override val context: String? = "",
    override val displayName: String = "",
    @IgnoredOnParcel
    val clientMenu: ParticipantClientMenu? = null,
) : Participant, Parcelable
