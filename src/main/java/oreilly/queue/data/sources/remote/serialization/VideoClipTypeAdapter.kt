/*
 * Gives the inherited MediaSectionTypeAdapter a VideoClip whenever it asks for a new instance.
 */
package oreilly.queue.data.sources.remote.serialization

import oreilly.queue.data.entities.content.MediaSection
import oreilly.queue.data.entities.content.VideoClip

class VideoClipTypeAdapter : MediaSectionTypeAdapter<MediaSection>() {

    override fun createNewInstance(): VideoClip {
        return VideoClip()
    }

}
