/*
 * Converts a RichLinkFormat to and from a JSON object with the keys image, linkItem and text,
 * delegating each value to an adapter from the Moshi instance. fromJson requires image and
 * linkItem and lets text be null or absent, then calls the constructor directly because no
 * property is left to a default. toJson writes the same three keys in that order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset.ImageAsset.RichLinkImage
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat.RichLinkFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class StaticContentFormat_RichLinkFormatJsonAdapter(moshi: Moshi) : JsonAdapter<RichLinkFormat>() {
    /**
     * Indexes 0, 1 and 2 map to image, linkItem and text; unknown keys give -1 and are skipped
     * along with their values.
     */
    private val options = JsonReader.Options.of("image", "linkItem", "text")

    private val richLinkImageAdapter: JsonAdapter<RichLinkImage> = moshi.adapter(RichLinkImage::class.java, emptySet(),
            "image")

    private val linkItemAdapter: JsonAdapter<LinkItem> = moshi.adapter(LinkItem::class.java, emptySet(), "linkItem")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "text")

    override fun toString(): String {
        // Capacity 56 is 21 for the prefix, 34 for the class name and 1 for the closing
        // parenthesis.
        val sb = StringBuilder(56)
        sb.append("GeneratedJsonAdapter(").append("StaticContentFormat.RichLinkFormat")
                .append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): RichLinkFormat {
        var image: RichLinkImage? = null
        var linkItem: LinkItem? = null
        var text: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for image fails at once here, while a missing image fails only
                    // after the whole object has been read.
                    image = richLinkImageAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
                }
                1 -> {
                    linkItem = linkItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("linkItem", "linkItem", reader)
                }
                2 -> text = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Both required properties are checked only after endObject, and image is checked before
        // linkItem, so the error names the first one missing.
        return RichLinkFormat(
                image = image ?: throw Util.missingProperty("image", "image", reader),
                linkItem = linkItem ?: throw Util.missingProperty("linkItem", "linkItem", reader),
                text = text
        )
    }

    override fun toJson(writer: JsonWriter, value_: RichLinkFormat?) {
        // Null input is rejected; callers that want null support wrap this adapter with nullSafe.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("image")
        richLinkImageAdapter.toJson(writer, value_.image)

        writer.name("linkItem")
        linkItemAdapter.toJson(writer, value_.linkItem)

        writer.name("text")
        nullableStringAdapter.toJson(writer, value_.text)

        writer.endObject()
    }
}
