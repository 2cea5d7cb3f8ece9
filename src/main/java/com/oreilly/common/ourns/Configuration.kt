/*
 * Holds the pattern settings decoded with kotlinx.serialization, mapping upper-case serial keys
 * onto properties.
 */
package com.oreilly.common.ourns

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
internal data class Configuration(
    @SerialName("API_URL_PATTERNS")
    val apiUrlPatterns: List<String>,
    @SerialName("OURN_PATTERNS")
    val ournPatterns: List<String>,
    @SerialName("WEB_URL_PATTERNS")
    val webUrlPatterns: List<String>,
    @SerialName("CONVERTERS")
    val converters: Map<String, RegexConverterSet>,
)
