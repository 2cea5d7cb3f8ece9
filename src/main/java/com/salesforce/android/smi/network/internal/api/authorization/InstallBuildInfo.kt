package com.salesforce.android.smi.network.internal.api.authorization

/** Data structure representing all the available app build information such as the client version. */
public interface InstallBuildInfo {

    /** The current client version. */
    val clientVersion: String

    /** The version of the client capabilities. */
    val capabilitiesVersion: String
}
