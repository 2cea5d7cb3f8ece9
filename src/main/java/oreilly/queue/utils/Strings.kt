package oreilly.queue.utils

import oreilly.queue.logging.AppLogger

/**
 * Logs a debug message tagged by the caller's class.
 */
fun logd(instance: Any?, message: String?) = AppLogger.d(instance, message)

/**
 * A title's own OURN, its first four parts ("urn:orm:<type>:<identifier>"), from an OURN that may
 * name a part of the title, e.g. "urn:orm:book:123:chapter:ch01.html" gives "urn:orm:book:123".
 */
fun String.sanitizedOurn(): String = split(":").take(4).joinToString(":")

/**
 * The names joined by ", " (for example "Ann, Bob"); null for an empty list.
 */
fun List<String>.transformWithCommaSeparator(): String? = takeIf { it.isNotEmpty() }?.joinToString(", ")
