package com.salesforce.android.smi.network.internal.api.authorization

/** Data structure that aggregates device information such as unique device id and build info. */
public interface DeviceInfo : DeviceBuildInfo {

    /** The current device unique identifier. */
    val deviceId: String
}
