package oreilly.queue

/**
 * Feature announcements stay off while this is false.
 */
private const val IS_SHOW_FEATURES_ANNOUNCEMENTS_ENABLED = false
