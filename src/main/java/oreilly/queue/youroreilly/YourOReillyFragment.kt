package oreilly.queue.youroreilly

/**
 * Upper bound on how many registered lots are shown at once.
 */
private const val MAX_REGISTERED_LOTS_DISPLAY: Int = 6
