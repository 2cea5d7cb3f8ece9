package com.salesforce.android.smi.core

import android.os.Parcelable

import java.net.URL

/**
 * An interface for describing the initial setup values for the [CoreClient].
 */
interface Configuration : Parcelable {
    /**
     * The developer name of your Embedded Service Deployment.
     *
     * The Developer name can be difficult to find. Follow these steps to find the Developer Name:
     * - Navigate to Setup > Quick Find > Embedded Service Deployments > Embedded Service Deployments.
     * - Click on your Embedded Service Deployment to open the Detail Page.
     * - Click the **Code Snippet** button
     * - Locate the _developer name_ variable. Its value is a string in single quotes. The Developer name is the value.
     */
    val developerName: String

    /**
     * The Organization ID.
     */
    val organizationId: String

    /**
     * The service URL.
     */
    val serviceAPI: URL

    /**
     * Set to `true` to enable user verification for the current conversation.
     */
    val isUserVerificationRequired: Boolean
}
