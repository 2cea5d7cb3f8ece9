/*
 * Holds the settings the messaging UI needs to open one conversation: service URL, organization
 * ID, developer name, conversation UUID and two flags. It is Parcelable so it can travel as an
 * Intent extra. The string-based constructor wraps its arguments in a CoreConfiguration and
 * delegates to the Configuration-based one, which unpacks them into the primary constructor.
 */
package com.salesforce.android.smi.ui

import android.os.Parcelable
import com.salesforce.android.smi.core.Configuration
import com.salesforce.android.smi.core.CoreConfiguration
import java.net.MalformedURLException
import java.net.URL
import java.util.UUID
import kotlinx.parcelize.Parcelize

/**
 * Data-class equality compares all six primary properties, which InternalUIClient relies on to
 * decide whether its cached client still matches.
 */
@Parcelize
data class UIConfiguration(
        override val serviceAPI: URL,
        override val organizationId: String,
        override val developerName: String,
        val conversationId: UUID,
        val createConversationOnSubmit: Boolean = true,
        override val isUserVerificationRequired: Boolean = true
) : Configuration, Parcelable {
    /**
     * Declared to throw MalformedURLException, so callers passing a bad endpoint string must
     * handle it.
     */
    @Throws(MalformedURLException::class)
    constructor(
            serviceAPI: String,
            organizationId: String,
            developerName: String,
            conversationId: UUID,
            createConversationOnSubmit: Boolean,
            isAuthenticated: Boolean
    ) : this(
            CoreConfiguration(serviceAPI, organizationId, developerName, isAuthenticated),
            conversationId,
            createConversationOnSubmit
    )
    /**
     * createConversationOnSubmit defaults to true when omitted.
     */
    constructor(configuration: Configuration, conversationId: UUID, createConversationOnSubmit: Boolean = true) : this(
            configuration.serviceAPI,
            configuration.organizationId,
            configuration.developerName,
            conversationId,
            createConversationOnSubmit,
            configuration.isUserVerificationRequired
    )

    /**
     * Prints one labelled property per line after a header.
     */
    override fun toString(): String = "UIConfiguration:" +
            "\nserviceAPI: $serviceAPI" +
            "\norganizationId: $organizationId" +
            "\ndeveloperName: $developerName" +
            "\nconversationId: $conversationId" +
            "\ncreateConversationOnSubmit: $createConversationOnSubmit" +
            "\nisAuthenticated: $isUserVerificationRequired"
}
