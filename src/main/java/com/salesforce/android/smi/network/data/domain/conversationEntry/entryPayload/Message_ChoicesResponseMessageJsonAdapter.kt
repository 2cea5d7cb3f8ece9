/*
 * Converts Message.ChoicesResponseMessage to and from a JSON object with Moshi. fromJson walks the
 * object's keys and hands each value to a sub-adapter fetched from the Moshi instance at
 * construction. It records in a bitmask which defaulted constructor parameters were read, then
 * builds the message with the plain constructor or a defaults constructor found by reflection and
 * cached in constructorRef across calls. isNewMessagingSession is applied after construction, and
 * toJson writes all six keys in a fixed order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Message_ChoicesResponseMessageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Message.ChoicesResponseMessage>() {
  /**
   * selectName returns the index of a matched name in this list, so this order must match the
   * branch numbers in fromJson; the JSON key choicesResponse fills the content property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "inReplyToMessageId",
      "choicesResponse", "channelAddressIdentifier", "routingAttributes",
      "isNewMessagingSession")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "inReplyToMessageId")

  private val choicesResponseFormatAdapter: JsonAdapter<ChoicesResponseFormat> =
      moshi.adapter(ChoicesResponseFormat::class.java, emptySet(), "content")

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java,
      Any::class.java), emptySet(), "routingAttributes")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isNewMessagingSession")

  @Volatile
  private var constructorRef: Constructor<Message.ChoicesResponseMessage>? = null

  /**
   * Capacity 52 is the exact length of the built text: 21 for the prefix, 30 for the type name and
   * 1 for the parenthesis.
   */
  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("Message.ChoicesResponseMessage").append(')')
  }

  override fun fromJson(reader: JsonReader): Message.ChoicesResponseMessage {
    var isNewMessagingSessionSet = false

    reader.beginObject()
    var id: String? = null
    var inReplyToMessageId: String? = null
    var content: ChoicesResponseFormat? = null
    var channelAddressIdentifier: String? = null
    var routingAttributes: Map<String, Any>? = null
    var isNewMessagingSession: Boolean? = null
    // Starts with all 32 bits set; reading an optional key clears the bit at that key's
    // constructor parameter position, and a bit still set tells the defaults constructor to use
    // that parameter's default.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          // A key that is present with a JSON null fails here, while an absent key is reported
          // later by missingProperty.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          inReplyToMessageId = nullableStringAdapter.fromJson(reader)
          // Clears bit 1 (value 2), the second constructor parameter.
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          content = choicesResponseFormatAdapter.fromJson(reader)
          if (content == null) {
            throw Util.unexpectedNull("content", "choicesResponse", reader)
          }
        }
        3 -> {
          channelAddressIdentifier = nullableStringAdapter.fromJson(reader)
          // Clears bit 4 (value 16), the fifth constructor parameter.
          mask = mask and 0xffffffef.toInt()
        }
        4 -> {
          routingAttributes = nullableMapOfStringAnyAdapter.fromJson(reader)
          // Clears bit 5 (value 32), the sixth constructor parameter.
          mask = mask and 0xffffffdf.toInt()
        }
        5 -> {
          isNewMessagingSession = nullableBooleanAdapter.fromJson(reader)
          // The flag, not the value, records presence, so an explicit JSON null still overwrites
          // the property after construction.
          isNewMessagingSessionSet = true
        }
      }
    }
    reader.endObject()
    val result: Message.ChoicesResponseMessage
    // 0xffffffcd is -1 with bits 1, 4 and 5 cleared, so it matches only when all three optional
    // keys were read; bit 3, for the Message parameter, stays set on both paths. Example: if only
    // routingAttributes is missing, mask ends as 0xffffffed and the defaults constructor supplies
    // it.
    if (mask == 0xffffffcd.toInt()) {
      // All optional properties were present, so the regular constructor can be called.
      result = Message.ChoicesResponseMessage(id ?: throw Util.missingProperty("id", "id", reader), inReplyToMessageId,
          content ?: throw Util.missingProperty("content", "choicesResponse", reader), channelAddressIdentifier = channelAddressIdentifier, routingAttributes = routingAttributes)
    } else {
      // Some properties were missing: use the synthetic defaults constructor with the mask.
      val localConstructor: Constructor<Message.ChoicesResponseMessage> = this.constructorRef
          ?: Message.ChoicesResponseMessage::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, ChoicesResponseFormat::class.java, Message::class.java,
          String::class.java, Map::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Arguments follow the looked-up signature: null for the Message slot, whose bit stays set
      // so its default is used, then the mask, then null for the marker parameter.
      result = localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          inReplyToMessageId,
          content ?: throw Util.missingProperty("content", "choicesResponse", reader),
          null,
          channelAddressIdentifier,
          routingAttributes,
          mask,
          null
      )
    }

    // isNewMessagingSession is a settable property outside the constructor, so it is assigned only
    // when the key was present and otherwise keeps the value the constructor gave it.
    if (isNewMessagingSessionSet) {
      result.isNewMessagingSession = isNewMessagingSession
    }

    return result
  }

  /**
   * Calls name for all six keys in options order whatever their values; a null message is
   * rejected, so callers that need null wrap this adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: Message.ChoicesResponseMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("inReplyToMessageId")
    nullableStringAdapter.toJson(writer, value_.inReplyToMessageId)
    writer.name("choicesResponse")
    choicesResponseFormatAdapter.toJson(writer, value_.content)
    writer.name("channelAddressIdentifier")
    nullableStringAdapter.toJson(writer, value_.channelAddressIdentifier)
    writer.name("routingAttributes")
    nullableMapOfStringAnyAdapter.toJson(writer, value_.routingAttributes)
    writer.name("isNewMessagingSession")
    nullableBooleanAdapter.toJson(writer, value_.isNewMessagingSession)
    writer.endObject()
  }
}
