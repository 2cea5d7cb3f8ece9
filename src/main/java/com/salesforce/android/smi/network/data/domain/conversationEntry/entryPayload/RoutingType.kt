/*
 * Enumerates the two routing kinds, Initial and Transfer, by name.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

enum class RoutingType {
    Initial,
    Transfer,
}
