package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonClass

/** A pre-chat form field as the remote configuration lists it. */
internal sealed class NetworkPreChatField {
    abstract val name: String
    abstract val order: Int
    abstract val labels: NetworkPreChatLabels?
    abstract val type: NetworkPreChatFieldType
    abstract val required: Boolean
    abstract val maxLength: Int

    @JsonClass(generateAdapter = true)
    data class Default(
        override val name: String,
        override val order: Int,
        override val labels: NetworkPreChatLabels?,
        override val type: NetworkPreChatFieldType,
        override val required: Boolean,
        override val maxLength: Int,
    ) : NetworkPreChatField()

    @JsonClass(generateAdapter = true)
    data class ChoiceList(
        override val name: String,
        override val order: Int,
        override val labels: NetworkPreChatLabels?,
        override val required: Boolean,
        override val maxLength: Int,
        val choiceListId: String,
    ) : NetworkPreChatField() {
        override val type: NetworkPreChatFieldType = NetworkPreChatFieldType.ChoiceList
    }
}

enum class NetworkPreChatFieldType {
    Email,
    Text,
    Number,
    Phone,
    Checkbox,
    ChoiceList,
}

/** One pre-chat form: the fields shown and the hidden ones the app fills. */
@JsonClass(generateAdapter = true)
internal data class NetworkPreChatConfiguration(
    val formFields: List<NetworkPreChatField>,
    val hiddenFormFields: List<NetworkPreChatField>,
)
