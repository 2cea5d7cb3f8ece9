package com.salesforce.android.smi.network.internal.api.authorization

/** Data structure that aggregates device build information such as OS name, version and device type. */
public interface DeviceBuildInfo {

    /** The current device OS name. */
    val osName: String

    /** The current device OS version. */
    val osVersion: String

    /** Device type. */
    val deviceType: String
}
