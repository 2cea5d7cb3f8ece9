/*
 * Tests Ourn in both directions. A colon-separated urn string yields its API URL, web URL, format,
 * parent and data, and a web path, API path or data map yields the urn. Inputs that match no
 * pattern, match more than one, or have no formatter each raise their own exception.
 */
package com.oreilly.ourns

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class OurnTest {

    @Test
    fun parsesAnOurnAndGivesItsUrlsAndParent() {
        val chapter = Ourn("urn:orm:book:9781491908112:chapter:ch01.html")

        assertEquals("/api/v1/book/9781491908112/chapter/ch01.html", chapter.apiUrl)
        assertEquals("/library/view/-/9781491908112/ch01.html", chapter.webUrl)
        assertEquals("book", chapter.contentFormat)
        // The parent drops the last name and value pair; a book's parent is null, which ends the
        // chain.
        assertEquals(Ourn("urn:orm:book:9781491908112"), chapter.parent)
        assertNull(chapter.parent!!.parent)
    }

    @Test
    fun aUrlGivesItsOurnAndKeepsItsContext() {
        val fromWeb = Ourn("/library/view/some-slug/123/ch01.html")

        assertEquals("urn:orm:book:123:chapter:ch01.html", fromWeb.value)
        // The slug in the web path is not stored in the urn, yet webUrl still returns the path the
        // Ourn was built from.
        assertEquals("/library/view/some-slug/123/ch01.html", fromWeb.webUrl)
        assertEquals("urn:orm:live-event-series:s1:live-event:c9", Ourn("/api/v1/live-event-series/s1/live-event/c9/").value)
    }

    @Test
    fun dataIsEncodedIntoTheOurnAndDecodedBack() {
        val extended = Ourn("urn:orm:book:1").extend(mapOf("chapter" to "text/ch 1.html"))

        // The slash is written as %2f and the space as +, and parsing the result gives back the
        // original chapter value.
        assertEquals("urn:orm:book:1:chapter:text%2fch+1.html", extended.value)
        assertEquals(mapOf("book" to "1", "chapter" to "text/ch 1.html"), Ourn(extended.value).data)
    }

    @Test
    fun errorPaths() {
        assertThrows<OurnInvalidInputException> { Ourn("urn:orm:unknown:1") }
        assertThrows<OurnInvalidInputException> { Ourn("/no/such/path/") }
        assertThrows<OurnInvalidInputException> { Ourn(mapOf("book" to "1", "page" to "2")) }
        // A book and an article share one web URL shape: only a hint tells them apart.
        assertThrows<OurnMoreThanOneMatchException> { Tester.test("/library/view/-/123/", CompiledPattern.Kind.WEB_URL) }
        assertEquals("urn:orm:article:123", Ourn("/library/view/-/123/", Ourn.Hint.ARTICLE).value)
        assertThrows<OurnNoFormatterException> { PatternSet(listOf("book")).format(mapOf("book" to "1"), CompiledPattern.Kind.OURN) }
    }

    private inline fun <reified T : Throwable> assertThrows(crossinline block: () -> Unit) {
        org.junit.Assert.assertThrows(T::class.java) { block() }
    }
}
