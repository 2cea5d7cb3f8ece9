/*
 * Converts milliseconds or seconds into whole units, dropping any remainder through integer
 * division.
 */
package oreilly.queue.utils.extensions

fun Long.msToHour() = this / (1000 * 60 * 60)

fun Long.msToMinutes() = this / 1000 / 60

fun Long.msToSeconds() = this / 1000

fun Long.secondsToHour() = this / 3600

/**
 * Whole hours are taken off first, so 3725 seconds gives 2 minutes.
 */
fun Long.secondsToMinutes() = this %3600 / 60
