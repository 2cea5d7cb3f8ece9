/*
 * Converts the JSON form of a typed pre-chat field to and from NetworkPreChatField.Default through
 * Moshi. The sub-adapters for String, Int, NetworkPreChatLabels, NetworkPreChatFieldType and
 * Boolean are obtained once at construction, and the int adapter serves both order and maxLength.
 * fromJson gathers values into nullable locals while it scans the keys, then builds the object
 * once the JSON object is closed. toJson writes the six keys back in a fixed order. Compared with
 * the choice-list form, type takes the place of choiceListId.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NetworkPreChatField_DefaultJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkPreChatField.Default>() {
  /**
   * selectName reports a match as its index in this list, and the numbered branches in fromJson
   * rely on that index. Reordering these names without renumbering the branches would store values
   * in the wrong fields.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "order", "labels",
      "type", "required", "maxLength")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "order")

  private val labelsAdapter: JsonAdapter<NetworkPreChatLabels> =
      moshi.adapter<NetworkPreChatLabels>(NetworkPreChatLabels::class.java, emptySet(), "labels")

  private val typeAdapter: JsonAdapter<NetworkPreChatFieldType> =
      moshi.adapter<NetworkPreChatFieldType>(NetworkPreChatFieldType::class.java, emptySet(), "type")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "required")

  override fun toString(): String = "GeneratedJsonAdapter(${"NetworkPreChatField.Default"})"

  override fun fromJson(reader: JsonReader): NetworkPreChatField.Default {
    var name: String? = null
    var order: Int? = null
    var labels: NetworkPreChatLabels? = null
    var type: NetworkPreChatFieldType? = null
    var required: Boolean? = null
    var maxLength: Int? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A name that is not in options yields -1, so an extra key such as "hint" is skipped
      // together with its value instead of causing a failure.
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        1 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
            reader)

        2 -> labels = labelsAdapter.fromJson(reader)

        // typeAdapter decides how a type string maps to NetworkPreChatFieldType, and this branch
        // only rejects an explicit null.
        3 -> type = typeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
            reader)

        4 -> required = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("required",
            "required", reader)

        5 -> maxLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxLength",
            "maxLength", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are detected here, after the object is fully read, so every field except labels
    // must have appeared with a non-null value; labels may be absent.
    return NetworkPreChatField.Default(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        order = order ?: throw Util.missingProperty("order", "order", reader),
        labels = labels,
        type = type ?: throw Util.missingProperty("type", "type", reader),
        required = required ?: throw Util.missingProperty("required", "required", reader),
        maxLength = maxLength ?: throw Util.missingProperty("maxLength", "maxLength", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkPreChatField.Default?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("order")
    intAdapter.toJson(writer, value_.order)
    writer.name("labels")
    labelsAdapter.toJson(writer, value_.labels)
    writer.name("type")
    typeAdapter.toJson(writer, value_.type)
    writer.name("required")
    booleanAdapter.toJson(writer, value_.required)
    writer.name("maxLength")
    intAdapter.toJson(writer, value_.maxLength)
    writer.endObject()
  }
}
