package oreilly.queue.youroreilly

/**
 * Upper bound on how many registered lots are shown.
 */
private const val MAX_REGISTERED_LOTS_DISPLAY = 6
