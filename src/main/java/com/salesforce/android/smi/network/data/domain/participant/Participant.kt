/*
 * Contract that CoreParticipant fulfils; there, only subject has no default value.
 */
package com.salesforce.android.smi.network.data.domain.participant

/** Someone taking part in a conversation: the app's user, an agent, a bot or the system. */
interface Participant {
    val subject: String
    val isLocal: Boolean
    val app: String?
    val role: String?
    val context: String?
    val displayName: String
}
