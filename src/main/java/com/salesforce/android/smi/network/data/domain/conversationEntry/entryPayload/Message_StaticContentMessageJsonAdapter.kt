/*
 * Reads and writes Message.StaticContentMessage as a JSON object through Moshi. Sub-adapters for
 * each property type are obtained once in the constructor and shared by fromJson and toJson. While
 * reading, a bitmask tracks which optional constructor parameters appeared. That choice decides
 * between the ordinary constructor and a reflectively resolved defaults constructor, which is
 * cached for later reads. isNewMessagingSession is set on the built object afterwards.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Message_StaticContentMessageJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<Message.StaticContentMessage>() {
  /**
   * Index positions in this list are what selectName returns, so reordering it breaks the numbered
   * branches below; staticContent is the JSON key for the content property.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "inReplyToMessageId",
      "staticContent", "channelAddressIdentifier", "routingAttributes", "isNewMessagingSession")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val nullableStringAdapter: JsonAdapter<String?> =
      moshi.adapter(String::class.java, emptySet(), "inReplyToMessageId")

  private val staticContentFormatAdapter: JsonAdapter<StaticContentFormat> =
      moshi.adapter(StaticContentFormat::class.java, emptySet(), "content")

  private val nullableMapOfStringAnyAdapter: JsonAdapter<Map<String, Any>?> =
      moshi.adapter(Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java),
      emptySet(), "routingAttributes")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "isNewMessagingSession")

  /**
   * Lazily filled cache of the defaults constructor; a race between threads only causes a repeated
   * lookup of the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<Message.StaticContentMessage>? = null

  /**
   * 50 characters exactly: the 21-character prefix, the 28-character type name and the closing
   * parenthesis.
   */
  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("Message.StaticContentMessage").append(')')
  }

  override fun fromJson(reader: JsonReader): Message.StaticContentMessage {
    var isNewMessagingSessionSet = false

    reader.beginObject()
    var id: String? = null
    var inReplyToMessageId: String? = null
    var content: StaticContentFormat? = null
    var channelAddressIdentifier: String? = null
    var routingAttributes: Map<String, Any>? = null
    var isNewMessagingSession: Boolean? = null
    // Every bit starts set and means use the default; optional keys clear their parameter's bit as
    // they are read.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys outside options are skipped with their values, so extra fields in the payload are
          // ignored.
          reader.skipValue()
        }
        0 -> {
          id = stringAdapter.fromJson(reader)
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
        }
        1 -> {
          inReplyToMessageId = nullableStringAdapter.fromJson(reader)
          // Bit 1 (value 2) belongs to inReplyToMessageId, the second parameter.
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          content = staticContentFormatAdapter.fromJson(reader)
          // Rejects an explicit null for staticContent; absence is caught after the loop.
          if (content == null) {
            throw Util.unexpectedNull("content", "staticContent", reader)
          }
        }
        3 -> {
          channelAddressIdentifier = nullableStringAdapter.fromJson(reader)
          // Bit 4 (value 16) belongs to channelAddressIdentifier.
          mask = mask and 0xffffffef.toInt()
        }
        4 -> {
          routingAttributes = nullableMapOfStringAnyAdapter.fromJson(reader)
          // Bit 5 (value 32) belongs to routingAttributes.
          mask = mask and 0xffffffdf.toInt()
        }
        5 -> {
          isNewMessagingSession = nullableBooleanAdapter.fromJson(reader)
          // Presence is tracked separately because null is a valid value to assign.
          isNewMessagingSessionSet = true
        }
      }
    }
    reader.endObject()
    val result: Message.StaticContentMessage
    // The mask equals 0xffffffcd, that is -51, only after bits 1, 4 and 5 were all cleared; with
    // channelAddressIdentifier absent it ends as 0xffffffdd, which takes the defaults constructor.
    if (mask == 0xffffffcd.toInt()) {
      // All optional properties were present, so the regular constructor can be called.
      result = Message.StaticContentMessage(id ?: throw Util.missingProperty("id", "id", reader), inReplyToMessageId,
          content ?: throw Util.missingProperty("content", "staticContent", reader), channelAddressIdentifier = channelAddressIdentifier, routingAttributes = routingAttributes)
    } else {
      // Some properties were missing: use the synthetic defaults constructor with the mask.
      val localConstructor: Constructor<Message.StaticContentMessage> = this.constructorRef
          ?: Message.StaticContentMessage::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, StaticContentFormat::class.java, Message::class.java,
          String::class.java, Map::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Passes null for the Message parameter, whose set bit 3 selects its default, followed by
      // the mask and a null marker as the resolved signature requires.
      result = localConstructor.newInstance(
          id ?: throw Util.missingProperty("id", "id", reader),
          inReplyToMessageId,
          content ?: throw Util.missingProperty("content", "staticContent", reader),
          null,
          channelAddressIdentifier,
          routingAttributes,
          mask,
          null
      )
    }

    // Skipping the assignment when the key was absent keeps whatever value construction produced.
    if (isNewMessagingSessionSet) {
      result.isNewMessagingSession = isNewMessagingSession
    }

    return result
  }

  /**
   * Writes keys in the same order as options, using the nullable adapters for optional properties;
   * a null message throws instead of writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: Message.StaticContentMessage?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("inReplyToMessageId")
    nullableStringAdapter.toJson(writer, value_.inReplyToMessageId)
    writer.name("staticContent")
    staticContentFormatAdapter.toJson(writer, value_.content)
    writer.name("channelAddressIdentifier")
    nullableStringAdapter.toJson(writer, value_.channelAddressIdentifier)
    writer.name("routingAttributes")
    nullableMapOfStringAnyAdapter.toJson(writer, value_.routingAttributes)
    writer.name("isNewMessagingSession")
    nullableBooleanAdapter.toJson(writer, value_.isNewMessagingSession)
    writer.endObject()
  }
}
