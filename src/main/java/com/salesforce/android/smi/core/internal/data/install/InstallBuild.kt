/*
 * Fixed client and capabilities version strings reported through InstallBuildInfo. As an object,
 * it has one shared instance.
 */
package com.salesforce.android.smi.core.internal.data.install

import com.salesforce.android.smi.network.internal.api.authorization.InstallBuildInfo

/** The SDK's own version and the capabilities it tells the service it has. */
internal object InstallBuild : InstallBuildInfo {
    override val clientVersion: String = "1.0.0"
    override val capabilitiesVersion: String = "1"
}
