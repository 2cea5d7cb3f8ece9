package oreilly.queue.audiobooks

/**
 * Key under which an audiobook is handed to this screen.
 */
const val AUDIOBOOK_TRANSFER_KEY = "AUDIOBOOK_TRANSFER_KEY"
