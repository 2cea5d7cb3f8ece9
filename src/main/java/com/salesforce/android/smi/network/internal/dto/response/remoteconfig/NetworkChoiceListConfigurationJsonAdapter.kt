/*
 * Converts NetworkChoiceListConfiguration to and from JSON. Each of its two list fields goes to a
 * list adapter that Moshi resolves for the element type, so elements are parsed by the adapters
 * for NetworkChoiceList and NetworkChoiceListValueDependency. fromJson collects both lists in
 * local variables while walking the keys and skips unknown keys. It builds the result only after
 * endObject. toJson writes the two keys in fixed order.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class NetworkChoiceListConfigurationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<NetworkChoiceListConfiguration>() {
  /**
   * The position in this list is the value selectName returns: choiceList is 0,
   * choiceListValueDependencies is 1, and any other key gives -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("choiceList",
      "choiceListValueDependencies")

  private val listOfNetworkChoiceListAdapter: JsonAdapter<List<NetworkChoiceList>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, NetworkChoiceList::class.java),
      emptySet(), "choiceList")

  private val listOfNetworkChoiceListValueDependencyAdapter:
      JsonAdapter<List<NetworkChoiceListValueDependency>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      NetworkChoiceListValueDependency::class.java), emptySet(), "choiceListValueDependencies")

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("NetworkChoiceListConfiguration").append(')') }

  override fun fromJson(reader: JsonReader): NetworkChoiceListConfiguration {
    var choiceList: List<NetworkChoiceList>? = null
    var choiceListValueDependencies: List<NetworkChoiceListValueDependency>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // An empty array is accepted as an empty list; only an explicit JSON null fails here.
        0 -> choiceList = listOfNetworkChoiceListAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("choiceList", "choiceList", reader)
        1 -> choiceListValueDependencies = listOfNetworkChoiceListValueDependencyAdapter.fromJson(reader)
            ?: throw Util.unexpectedNull("choiceListValueDependencies", "choiceListValueDependencies",
                reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes a nested object or array whole, so an unknown key that holds
          // structured data does not break the loop.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: {"choiceList": [], "extra": 1} sets choiceList to an empty list and skips extra. It
    // then throws missingProperty for choiceListValueDependencies because that key never appeared.
    return NetworkChoiceListConfiguration(
        choiceList = choiceList ?: throw Util.missingProperty("choiceList", "choiceList", reader),
        choiceListValueDependencies = choiceListValueDependencies ?:
            throw Util.missingProperty("choiceListValueDependencies", "choiceListValueDependencies",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkChoiceListConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("choiceList")
    listOfNetworkChoiceListAdapter.toJson(writer, value_.choiceList)
    writer.name("choiceListValueDependencies")
    listOfNetworkChoiceListValueDependencyAdapter.toJson(writer, value_.choiceListValueDependencies)
    writer.endObject()
  }
}
