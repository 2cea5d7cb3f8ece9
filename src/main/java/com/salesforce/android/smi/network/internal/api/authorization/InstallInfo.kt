package com.salesforce.android.smi.network.internal.api.authorization

/** Data structure that aggregates the app installation information such as app name and build info. */
public interface InstallInfo : InstallBuildInfo, DeviceInfo {

    /** The name of the app. */
    val appName: String
}
