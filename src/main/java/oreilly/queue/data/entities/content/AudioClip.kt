/*
 * Audio media section reporting format "audio-clip" and content type AUDIO_CLIP, with a start
 * offset in milliseconds, a media id and download, browsing and last-viewed flags.
 */
package oreilly.queue.data.entities.content

class AudioClip : MediaSection() {
    var startMillis: Long = 0
    var mediaId: String? = null
    var downloaded: Boolean = false
    var browsable: Boolean? = false
    var isLastViewed: Boolean? = false

    override fun getFormat(): String {
        return "audio-clip"
    }

    override fun getContentType(): FormattedContent.ContentType? {
        return FormattedContent.ContentType.AUDIO_CLIP
    }
}
