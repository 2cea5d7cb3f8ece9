/*
 * Turns pre-chat field JSON into one of two shapes: a choice field backed by a list, or a default
 * field for every other type. FACTORY, registered on the shared Moshi instance, inspects each
 * object's type before choosing the generated adapter. NetworkPreChatConfiguration relies on it to
 * read both field lists.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonClass
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Types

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
        /**
         * Fixed in the body rather than read from JSON, so a ChoiceList always reports ChoiceList.
         */
        override val type: NetworkPreChatFieldType = NetworkPreChatFieldType.ChoiceList
    }

    companion object {
        /** Reads each field as the kind its "type" names: ChoiceList, or Default for the others. */
        val FACTORY = JsonAdapter.Factory { type, _, moshi ->
            if (Types.getRawType(type) != NetworkPreChatField::class.java) return@Factory null
            // Any other requested type already got null from the check above, letting Moshi try
            // its next factory; the two subtype adapters are looked up once per created adapter.
            val default = moshi.adapter(Default::class.java)
            val choiceList = moshi.adapter(ChoiceList::class.java)
            object : JsonAdapter<NetworkPreChatField>() {
                // peekJson reads the whole object ahead without consuming it, so the chosen
                // adapter still starts at the object. A "type" of "ChoiceList" yields ChoiceList,
                // while "Email", another type, or no type at all falls to Default.
                override fun fromJson(reader: JsonReader): NetworkPreChatField? =
                    if ((reader.peekJson().readJsonValue() as? Map<*, *>)?.get("type") == NetworkPreChatFieldType.ChoiceList.name) {
                        choiceList.fromJson(reader)
                    } else {
                        default.fromJson(reader)
                    }

                override fun toJson(writer: JsonWriter, value: NetworkPreChatField?) {
                    // Dispatches on the runtime subclass; the sealed hierarchy makes the when
                    // exhaustive, and null is written as JSON null.
                    when (value) {
                        is ChoiceList -> choiceList.toJson(writer, value)
                        is Default -> default.toJson(writer, value)
                        null -> writer.nullValue()
                    }
                }
            }
        }
    }
}

/**
 * The type strings the service uses; only ChoiceList's name is compared in fromJson.
 */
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
