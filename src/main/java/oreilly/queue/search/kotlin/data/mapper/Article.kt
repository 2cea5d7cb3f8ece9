/*
 * Book subtype for article search results: it always reports a supported format, the ARTICLE
 * content type and the "article" format string.
 */
package oreilly.queue.search.kotlin.data.mapper

import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.content.FormattedContent

class Article : Book() {
    override fun isSupportedFormat(): Boolean {
        return true
    }

    override fun getContentType(): FormattedContent.ContentType = FormattedContent.ContentType.ARTICLE

    override fun getFormat(): String = "article"
}
