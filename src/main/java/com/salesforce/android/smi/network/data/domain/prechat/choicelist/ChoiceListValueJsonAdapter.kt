/*
 * Converts ChoiceListValue to and from a JSON object with five required keys, reusing one adapter
 * per value type: int for order, boolean for the default flag, and a single string adapter for
 * name, id and label. Reading loops over the object's keys, dispatches on their index in the
 * options table, skips unknown keys, and fails as soon as a key carries explicit null. After the
 * object closes, any key never seen fails as missing, checked in declaration order so the first
 * absent one is reported. Writing emits all five keys in that same order.
 */
package com.salesforce.android.smi.network.data.domain.prechat.choicelist

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ChoiceListValueJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ChoiceListValue>() {
  /**
   * Positions 0 to 4 map order, choiceListValueName, choiceListValueId, isDefaultValue and label
   * to the when branches below, so reordering this list means renumbering those branches.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("order", "choiceListValueName",
      "choiceListValueId", "isDefaultValue", "label")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
      "order")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "choiceListValueName")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
      emptySet(), "isDefaultValue")

  /**
   * 37 is the exact length of the result: a 21-character prefix, the 15-character class name and
   * the closing parenthesis.
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("ChoiceListValue").append(')') }

  override fun fromJson(reader: JsonReader): ChoiceListValue {
    var order: Int? = null
    var choiceListValueName: String? = null
    var choiceListValueId: String? = null
    var isDefaultValue: Boolean? = null
    var label: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // A key repeated in the input is read again, and its last value wins.
      when (reader.selectName(options)) {
        0 -> {
          order = intAdapter.fromJson(reader)
          if (order == null) {
            throw Util.unexpectedNull("order", "order", reader)
          }
        }
        1 -> {
          choiceListValueName = stringAdapter.fromJson(reader)
          if (choiceListValueName == null) {
            throw Util.unexpectedNull("choiceListValueName", "choiceListValueName", reader)
          }
        }
        2 -> {
          choiceListValueId = stringAdapter.fromJson(reader)
          if (choiceListValueId == null) {
            throw Util.unexpectedNull("choiceListValueId", "choiceListValueId", reader)
          }
        }
        3 -> {
          isDefaultValue = booleanAdapter.fromJson(reader)
          if (isDefaultValue == null) {
            throw Util.unexpectedNull("isDefaultValue", "isDefaultValue", reader)
          }
        }
        4 -> {
          label = stringAdapter.fromJson(reader)
          if (label == null) {
            throw Util.unexpectedNull("label", "label", reader)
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
    // Example: {"order":1,"label":"A"} passes the loop but fails on choiceListValueName, the first
    // missing key checked.
    if (order == null) {
      throw Util.missingProperty("order", "order", reader)
    }
    if (choiceListValueName == null) {
      throw Util.missingProperty("choiceListValueName", "choiceListValueName", reader)
    }
    if (choiceListValueId == null) {
      throw Util.missingProperty("choiceListValueId", "choiceListValueId", reader)
    }
    if (isDefaultValue == null) {
      throw Util.missingProperty("isDefaultValue", "isDefaultValue", reader)
    }
    if (label == null) {
      throw Util.missingProperty("label", "label", reader)
    }
    return ChoiceListValue(
        order = order.toInt(),
        choiceListValueName = choiceListValueName,
        choiceListValueId = choiceListValueId,
        isDefaultValue = isDefaultValue,
        label = label
    )
  }

  override fun toJson(writer: JsonWriter, value_: ChoiceListValue?) {
    // Callers needing null output must wrap this adapter with nullSafe(), which writes JSON null
    // instead of calling this method.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("order")
    intAdapter.toJson(writer, value_.order)
    writer.name("choiceListValueName")
    stringAdapter.toJson(writer, value_.choiceListValueName)
    writer.name("choiceListValueId")
    stringAdapter.toJson(writer, value_.choiceListValueId)
    writer.name("isDefaultValue")
    booleanAdapter.toJson(writer, value_.isDefaultValue)
    writer.name("label")
    stringAdapter.toJson(writer, value_.label)
    writer.endObject()
  }
}
