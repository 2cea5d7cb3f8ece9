package oreilly.queue.audiobooks

/**
 * Log tag for this service's messages.
 */
private const val TAG = "AudioService"

const val COMMAND_STOP_SERVICE =
    "COMMAND_STOP_SERVICE"
const val COMMAND_SET_PLAYBACK_SPEED =
    "COMMAND_SET_PLAYBACK_SPEED"
/**
 * Command names and extra keys are plain strings, so senders and receivers must use these
 * constants rather than literals.
 */
const val COMMAND_SAVE_POSITION = "COMMAND_SAVE_POSITION"

const val KEY_PLAYBACK_SPEED = "KEY_PLAYBACK_SPEED"
/**
 * Unlike its neighbours, this key carries a package prefix.
 */
const val KEY_AUDIOBOOK_COVER_URI = "oreilly.queue.audiobooks.KEY_AUDIOBOOK_COVER_URI"
const val KEY_LAST_CONTENT_START_MILLIS = "KEY_LAST_CONTENT_START_MILLIS"
const val KEY_IS_LAST_CONTENT = "KEY_IS_LAST_CONTENT"

private const val ORM_ROOT = "ORM_ROOT"

/**
 * Period between usage-tracking updates, kept as Long for timing APIs.
 */
private const val USAGE_TRACKING_INTERVAL = 500L
