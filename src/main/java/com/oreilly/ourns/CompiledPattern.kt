/*
 * Fills a pattern's formatter template by replacing triple-brace placeholders with values from a
 * key map. Values are encoded only for OURN output and inserted unchanged for URL kinds. Equality
 * and hashing use the regex source text.
 */
package com.oreilly.ourns

import com.oreilly.ourns.util.Urls
import kotlin.text.Regex

/**
 * Matches a placeholder such as "{{{id}}}"; the name between the braces cannot contain braces or
 * colons.
 */
private val placeholderRegex = """\{\{\{[^\{\}:]+\}\}\}""".toRegex()
private val percentEncodingRegex = """%[0-9a-fA-F]{2}""".toRegex()

data class CompiledPattern(
    var contextualKeys: List<String>,
    var regex: Regex,
    val formatter: String,
) {
    enum class Kind {
        OURN,
        API_URL,
        WEB_URL;

        companion object {
            val URL_CASES: Set<Kind> = setOf(API_URL, WEB_URL)
        }
    }

    /**
     * Formats the given [data] according to the [formatter] and [kind].
     */
    fun format(data: Map<String, String>, kind: Kind): String {
        return when (kind) {
            Kind.OURN -> {
                // Entries whose value encodeUrl maps to null are dropped, so their placeholders
                // stay unreplaced. Percent escapes are lowercased and "/" becomes "%2f", so "%2F"
                // becomes "%2f".
                data.mapNotNull { Urls.encodeUrl(it.value)?.let { v -> it.key to v } }
                    .associate { it.first to percentEncodingRegex.replace(it.second) { it.value.lowercase() }.replace("/", "%2f") }
                    .let { encoded ->
                        placeholderRegex.replace(formatter) {
                            // Strips every brace, so "{{{id}}}" looks up the key "id".
                            val captureKey = it.value.replace("{", "").replace("}", "")
                            // A placeholder with no matching key is left in the output as written.
                            encoded[captureKey] ?: it.value
                        }
                    }
            }

            Kind.API_URL,
            Kind.WEB_URL,
            -> {
                // URL kinds insert the raw values with no encoding.
                placeholderRegex.replace(formatter) {
                    val captureKey = it.value.replace("{", "").replace("}", "")
                    data[captureKey] ?: it.value
                }
            }
        }
    }

    // Regex has no value equality, so patterns are compared by their source text.
    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other is CompiledPattern) {
            return other.contextualKeys == contextualKeys &&
                other.regex.pattern == regex.pattern &&
                other.formatter == formatter
        }
        return false
    }

    // Hashes the same three fields as equals, using the regex source text, so equal patterns share
    // a hash.
    override fun hashCode(): Int {
        var result = 37
        result = 37 * result + contextualKeys.hashCode()
        result = 37 * result + regex.pattern.hashCode()
        result = 37 * result + formatter.hashCode()
        return result
    }

}
