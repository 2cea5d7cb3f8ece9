/*
 * Pairs one URL pattern with one ourn pattern, decoded from the "url" and "ourn" keys, and returns
 * either by pattern kind.
 */
package com.oreilly.common.ourns

import identifiers.ResourceIdentifier.PatternKind
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class RegexConverterSet(
    @SerialName("url")
    val urlPattern: String,
    @SerialName("ourn")
    val ournPattern: String
) {
    /** Given [kind] return the corresponding pattern. */
    fun patternFor(kind: PatternKind): String = when (kind) {
        PatternKind.OURN -> ournPattern
        // Both URL kinds share urlPattern, so API and web lookups always get the same string.
        PatternKind.API_URL, PatternKind.WEB_URL -> urlPattern
    }
}
