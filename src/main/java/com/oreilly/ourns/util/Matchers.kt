/*
 * Matches a whole string against a compiled pattern's regex and returns the values of the named
 * groups it asks for, split into two maps: the keys given by the caller and the pattern's
 * contextual keys.
 */
package com.oreilly.ourns.util

import com.google.code.regexp.Pattern
import com.oreilly.ourns.CompiledPattern

object Matchers {
    fun matchEntireWithNamedGroups(
        keySet: List<String>,
        pattern: CompiledPattern,
        text: String
    ): Pair<Map<String, String>?, Map<String, String>?> {
        // Collect the named group values; both maps are null when the text doesn't match entirely.
        val urlMatcher = Pattern.compile(pattern.regex.pattern).matcher(text)

        // matches() needs the entire text to match, not just a prefix or substring, and the regex
        // was recompiled with the named-group Pattern class so groups can be read by name.
        return if (urlMatcher.matches()) {
            val accumulatedKeys: MutableMap<String, String> = mutableMapOf()
            keySet.forEach { patternKey ->
                val value = urlMatcher.group(patternKey)
                accumulatedKeys[patternKey] = value
            }

            // Contextual keys go into their own map so callers can tell them apart from the keys
            // passed in keySet.
            val contextKeys: MutableMap<String, String> = mutableMapOf()
            pattern.contextualKeys.forEach { patternKey ->
                val value = urlMatcher.group(patternKey)
                contextKeys[patternKey] = value
            }

            Pair(accumulatedKeys, contextKeys)
        } else {
            Pair(null, null)
        }
    }
}
