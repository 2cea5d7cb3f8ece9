/*
 * Converts NetworkChoiceList to and from JSON. choiceListId is read with a String adapter, and
 * choiceListValues with a list adapter whose element handling Moshi resolves for
 * NetworkChoiceListValues. fromJson accepts the keys in any order and ignores unknown ones. It
 * requires both keys to be present and non-null before it builds the object.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class NetworkChoiceListJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkChoiceList>() {
  /**
   * Index 0 maps to choiceListId and index 1 to choiceListValues in the when below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("choiceListId",
      "choiceListValues")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "choiceListId")

  private val listOfNetworkChoiceListValuesAdapter:
      JsonAdapter<List<NetworkChoiceListValues>> = moshi.adapter(Types.newParameterizedType(List::class.java, NetworkChoiceListValues::class.java),
      emptySet(), "choiceListValues")

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("NetworkChoiceList").append(')') }

  override fun fromJson(reader: JsonReader): NetworkChoiceList {
    var choiceListId: String? = null
    var choiceListValues: List<NetworkChoiceListValues>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // If a key is repeated in the input, it is read again and the later value overwrites the
        // earlier one.
        0 -> choiceListId = stringAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("choiceListId", "choiceListId", reader)
        1 -> choiceListValues = listOfNetworkChoiceListValuesAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("choiceListValues", "choiceListValues", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A field that is still null here means its key was absent, which is reported separately from
    // an explicit null seen during the loop.
    return NetworkChoiceList(
        choiceListId = choiceListId ?: throw Util.missingProperty("choiceListId", "choiceListId",
            reader),
        choiceListValues = choiceListValues ?:
            throw Util.missingProperty("choiceListValues", "choiceListValues", reader)
    )
  }

  /**
   * Writes choiceListId before choiceListValues, whatever order they were read in.
   */
  override fun toJson(writer: JsonWriter, value_: NetworkChoiceList?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("choiceListId")
    stringAdapter.toJson(writer, value_.choiceListId)
    writer.name("choiceListValues")
    listOfNetworkChoiceListValuesAdapter.toJson(writer, value_.choiceListValues)
    writer.endObject()
  }
}
