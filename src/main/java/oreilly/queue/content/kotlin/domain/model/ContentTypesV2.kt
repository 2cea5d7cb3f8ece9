/*
 * Holds the lowercase string keys for content kinds. Most work types have a matching section key,
 * for example "epub" with "epub-section"; article has none, and unknown has its own
 * "unknown-section".
 */
package oreilly.queue.content.kotlin.domain.model

/**
 * Content type constants.
 */
object ContentTypesV2 {
    const val ARTICLE = "article"
    const val AUDIO_SECTION = "audio-clip"
    const val AUDIO_WORK = "audio"
    const val EPUB_SECTION = "epub-section"
    const val EPUB_WORK = "epub"
    const val PDF_SECTION = "pdf-section"
    const val PDF_WORK = "pdf"
    const val UNKNOWN = "unknown"
    const val UNKNOWN_SECTION = "unknown-section"
    const val VIDEO_SECTION = "video-clip"
    const val VIDEO_WORK = "video"

}
