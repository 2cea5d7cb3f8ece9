/*
 * Orders an entry's delivery states from Sending through Sent and Delivered to Read.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry

/**
 * How far an entry got. Stored by ordinal, in progress order; a failed entry (Error, 1) may be
 * overwritten by any later status.
 */
enum class ConversationEntryStatus {
    Sending,
    Error,
    PreconditionFailedError,
    Sent,
    Delivered,
    Read,
}
