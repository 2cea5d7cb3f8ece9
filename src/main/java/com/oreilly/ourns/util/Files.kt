/*
 * Reads a classpath resource named by name and extension as UTF-8 text, or returns an empty string
 * when it is missing.
 */
package com.oreilly.ourns.util

import kotlin.text.Charsets

object Files {
    fun getResourceAsString(resourceName: String, resourceExtension: String): String {
        val url = Files::class.java.getResource("/$resourceName.$resourceExtension")
        return url?.readText(Charsets.UTF_8) ?: ""
    }
}
