package com.salesforce.android.smi.ui.internal.conversation

/**
 * Types of conversation recoverable errors to be shown to the user.
 */
internal enum class BannerType {
    /**
     * Indicates that the conversation has transitioned into a recoverable closed state -- outside
     * of business hours.
     */
    OutsideBusinessHours,

    /**
     * Indicates that conversation connection has been lost.
     */
    NetworkDisconnected,

    /**
     * Indicates that a connection is being re-established.
     */
    NetworkReconnecting,

    /**
     * Indicates nothing should be shown.
     */
    None,
}
