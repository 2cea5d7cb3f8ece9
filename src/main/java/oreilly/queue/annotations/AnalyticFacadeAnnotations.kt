/*
 * Builds and sends the "Engage with Highlights" Amplitude event for highlight and note actions.
 * Callers pass an Annotation plus PageType, ClickType and SortBy strings. sendHighlightClick turns
 * these into an attribute map and passes it to the injected OrmAnalytics without a ContentElement.
 * The OrmAmplitudeAttributeBase members are forwarded to a new OrmAmplitudeAttributesDelegate.
 */
package oreilly.queue.annotations

import javax.inject.Inject
import oreilly.queue.analytics.OrmAmplitudeAttributeBase
import oreilly.queue.analytics.OrmAmplitudeAttributesDelegate
import oreilly.queue.analytics.OrmAnalytics
import oreilly.queue.annotations.domain.Annotation

class AnalyticFacadeAnnotations @Inject constructor(
    private val analyticsClient: OrmAnalytics
) : OrmAmplitudeAttributeBase by OrmAmplitudeAttributesDelegate() {

    object PageType {
        const val PAGE_TYPE_READER = "reader"
        const val PAGE_TYPE_HIGHLIGHT = "highlight page"
    }

    object ClickType {
        const val ADD_HIGHLIGHT = "add highlight"
        const val COPY_HIGHLIGHT = "copy"
        const val SHARE_HIGHLIGHT = "share highlight"
        const val REMOVE_HIGHLIGHT = "remove highlight"
        const val ADD_NOTE = "add note"
        const val EDIT_NOTE = "edit note"
        const val REMOVE_NOTE = "remove note"
    }

    object SortBy {
        const val SORT_BY_CHAPTER = "by chapter"
        const val SORT_BY_LAST_CREATED = "last created"
    }

    /**
     * sortType and topic default to an empty string. An empty or null value leaves that key out of
     * the event entirely, so it is not sent as a blank attribute.
     */
    fun sendHighlightClick(
        annotation: Annotation,
        clickType: String,
        pageType: String,
        sortType: String? = "",
        topic: String? = "",
    ) {
        // Product type and format type are always "book" and the color is always "yellow",
        // whatever the annotation holds. The map is mutable so that the optional keys can be added
        // below.
        val attributes = mutableMapOf(
            ATTR_AMPLITUDE_PRODUCT_TYPE to "book",
            ATTR_AMPLITUDE_FORMAT_TYPE to "book",
            ATTR_AMPLITUDE_CLICK_TYPE to clickType,
            ATTR_AMPLITUDE_PAGE_TYPE to pageType,
            ATTR_AMPLITUDE_TITLE to annotation.epubTitle,
            ATTR_AMPLITUDE_TITLE_ID to "${annotation.epubIdentifier}",
            ATTR_AMPLITUDE_COLOR_TYPE to "yellow"
        )

        sortType?.let { if (it.isNotEmpty()) attributes[ATTR_AMPLITUDE_SORT_TYPE] = it }
        topic?.let { if (it.isNotEmpty()) attributes[ATTR_AMPLITUDE_TOPIC] = it }

        // Only reader-page events get actionArea set to "pop-up tool". For example, a pageType of
        // "highlight page" sends no actionArea key.
        if (pageType == PageType.PAGE_TYPE_READER) {
            attributes[ATTR_AMPLITUDE_ACTION_AREA] = "pop-up tool"
        }

        analyticsClient.recordEvent("Engage with Highlights", null, attributes)
    }

    /**
     * These are private attribute key names used only to build this event's map. They are separate
     * from the keys inherited through OrmAmplitudeAttributeBase.
     */
    companion object {
        private const val ATTR_AMPLITUDE_COLOR_TYPE = "colorType"
        private const val ATTR_AMPLITUDE_CLICK_TYPE = "clickType"
        private const val ATTR_AMPLITUDE_PAGE_TYPE = "pageType"
        private const val ATTR_AMPLITUDE_TOPIC = "topic"
        private const val ATTR_AMPLITUDE_ACTION_AREA = "actionArea"
        private const val ATTR_AMPLITUDE_TITLE = "title"
        private const val ATTR_AMPLITUDE_TITLE_ID = "titleId"
        private const val ATTR_AMPLITUDE_PRODUCT_TYPE = "productType"
        private const val ATTR_AMPLITUDE_FORMAT_TYPE = "formatType"
        private const val ATTR_AMPLITUDE_SORT_TYPE = "sortType"
    }
}
