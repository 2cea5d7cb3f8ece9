/*
 * URL helpers for UTF-8 form encoding and decoding, and for cutting a relative URL down to its
 * path and query.
 */
package com.oreilly.ourns.util

import java.io.UnsupportedEncodingException
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder

object Urls {
    @Throws(UnsupportedEncodingException::class)
    fun decodeUrl(input: String): String {
        // Form decoding turns '+' into a space and %XX sequences into UTF-8 characters.
        return URLDecoder.decode(input, "UTF-8")
    }

    fun encodeUrl(input: String): String {
        return URLEncoder.encode(input, "UTF-8")
    }

    // eliminate scheme and host to get raw url
    fun parseValidUrl(input: String): String? {
        // The fixed scheme and host let java.net.URL parse a relative input; "/a/b?x=1#top" gives
        // "/a/b?x=1", with the fragment dropped, and an empty input gives an empty path.
        val fixedUrl = "http://host.example"

        val url = URL("$fixedUrl$input")
        if (url.path.isNullOrEmpty()) return null // no raw url!
        val urlBuilder = StringBuilder(url.path)

        val queryParams = url.query
        if (queryParams != null) {
            urlBuilder.append("?")
            urlBuilder.append(queryParams)
        }

        return urlBuilder.toString()
    }
}
