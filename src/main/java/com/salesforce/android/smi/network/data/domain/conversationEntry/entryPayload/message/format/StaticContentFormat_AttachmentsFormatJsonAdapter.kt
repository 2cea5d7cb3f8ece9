/*
 * Converts an AttachmentsFormat to and from a JSON object with the keys text, attachments and
 * attachmentType, reading each value through a delegate adapter obtained from the Moshi instance.
 * fromJson collects the three values and then builds the object in one of two ways: with the
 * ordinary constructor when attachmentType is present, or through a reflected constructor that
 * takes a bit mask so the class's own default for that property applies. toJson needs a non-null
 * value and writes the three keys in a fixed order.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat.AttachmentsFormat
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StaticContentFormat_AttachmentsFormatJsonAdapter(moshi: Moshi) : JsonAdapter<AttachmentsFormat>() {
    /**
     * Key order sets the indexes that selectName returns: 0 for text, 1 for attachments and 2 for
     * attachmentType; any other key yields -1.
     */
    private val options = JsonReader.Options.of("text", "attachments", "attachmentType")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "text")

    private val listOfFileAssetAdapter = moshi.adapter<List<FileAsset>>(Types.newParameterizedType(
            List::class.java, FileAsset::class.java), emptySet(), "attachments")

    private val attachmentTypeAdapter: JsonAdapter<AttachmentType> = moshi.adapter(AttachmentType::class.java, emptySet(),
            "attachmentType")

    @Volatile
    private var constructorRef: Constructor<AttachmentsFormat>? = null

    override fun toString(): String {
        // Capacity 59 is 21 for the prefix, 37 for the class name and 1 for the closing
        // parenthesis.
        val sb = StringBuilder(59)
        sb.append("GeneratedJsonAdapter(").append("StaticContentFormat.AttachmentsFormat")
                .append(')')
        return sb.toString()
    }

    override fun fromJson(reader: JsonReader): AttachmentsFormat {
        var text: String? = null
        var attachments: List<FileAsset>? = null
        var attachmentType: AttachmentType? = null
        // Every bit starts set; bit 2 (value 4) marks attachmentType as still missing, and it is
        // the only bit this method clears.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> text = nullableStringAdapter.fromJson(reader)
                1 -> {
                    // An explicit JSON null throws here, while an absent key is only caught after
                    // the loop; a repeated key keeps its last value.
                    attachments = listOfFileAssetAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attachments", "attachments", reader)
                }
                2 -> {
                    attachmentType = attachmentTypeAdapter.fromJson(reader) ?: throw Util.unexpectedNull("attachmentType", "attachmentType",
                            reader)
                    // Clearing bit 2 turns -1 into 0xfffffffb (-5), and this happens only after a
                    // non-null value was read.
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // True only when attachmentType was read, so the plain constructor can take it directly;
        // otherwise mask0 is still -1, and bit 2 tells the reflected constructor to use the
        // default.
        if (mask0 == 0xfffffffb.toInt()) {
            val attachmentsNonNull: List<FileAsset> = attachments ?: throw Util.missingProperty("attachments", "attachments", reader)
            // The cast cannot fail, since bit 2 is cleared only after a non-null attachmentType
            // was assigned.
            @Suppress("USELESS_CAST")
            return AttachmentsFormat(
                    text = text,
                    attachments = attachmentsNonNull,
                    attachmentType = attachmentType as AttachmentType
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef
                    ?: AttachmentsFormat::class.java.getDeclaredConstructor(
                            String::class.java,
                            List::class.java,
                            AttachmentType::class.java,
                            Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The trailing null fills the marker parameter; a missing attachments list still
            // throws before the call.
            return localConstructor.newInstance(
                    text,
                    attachments ?: throw Util.missingProperty("attachments", "attachments", reader),
                    attachmentType,
                    mask0,
                    null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: AttachmentsFormat?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        // When text is null, whether the key reaches the output depends on the writer's
        // serializeNulls setting.
        nullableStringAdapter.toJson(writer, value_.text)

        writer.name("attachments")
        listOfFileAssetAdapter.toJson(writer, value_.attachments)

        writer.name("attachmentType")
        attachmentTypeAdapter.toJson(writer, value_.attachmentType)

        writer.endObject()
    }
}
