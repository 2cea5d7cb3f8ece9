/*
 * Converts TypingStartedIndicatorRequest to and from JSON using only the keys "id" and
 * "entryType". conversationId is transient, so it is never read or written, and its bit in the
 * defaults mask is never cleared. fromJson clears one mask bit for each key it finds. When both
 * keys are present it calls the public constructor. Otherwise it calls the cached synthetic
 * constructor, which supplies the class defaults for each parameter whose bit is still set: a
 * random id, TypingStartedIndicator, or a null conversationId.
 */
package com.salesforce.android.smi.network.internal.dto.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.util.UUID

internal class TypingStartedIndicatorRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TypingStartedIndicatorRequest>() {
@OptIn(ExperimentalStdlibApi::class)
private val options: JsonReader.Options = JsonReader.Options.of("id", "entryType")

@OptIn(ExperimentalStdlibApi::class)
private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")

@OptIn(ExperimentalStdlibApi::class)
private val entryTypeAdapter: JsonAdapter<TypingStartedIndicatorRequest.EntryType> =
      moshi.adapter(TypingStartedIndicatorRequest.EntryType::class.java, emptySet(), "entryType")

@Volatile
private var constructorRef: Constructor<TypingStartedIndicatorRequest>? = null

override fun toString(): String = buildString(51) {
  append("GeneratedJsonAdapter(").append("TypingStartedIndicatorRequest").append(')')
}

override fun fromJson(reader: JsonReader): TypingStartedIndicatorRequest {
  var id: String? = null
  var entryType: TypingStartedIndicatorRequest.EntryType? = null
  // Bit 0 is conversationId, bit 1 is id and bit 2 is entryType; a set bit asks the synthetic
  // constructor for that parameter's default.
  var mask0 = -1
  reader.beginObject()
  while (reader.hasNext()) {
    when (reader.selectName(options)) {
      0 -> {
        // id
        id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        // Clears bit 1: -1 and ~2 gives -3.
        mask0 = mask0 and (1 shl 1).inv()
      }
      1 -> {
        // entryType
        entryType = entryTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("entryType",
            "entryType", reader)
        // Clears bit 2; with id also read, the mask becomes -7, which is bits 1 and 2 cleared and
        // bit 0 still set.
        mask0 = mask0 and (1 shl 2).inv()
      }
      -1 -> {
        // Unknown name, skip it.
        reader.skipName()
        reader.skipValue()
      }
    }
  }
  reader.endObject()
  // Equals -7 only when both keys were read; conversationId then takes its default of null through
  // the ordinary constructor.
  if (mask0 == ((1 shl 1).inv() and (1 shl 2).inv())) {
    @Suppress("UNCHECKED_CAST")
    return TypingStartedIndicatorRequest(
      id = id ?: throw NullPointerException("null cannot be cast to non-null type kotlin.String"),
      entryType = entryType ?: throw NullPointerException("null cannot be cast to non-null type com.salesforce.android.smi.network.internal.dto.request.TypingStartedIndicatorRequest.EntryType")
    )
  } else {
    // Reads the volatile field once and caches the reflective lookup on the first payload that
    // lacks a key.
    val localConstructorRef = this.constructorRef
    val constructorRef =
     if (localConstructorRef == null) {
      this.constructorRef = TypingStartedIndicatorRequest::class.java.getDeclaredConstructor(UUID::class.java, String::class.java, TypingStartedIndicatorRequest.EntryType::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef!!
    } else {
      localConstructorRef
    }
    // Example: with only "id" present the mask is -3, so bits 0 and 2 give conversationId null and
    // entryType TypingStartedIndicator; the first null argument is ignored because bit 0 is set.
    @Suppress("UNCHECKED_CAST")
    return constructorRef.newInstance(null, id, entryType, mask0, null)
  }
}

/**
 * Writes only id and entryType; conversationId never appears in the output, and a null value is
 * rejected unless the adapter is wrapped with nullSafe().
 */
override fun toJson(writer: JsonWriter, `value_`: TypingStartedIndicatorRequest?) {
  if (value_ == null) {
    throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
  }
  writer.beginObject()
  writer.name("id")
  stringAdapter.toJson(writer, value_.id)
  writer.name("entryType")
  entryTypeAdapter.toJson(writer, value_.entryType)
  writer.endObject()
}
}
