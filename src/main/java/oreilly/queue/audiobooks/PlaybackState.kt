/*
 * Holds the current media id, if any, and whether the chapter has changed.
 */
package oreilly.queue.audiobooks

data class PlaybackState(
    val currentMediaId: Long? = null,
    val hasChangedChapter: Boolean = false
)
