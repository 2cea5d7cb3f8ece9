/*
 * Converts a choices message to and from a JSON object with Moshi, handing each field to an
 * adapter obtained once at construction. Decoding accepts keys in any order and records in a
 * bitmask which optional constructor parameters appeared. That mask picks either the plain
 * constructor or a cached reflective one that fills unread parameters with their defaults. The
 * session flag is set after construction, and encoding writes the same six keys back.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Message_ChoicesMessageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Message.ChoicesMessage>() {
  /**
   * selectName returns a name's index in this list, or -1; the JSON key "choices" fills the
   * content property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "inReplyToMessageId",
      "choices", "channelAddressIdentifier", "routingAttributes", "isNewMessagingSession")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "inReplyToMessageId")

  private val choicesFormatAdapter: JsonAdapter<ChoicesFormat> = moshi.adapter(ChoicesFormat::class.java,
      emptySet(), "content")

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "routingAttributes")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter(Boolean::class.javaObjectType,
      emptySet(), "isNewMessagingSession")

  /**
   * The defaults-filling constructor, found by reflection on first need and reused by later
   * decodes.
   */
  @Volatile
  private var constructorRef: Constructor<Message.ChoicesMessage>? = null

  override fun toString(): String = "GeneratedJsonAdapter(Message.ChoicesMessage)"

  override fun fromJson(reader: JsonReader): Message.ChoicesMessage {
    var id: String? = null
    var inReplyToMessageId: String? = null
    var content: ChoicesFormat? = null
    var channelAddressIdentifier: String? = null
    var routingAttributes: Map<String, Any>? = null
    // Each cleared bit marks a constructor parameter that was read and must not take its default.
    var mask0 = -1
    var isNewMessagingSession: Boolean? = null
    // Tells an absent key from an explicit null, so only a present key overwrites the constructed
    // value.
    var isNewMessagingSession_set: Boolean = false
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for id fails here; a missing id fails later, when the object is built.
        0 -> id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
        1 -> {
          inReplyToMessageId = nullableStringAdapter.fromJson(reader)
          // Bit 1 is this parameter's constructor position; bits 4 and 5 below follow the same
          // rule, since position 3 is never read from JSON.
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> content = choicesFormatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
            "choices", reader)
        3 -> {
          channelAddressIdentifier = nullableStringAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 4).inv()
        }
        4 -> {
          routingAttributes = nullableMapOfStringAnyAdapter.fromJson(reader)
          mask0 = mask0 and (1 shl 5).inv()
        }
        5 -> {
          isNewMessagingSession = nullableBooleanAdapter.fromJson(reader)
          isNewMessagingSession_set = true
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    val result: Message.ChoicesMessage
    // -51: every optional parameter except the fourth was present in the JSON.
    if (mask0 == -51) {
      // Clearing bits 1, 4 and 5 from -1 subtracts 2, 16 and 32, giving -51, so the ordinary
      // constructor supplies the fourth parameter's default itself.
      result = Message.ChoicesMessage(
          id = id ?: throw Util.missingProperty("id", "id", reader),
          inReplyToMessageId = inReplyToMessageId,
          content = content ?: throw Util.missingProperty("content", "choices", reader),
          channelAddressIdentifier = channelAddressIdentifier,
          routingAttributes = routingAttributes
      )
    } else {
      // Bits still set in mask0 tell this constructor which parameters take their defaults; bit 3
      // is never cleared, so the null passed fourth is replaced.
      val localConstructor: Constructor<Message.ChoicesMessage> = this.constructorRef
          ?: Message.ChoicesMessage::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, ChoicesFormat::class.java, Message::class.java, String::class.java,
              Map::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
              .also { this.constructorRef = it }
      result = localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          inReplyToMessageId,
          content ?: throw Util.missingProperty("content", "choices", reader),
          null,
          channelAddressIdentifier,
          routingAttributes,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
    // Assigned after construction because it is a mutable property, not a constructor argument; an
    // explicit null is assigned too.
    if (isNewMessagingSession_set) result.isNewMessagingSession = isNewMessagingSession
    return result
  }

  override fun toJson(writer: JsonWriter, value_: Message.ChoicesMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written even for null values, which the writer drops unless serializeNulls is
    // on; content goes out as "choices" to match decoding.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("inReplyToMessageId")
    nullableStringAdapter.toJson(writer, value_.inReplyToMessageId)
    writer.name("choices")
    choicesFormatAdapter.toJson(writer, value_.content)
    writer.name("channelAddressIdentifier")
    nullableStringAdapter.toJson(writer, value_.channelAddressIdentifier)
    writer.name("routingAttributes")
    nullableMapOfStringAnyAdapter.toJson(writer, value_.routingAttributes)
    writer.name("isNewMessagingSession")
    nullableBooleanAdapter.toJson(writer, value_.isNewMessagingSession)
    writer.endObject()
  }
}
