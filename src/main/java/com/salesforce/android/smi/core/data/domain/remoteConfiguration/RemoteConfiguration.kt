/*
 * Holds the deployment settings that InternalCoreClient maps from the remote configuration
 * service. Each pre-chat form splits its fields into a visible list and a hidden list, and forms
 * returns the same list under another name.
 */
package com.salesforce.android.smi.core.data.domain.remoteConfiguration

import com.salesforce.android.smi.network.data.domain.prechat.PreChatField
import com.salesforce.android.smi.network.data.domain.prechat.choicelist.ChoiceListConfiguration

/** The deployment's settings as the service gives them. */
data class RemoteConfiguration(
    val buttonId: String,
    val deploymentType: DeploymentType,
    val preChatConfigurationList: List<PreChatConfiguration>,
    val choiceListConfiguration: ChoiceListConfiguration?,
    val timestamp: Long,
) {
    /** The pre-chat forms (visible fields, hidden fields). */
    val forms: List<PreChatConfiguration> get() = preChatConfigurationList
}

enum class DeploymentType {
    Mobile,
    Web,
}

/**
 * One form's fields. InternalConversationClient stores visible and hidden ones together and sends
 * both when it creates a conversation.
 */
data class PreChatConfiguration(
    val formFields: List<PreChatField>,
    val hiddenFormFields: List<PreChatField>,
)
