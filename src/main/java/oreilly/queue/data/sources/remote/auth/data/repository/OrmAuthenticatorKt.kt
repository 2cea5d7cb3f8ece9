/*
 * Counts a response and every priorResponse link; a first response gives 1.
 */
@file:JvmName("OrmAuthenticatorKt")

package oreilly.queue.data.sources.remote.auth.data.repository

import kotlin.sequences.count
import kotlin.sequences.generateSequence
import okhttp3.Response

val Response.responseCount: Int
    get() = generateSequence(this) { it.priorResponse }.count()
