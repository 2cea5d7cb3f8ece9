/*
 * Converts the JSON form of a choice-list pre-chat field to and from
 * NetworkPreChatField.ChoiceList using Moshi. The constructor gets one sub-adapter per value type
 * from the given Moshi instance. The string adapter serves both name and choiceListId, and the int
 * adapter serves both order and maxLength. fromJson collects the fields into nullable locals in
 * any key order and builds the object only after the whole JSON object is consumed, while toJson
 * writes all six keys in a fixed order.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NetworkPreChatField_ChoiceListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkPreChatField.ChoiceList>() {
  /**
   * selectName returns a name's position in this list, so the numbered branches in fromJson must
   * stay in the same order as these names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("name", "order", "labels",
      "required", "maxLength", "choiceListId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "order")

  private val labelsAdapter: JsonAdapter<NetworkPreChatLabels> =
      moshi.adapter<NetworkPreChatLabels>(NetworkPreChatLabels::class.java, emptySet(), "labels")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "required")

  override fun toString(): String = "GeneratedJsonAdapter(${"NetworkPreChatField.ChoiceList"})"

  override fun fromJson(reader: JsonReader): NetworkPreChatField.ChoiceList {
    var name: String? = null
    var order: Int? = null
    var labels: NetworkPreChatLabels? = null
    var required: Boolean? = null
    var maxLength: Int? = null
    var choiceListId: String? = null
    reader.beginObject()
    // Keys may arrive in any order, and if a key repeats, the later value overwrites the earlier
    // one.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)

        1 -> order = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("order", "order",
            reader)

        // labels is the only field read without a null check, so an explicit JSON null and a
        // missing key both leave it null.
        2 -> labels = labelsAdapter.fromJson(reader)

        3 -> required = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("required",
            "required", reader)

        4 -> maxLength = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxLength",
            "maxLength", reader)

        5 -> choiceListId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("choiceListId",
            "choiceListId", reader)

        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Required fields are checked only here, after endObject. For example,
    // {"name":"a","order":null} fails at the order branch with unexpectedNull, while an object
    // with no "order" key fails here with missingProperty.
    return NetworkPreChatField.ChoiceList(
        name = name ?: throw Util.missingProperty("name", "name", reader),
        order = order ?: throw Util.missingProperty("order", "order", reader),
        labels = labels,
        required = required ?: throw Util.missingProperty("required", "required", reader),
        maxLength = maxLength ?: throw Util.missingProperty("maxLength", "maxLength", reader),
        choiceListId = choiceListId ?: throw Util.missingProperty("choiceListId", "choiceListId",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkPreChatField.ChoiceList?) {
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
    writer.name("required")
    booleanAdapter.toJson(writer, value_.required)
    writer.name("maxLength")
    intAdapter.toJson(writer, value_.maxLength)
    writer.name("choiceListId")
    stringAdapter.toJson(writer, value_.choiceListId)
    writer.endObject()
  }
}
