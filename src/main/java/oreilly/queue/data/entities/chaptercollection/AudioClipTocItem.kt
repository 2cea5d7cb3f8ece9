/*
 * Table-of-contents entry for an audio clip whose section is an AudioClip.
 */
package oreilly.queue.data.entities.chaptercollection

import com.google.gson.annotations.SerializedName
import oreilly.queue.data.entities.content.AudioClip
import oreilly.queue.data.entities.content.Section

class AudioClipTocItem : TocItem() {

    var title: String? = null

    @SerializedName("reference_id")
    var referenceId: String? = null
    var ourn: String? = null

    @SerializedName("streaming_url")
    var streamingUrl: String? = null
    var duration: Int? = null

    override fun createNewChapterInstance(): Section {
        return AudioClip()
    }

    /**
     * Has content only when a section is attached and that section requires more than zero
     * minutes.
     */
    override fun hasContent(): Boolean {
        return section != null && section!!.minutesRequired > 0
    }
}
