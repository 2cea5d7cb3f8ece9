/*
 * Routing data: a wait-time estimate whose flag and seconds may each be absent, the kinds of
 * routing failure, and routing work states.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.routing

/** How long the service expects the user to wait for an agent, when it was asked. */
data class EstimatedWaitTime(
    val isEWTRequested: Boolean? = null,
    val estimatedWaitTimeInSeconds: Int? = null,
)

enum class RoutingFailureType {
    None,
    Unknown,
    SubmissionError,
    RoutingError,
    Cancelled,
}

enum class RoutingWorkType {
    Assigned,
    Accepted,
    Declined,
    Closed,
}
