/*
 * Builds AudioClip objects by giving the media-section adapter a fresh AudioClip whenever it needs
 * a new instance.
 */
package oreilly.queue.data.sources.remote.serialization

import oreilly.queue.data.entities.content.AudioClip
import oreilly.queue.data.entities.content.MediaSection

/**
 * Implementation of [TypeAdapter] for [AudioClip] items.
 */
class AudioClipTypeAdapter : MediaSectionTypeAdapter<MediaSection>() {

    override fun createNewInstance() = AudioClip()
}
