/*
 * Converts ChoiceListValueDependency to and from a JSON object with two required string keys, both
 * handled by one shared Moshi string adapter. Reading matches each key against the options table
 * by index and skips unknown keys. It rejects a field at once if it holds an explicit null, and
 * rejects an absent field once the object closes. Writing emits both keys in a fixed order and
 * rejects a null value.
 */
package com.salesforce.android.smi.network.data.domain.prechat.choicelist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ChoiceListValueDependencyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChoiceListValueDependency>() {
  /**
   * The position of each name here is what selectName returns: 0 for the parent id, 1 for the
   * child id, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("parentChoiceListValueId",
      "childChoiceListValueId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "parentChoiceListValueId")

  /**
   * Capacity 47 is the exact length of the result: 21 characters for the prefix, 25 for the class
   * name and 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ChoiceListValueDependency").append(')') }

  override fun fromJson(reader: JsonReader): ChoiceListValueDependency {
    var parentChoiceListValueId: String? = null
    var childChoiceListValueId: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          parentChoiceListValueId = stringAdapter.fromJson(reader)
          if (parentChoiceListValueId == null) {
            throw Util.unexpectedNull("parentChoiceListValueId", "parentChoiceListValueId", reader)
          }
        }
        1 -> {
          childChoiceListValueId = stringAdapter.fromJson(reader)
          if (childChoiceListValueId == null) {
            throw Util.unexpectedNull("childChoiceListValueId", "childChoiceListValueId", reader)
          }
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key seen twice keeps its last value, while a key never seen can only be detected here,
    // after endObject.
    if (parentChoiceListValueId == null) {
      throw Util.missingProperty("parentChoiceListValueId", "parentChoiceListValueId", reader)
    }
    if (childChoiceListValueId == null) {
      throw Util.missingProperty("childChoiceListValueId", "childChoiceListValueId", reader)
    }
    return ChoiceListValueDependency(
        parentChoiceListValueId = parentChoiceListValueId,
        childChoiceListValueId = childChoiceListValueId
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChoiceListValueDependency?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("parentChoiceListValueId")
    stringAdapter.toJson(writer, value_.parentChoiceListValueId)
    writer.name("childChoiceListValueId")
    stringAdapter.toJson(writer, value_.childChoiceListValueId)
    writer.endObject()
  }
}
