/*
 * A parcelable deployment configuration. As a data class, two instances are equal when all four
 * fields are, which InternalCoreClient checks before reusing a cached client.
 */
package com.salesforce.android.smi.core

import kotlinx.parcelize.Parcelize
import java.net.MalformedURLException
import java.net.URL

/** The [Configuration] of a deployment: where its service is and what it is called. */
@Parcelize
data class CoreConfiguration(
    override val serviceAPI: URL,
    override val organizationId: String,
    override val developerName: String,
    override val isUserVerificationRequired: Boolean = false,
) : Configuration {
    /**
     * Parses the text with URL, so a malformed address throws MalformedURLException before any
     * instance exists.
     */
    @Throws(MalformedURLException::class)
    constructor(
        serviceAPI: String,
        organizationId: String,
        developerName: String,
        isUserVerificationRequired: Boolean = false,
    ) : this(URL(serviceAPI), organizationId, developerName, isUserVerificationRequired)
}
