/*
 * String values naming the recordings and upcoming live event presets.
 */
package oreilly.queue.lots.domain.model

object LiveEventPreset {
    const val RECORDINGS = "recordings"
    const val UPCOMING = "upcoming"
}
