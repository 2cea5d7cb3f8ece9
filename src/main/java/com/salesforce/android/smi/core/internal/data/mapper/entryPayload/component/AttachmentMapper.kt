/*
 * Converts stored attachment and rich-link rows into domain file assets and back. When reading,
 * mapToAttachment classifies the stored mimeType through mapToAttachmentType and builds the
 * matching FileAsset subtype with the same id, url, name and mime type. It also turns
 * parentEntryId into entryId. When writing, the asset fields are copied and stamped with the entry
 * id the caller passes, not the asset's own entryId. A rich link is flattened from its image and
 * LinkItem into one row, and mapToRichLink rebuilds it. A null image url is stored as an empty
 * string, so it reads back as "" rather than null. The text is not stored and must be supplied
 * again by the caller.
 */
package com.salesforce.android.smi.core.internal.data.mapper.entryPayload.component

import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseAttachment
import com.salesforce.android.smi.core.internal.data.local.dto.entryPayload.message.component.DatabaseRichLink
import com.salesforce.android.smi.core.internal.data.mapper.mapList
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat

/**
 * Helper function to convert the given Entity to the FileAsset based on the MIME Type.
 * If the mime type is not supported it returns an UnknownAsset.
 */
@JvmName("mapToAttachment")
internal fun mapToAttachment(input: DatabaseAttachment): FileAsset {
    // The when covers all three attachment types; the branches differ only in the subtype they
    // build, so any field added to one branch must be added to the others.
    return when (mapToAttachmentType(input.mimeType)) {
        AttachmentType.Image -> {
            FileAsset.ImageAsset(
                id = input.id,
                entryId = input.parentEntryId,
                url = input.url,
                name = input.name,
                mimeType = input.mimeType,
            )
        }
        AttachmentType.Pdf -> {
            FileAsset.PdfAsset(
                id = input.id,
                entryId = input.parentEntryId,
                url = input.url,
                name = input.name,
                mimeType = input.mimeType,
            )
        }
        AttachmentType.Unknown -> {
            FileAsset.UnknownAsset(
                id = input.id,
                entryId = input.parentEntryId,
                url = input.url,
                name = input.name,
                mimeType = input.mimeType,
            )
        }
    }
}

/**
 * Classification is an exact string comparison with each constant's value. A mime type that
 * differs in any way, such as letter case or added parameters, falls through to Unknown.
 */
@JvmName("mapToAttachmentType")
internal fun mapToAttachmentType(mimeType: String): AttachmentType {
    return when (mimeType) {
        // All listed image constants share one branch, so any of them yields Image.
        FileAsset.ImageAsset.ImageMimeType.PNG.value,
        FileAsset.ImageAsset.ImageMimeType.GIF.value,
        FileAsset.ImageAsset.ImageMimeType.BMP.value,
        FileAsset.ImageAsset.ImageMimeType.JPG.value,
        FileAsset.ImageAsset.ImageMimeType.JPEG.value,
        FileAsset.ImageAsset.ImageMimeType.TIFF.value,
        -> AttachmentType.Image
        // Only the single PDF constant maps to Pdf; every other string, including an empty one,
        // becomes Unknown.
        FileAsset.PdfAsset.PdfMimeType.PDF.value -> AttachmentType.Pdf
        else -> AttachmentType.Unknown
    }
}

/**
 * Helper function to convert the given FileAsset to a Database Entity.
 */
@JvmName("mapToDatabaseAttachment")
internal fun mapToDatabaseAttachment(entryId: String, input: FileAsset) = DatabaseAttachment(
    id = input.id,
    name = input.name,
    mimeType = input.mimeType,
    url = input.url,
    parentEntryId = entryId,
)

/**
 * Converts a [FileAsset] [List] to a [DatabaseAttachment] list
 */
@JvmName("mapToDatabaseAttachmentList")
internal fun mapToDatabaseAttachmentList(entryId: String, input: List<FileAsset>): List<DatabaseAttachment> =
    input.mapList { item -> mapToDatabaseAttachment(entryId, item) }

/**
 * Converts a rich link image and its [LinkItem] to a [DatabaseRichLink].
 */
@JvmName("mapToDatabaseRichLink")
internal fun mapToDatabaseRichLink(
    entryId: String,
    image: FileAsset.ImageAsset.RichLinkImage,
    linkItem: LinkItem,
) = DatabaseRichLink(
    imageId = image.id,
    title = linkItem.titleItem.title,
    url = linkItem.url,
    assetUrl = image.url ?: "",
    mimeType = image.mimeType,
    description = image.description,
    name = image.name,
    parentEntryId = entryId,
)

/**
 * Converts a [DatabaseRichLink] back to a [StaticContentFormat.RichLinkFormat] with the given text.
 */
@JvmName("mapToRichLink")
internal fun mapToRichLink(input: DatabaseRichLink, text: String) = StaticContentFormat.RichLinkFormat(
    image = FileAsset.ImageAsset.RichLinkImage(
        id = input.imageId,
        entryId = input.parentEntryId,
        url = input.assetUrl,
        name = input.name,
        mimeType = input.mimeType,
        description = input.description,
    ),
    linkItem = LinkItem(
        url = input.url,
        titleItem = TitleItem.TitleLinkItem(
            title = input.title,
        ),
    ),
    text = text,
)
