/*
 * Static content comes in four shapes: plain text, attachments, a rich link and a web view. Each
 * is a data class tagged by a StaticContentFormatType it fixes itself. The tag names are the
 * strings used on the wire: RestService sends "Text" as formatType for a text message and reads
 * incoming static text back into TextFormat.
 */
package com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format

import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.AttachmentType
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.attachment.FileAsset
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.optionItem.titleItem.TitleItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.richLink.LinkItem
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.component.webView.SurveyParameter
import com.salesforce.android.smi.network.data.domain.webview.TemplatedWebView

/** Content shown as is: text, attachments, a link preview or a web view. */
sealed interface StaticContentFormat : MessageFormat {
    override val formatType: StaticContentFormatType

    data class TextFormat(val text: String) : StaticContentFormat {
        override val formatType = StaticContentFormatType.Text
    }

    /**
     * attachmentType is not derived from attachments; unless a caller passes it, a list of images
     * still reports Unknown.
     */
    data class AttachmentsFormat(
        val text: String? = null,
        val attachments: List<FileAsset>,
        val attachmentType: AttachmentType = AttachmentType.Unknown,
    ) : StaticContentFormat {
        override val formatType = StaticContentFormatType.Attachments
    }

    /**
     * The image must be a RichLinkImage, so a plain ImageAsset cannot serve as the preview.
     */
    data class RichLinkFormat(
        val image: FileAsset.ImageAsset.RichLinkImage,
        val linkItem: LinkItem,
        val text: String? = null,
    ) : StaticContentFormat {
        override val formatType = StaticContentFormatType.RichLink
    }

    data class WebViewFormat(
        val url: String,
        val title: TitleItem,
        val parameters: List<SurveyParameter>? = null,
        val webViewComponent: TemplatedWebView? = null,
    ) : StaticContentFormat {
        override val formatType = StaticContentFormatType.WebView
    }

    enum class StaticContentFormatType : MessageFormat.FormatType {
        Text,
        Attachments,
        RichLink,
        WebView;

        companion object : MessageFormat.FormatType.EnumValueTypeHelper<StaticContentFormatType> {
            /**
             * Case-sensitive name lookup: "WebView" gives WebView, while "webview" gives null.
             */
            override fun enumValueOfOrNull(name: String): StaticContentFormatType? = entries.find { it.name == name }
        }
    }
}
