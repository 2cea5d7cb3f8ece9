/*
 * Bundles the field values, the context values and the matching pattern set for one tested input.
 */
package com.oreilly.ourns

data class TestResult(
    val data: Map<String, String>,
    val context: Map<String, String>,
    val patternSet: PatternSet
)
