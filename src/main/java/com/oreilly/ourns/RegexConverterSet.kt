/*
 * Holds one converter's two regex fragments, read from the serialized fields "url" and "ourn", and
 * picks one by pattern kind.
 */
package com.oreilly.ourns

import com.oreilly.ourns.CompiledPattern.Kind.OURN
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class RegexConverterSet (
    @SerialName("url")
    val urlPattern: String,
    @SerialName("ourn")
    val ournPattern: String
) {
    /**
     * The OURN kind gets ournPattern; API_URL, WEB_URL and any other kind get urlPattern.
     */
    fun substitution(kind: CompiledPattern.Kind) = if (kind == OURN) ournPattern else urlPattern
}
