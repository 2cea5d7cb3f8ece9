package oreilly.queue.audiobooks

// Fine tuning
private const val POSITION_UPDATE_INTERVAL_MILLIS = 100L
/**
 * Default skip distances: forward 30,000 and backward 15,000.
 */
private const val DEFAULT_SKIP_FORWARD_MILLIS = 30_000
private const val DEFAULT_SKIP_BACKWARD_MILLIS = 15_000
