/*
 * Describes a file attached to a conversation entry as one of three Parcelable kinds: image, PDF
 * or anything else. Each kind carries the ids, URL, name and MIME type. The local file reference
 * lives on the shared base outside the parcel, so it survives neither parcelling nor copy. Images
 * add a GIF check, and rich-link images extend images with a description.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment

import android.os.Parcelable
import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize
import java.io.File

/** A file sent or received in a conversation; [file] is its local copy once downloaded. */
sealed class FileAsset : Parcelable {
    abstract val id: String
    abstract val entryId: String
    abstract val url: String?
    abstract val name: String
    abstract val mimeType: String

    /**
     * Excluded from the parcel and from the data classes' equality and copy; an asset read back
     * from a Parcel has file null until it is set again.
     */
    @IgnoredOnParcel
    var file: File? = null

    /**
     * ImageAsset is open and not a data class, so RichLinkImage can extend it, and two instances
     * are equal only when they are the same object.
     */
    @Parcelize
    open class ImageAsset(
        override val id: String,
        override val entryId: String,
        override val url: String?,
        override val name: String,
        override val mimeType: String,
    ) : FileAsset() {
        /**
         * Exact, case-sensitive string match: "image/gif" gives true, while "image/GIF" gives
         * false.
         */
        fun isGif(): Boolean = mimeType == ImageMimeType.GIF.value

        @Parcelize
        class RichLinkImage(
            override val id: String,
            override val entryId: String,
            override val url: String?,
            override val name: String,
            override val mimeType: String,
            val description: String?,
        ) : ImageAsset(id, entryId, url, name, mimeType)

        enum class ImageMimeType(val value: String) {
            PNG("image/png"),
            GIF("image/gif"),
            BMP("image/bmp"),
            JPG("image/jpg"),
            JPEG("image/jpeg"),
            TIFF("image/tiff"),
        }
    }

    @Parcelize
    data class PdfAsset(
        override val id: String,
        override val entryId: String,
        override val url: String?,
        override val name: String,
        override val mimeType: String = PdfMimeType.PDF.value,
    ) : FileAsset() {
        enum class PdfMimeType(val value: String) {
            PDF("application/pdf"),
        }
    }

    @Parcelize
    data class UnknownAsset(
        override val id: String,
        override val entryId: String,
        override val url: String?,
        override val name: String,
        override val mimeType: String,
    ) : FileAsset()
}
