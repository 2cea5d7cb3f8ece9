/*
 * Holds the pattern lists for each output kind and the named converter sets, read through
 * kotlinx.serialization under upper-case serialized field names.
 */
package com.oreilly.ourns

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Configuration(
    @SerialName("API_URL_PATTERNS")
    val apiUrlPatterns: List<String>,

    @SerialName("OURN_PATTERNS")
    val ournPatterns: List<String>,

    @SerialName("WEB_URL_PATTERNS")
    val webUrlPatterns: List<String>,

    @SerialName("CONVERTERS")
    val converters: Map<String, RegexConverterSet>,
)
