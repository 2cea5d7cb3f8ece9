/*
 * Finds every case-insensitive occurrence of a query in an HTML chapter's text and returns one
 * result per hit, with XPath-style start and end locations and a short snippet. search parses the
 * chapter HTML with Jsoup, collects its text nodes in document order, joins them into one raw
 * string and records the match spans in that string. getResults then walks both queues together,
 * turning raw-string offsets back into element paths. The steps must run in that order, and
 * getResults uses up both queues by polling.
 */
package oreilly.queue.sitb

import java.util.LinkedList
import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.logging.AppLogger
import oreilly.queue.sitb.data.domain.SitbResult
import oreilly.queue.sitb.data.domain.SitbSnippet
import oreilly.queue.utils.logd
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.Node
import org.jsoup.nodes.TextNode

class SitbChapterSearch(val chapter: HtmlChapter, private val query: String) {
    /**
     * Text nodes in document order; getResults removes them as it goes.
     */
    private val nodes = LinkedList<TextNode>()
    /**
     * Match ranges in the raw text, in ascending order; end is exclusive.
     */
    private val spans = LinkedList<TextSpan>()
    private val pattern = Regex("\\s+")
    /**
     * The query is escaped, so any regex symbols in it match literally; this is used only to bold
     * hits in the snippet HTML.
     */
    private val match = Regex("(${Regex.escape(query)})", RegexOption.IGNORE_CASE)
    /**
     * All text nodes joined together; null until getRaw runs.
     */
    private var raw: String? = null

    data class TextSpan(val start: Int, val end: Int)

    /**
     * Counts only text from descendant text nodes; other node kinds add nothing.
     */
    private fun countCharactersInElement(element: Element): Int {
        var length = 0

        for (child in element.childNodes()) {
            when (child) {
                is TextNode -> length += child.wholeText.length
                is Element -> length += countCharactersInElement(child)
            }
        }

        return length
    }

    private fun getNodes(node: Node) {
        node.childNodes().forEach { child ->
            when (child) {
                is TextNode -> nodes += child
                is Element -> getNodes(child)
            }
        }
    }

    /**
     * Gives the node's position within its parent's combined text, e.g. for <p>ab<i>cd</i>ef</p>
     * the node "ef" gets 4.
     */
    private fun getOffsetToNode(node: TextNode): Int {
        val parent = node.parent() as Element
        var offset = 0
        for (child in parent.childNodes()) {
            if (child == node) {
                break
            }

            when (child) {
                is TextNode -> offset += child.wholeText.length
                is Element -> offset += countCharactersInElement(child)
            }
        }
        return offset
    }

    private fun getRaw() {
        raw = nodes.joinToString("") { it.wholeText }
    }

    // Walks the text nodes in order, mapping each span's offsets in the raw text onto node paths.
    private fun getResults(): List<SitbResult> {
        val list = mutableListOf<SitbResult>()
        var span = spans.poll() ?: return list
        var offset = 0
        while (!nodes.isEmpty()) {
            var node = nodes.poll()
            var length = node.wholeText.length
            // Several spans can start in the same node; each one is handled before offset moves
            // on. E.g. offset 10, length 10 and span.start 13 give startOffset = node's offset in
            // parent + 3.
            while (span.start >= offset && span.start < offset + length) {
                val result = SitbResult()
                result.url = chapter.apiUrl
                result.chapterTitle = chapter.title
                result.startPath = getXPath(node.parent() as Element)
                result.startOffset = getOffsetToNode(node) + (span.start - offset)
                getSnippet(result, span)
                // Moves forward node by node until it finds the node holding span.end; the end >
                // offset test keeps a span ending exactly at a node's start in the previous node.
                while (true) {
                    if (span.end > offset && span.end <= offset + length) {
                        result.endPath = getXPath(node.parent() as Element)
                        // endOffset is start plus span length, so it is measured from the start
                        // node's parent even when the end lies in a later node.
                        result.endOffset = result.startOffset + (span.end - span.start)
                        list += result
                        // The next span's start is checked against the node now in hand before
                        // offset moves past it.
                        span = spans.poll() ?: return list
                        break
                    }

                    offset += node.wholeText.length
                    // If the nodes run out before the span ends, the unfinished result is dropped.
                    node = nodes.poll() ?: return list
                    length = node.wholeText.length
                }
            }

            offset += node.wholeText.length
        }
        return list
    }

    /**
     * XPath-style 1-based index among siblings with the same tag; an element without a parent gets
     * 1.
     */
    private fun getSiblingIndex(element: Element): Int {
        val siblings = element.parent()?.children()?.filter { it.tagName() == element.tagName() }
        val index = siblings?.indexOf(element) ?: 0
        return index + 1
    }

    /**
     * Takes up to 50 characters on each side, then widens to word edges. E.g. span 100..105 starts
     * from 50..155, then adds ellipses where text was cut off.
     */
    private fun getSnippet(result: SitbResult, span: TextSpan) {
        result.snippet = SitbSnippet()
        val raw = raw ?: return
        val length = 50
        var start = maxOf(0, span.start - length)
        while (start > 0 && raw[start].isLetterOrDigit()) {
            start--
        }
        var end = minOf(raw.length, span.end + length)
        while (end < raw.length && raw[end].isLetterOrDigit()) {
            end++
        }

        logd(this, "start $start end $end length ${raw.length}")

        var plaintext = raw.substring(start, end)

        plaintext = plaintext.replace(pattern, " ")
        if (start > 0) {
            plaintext = "...$plaintext"
        }
        if (end < raw.length) {
            plaintext = "$plaintext..."
        }

        result.snippet?.plaintext = plaintext
        result.snippet?.html = match.replace(plaintext) { matchResult -> "<b>${matchResult.value}</b>" }
    }

    private fun getSpans() {
        val raw = raw ?: return
        // Matches never overlap, because the search resumes after each hit: "aa" in "aaa" gives
        // only the span 0..2.
        var idx = raw.indexOf(query, ignoreCase = true)

        while (idx > -1) {
            spans += TextSpan(idx, idx + query.length)
            idx = raw.indexOf(query, idx + query.length, ignoreCase = true)
        }
    }

    /**
     * Builds a path such as /div[1]/p[3], stopping before the element with id sbo-rt-content and
     * excluding it.
     */
    private fun getXPath(element: Element): String {
        var el: Element? = element
        val result: MutableList<String> = LinkedList()
        while (el != null && el.id() != "sbo-rt-content") {
            val siblingIndex = getSiblingIndex(el)
            result.add(0, el.tagName() + "[" + siblingIndex + "]")
            el = el.parent()
        }
        return "/" + result.joinToString("/")
    }

    fun search(): List<SitbResult> {
        try {
            // A failure here is logged and ignored; the search then relies on whatever contentHtml
            // is set.
            chapter.populateRenderingProperties(QueueApplication.instance)
        } catch (ex: Exception) {
            AppLogger.e(ex)
        }

        val html = chapter.contentHtml ?: return emptyList()
        val doc = Jsoup.parse(html)
        getNodes(doc)
        getRaw()
        getSpans()
        if (spans.isEmpty()) {
            return listOf()
        }
        val result = getResults()

        // Cleared only on this path; the early returns leave contentHtml as it was.
        chapter.contentHtml = null

        return result
    }
}
