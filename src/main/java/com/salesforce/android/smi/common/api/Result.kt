/*
 * Sealed result of the SDK's calls. asSuccess, data and getData all give null for both Error and
 * Empty, so callers that must tell those two apart need a when over the three cases.
 */
package com.salesforce.android.smi.common.api

/**
 * The outcome of an SDK call: [Success] with its data, [Error] with the exception that stopped it,
 * or [Empty] when the call succeeded with nothing to return.
 */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Error(val exception: Exception) : Result<Nothing>()
    object Empty : Result<Nothing>()

    /** This result as a [Success], or null. */
    fun asSuccess(): Success<T>? = this as? Success<T>
}

/** The wrapped data of a [Result.Success], else null. */
val <T> Result<T>.data: T?
    @JvmName("dataOrNull") get() = (this as? Result.Success<T>)?.data

/** The wrapped data of a [Result.Success], else null. */
fun <T> Result<T>.getData(): T? = data
