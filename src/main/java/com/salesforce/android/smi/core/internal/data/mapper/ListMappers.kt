/*
 * Shared loop helpers that pass each list element through a caller-supplied function into a new
 * ArrayList sized to the input, keeping order. The variants differ only in passing the index or in
 * how null or empty lists are handled.
 */
package com.salesforce.android.smi.core.internal.data.mapper

internal fun <I : Any, O : Any> mapList(input: List<I>, mapSingle: (I) -> O): List<O> {
    val result: MutableList<O> = ArrayList(input.size)
    for (item in input) {
        result.add(mapSingle(item))
    }
    return result
}

internal fun <I : Any, O : Any> mapListIndexed(input: List<I>, mapSingle: (I, Int) -> O): List<O> {
    val result: MutableList<O> = ArrayList(input.size)
    for ((index, item) in input.withIndex()) {
        result.add(mapSingle(item, index))
    }
    return result
}

/**
 * A null input gives an empty list rather than null.
 */
@Suppress("ReturnCount")
internal fun <I : Any, O : Any> mapNullInputList(input: List<I>?, mapSingle: (I) -> O): List<O> {
    if (input == null) return emptyList()
    val result: MutableList<O> = ArrayList(input.size)
    for (item in input) {
        result.add(mapSingle(item))
    }
    return result
}

/**
 * An empty input returns null instead of an empty list, so callers get null for both absent and
 * empty data.
 */
internal fun <I : Any, O : Any> mapNullOutputList(input: List<I>, mapSingle: (I) -> O): List<O>? {
    if (input.isEmpty()) return null
    val result: MutableList<O> = ArrayList(input.size)
    for (item in input) {
        result.add(mapSingle(item))
    }
    return result
}

/** The receiver form of [mapList]; the JVM name keeps it apart from the two-argument form. */
@JvmName("mapReceiverList")
internal fun <I : Any, O : Any> List<I>.mapList(mapSingle: (I) -> O): List<O> = mapList(this, mapSingle)

@JvmName("mapReceiverListIndexed")
internal fun <I : Any, O : Any> List<I>.mapListIndexed(mapSingle: (I, Int) -> O): List<O> = mapListIndexed(this, mapSingle)
