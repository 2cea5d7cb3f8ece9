/*
 * Two states that InternalCoreClient sets from the outcome of its network calls.
 */
package com.salesforce.android.smi.common.internal.util

/** Whether the device can reach the network. */
enum class NetworkConnectivityStatus {
    Available,
    Unavailable,
}
