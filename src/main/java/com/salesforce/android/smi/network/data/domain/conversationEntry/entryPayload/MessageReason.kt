/*
 * Lists message reasons, each paired with its string value; one exists.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

enum class MessageReason(val value: String) {
    AutomatedResponse("AutomatedResponse")
}
