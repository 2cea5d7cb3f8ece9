/*
 * Helpers for DirectoryItem entries: a section's required minutes become a minutes-and-seconds
 * label, a video clip is located in a table of contents by API URL, and a chapter API URL is built
 * from a section reference ID.
 */
package oreilly.queue.content.kotlin

import com.quadalor.queue.R
import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.entities.content.VideoClip
import java.util.Locale

fun DirectoryItem.formatDuration(): String {
    if (section == null || section.minutesRequired == 0.0) {
        return ""
    }
    val minutesRequired = section.minutesRequired
    // Negative durations are shown as zero.
    val chapterTime = if (minutesRequired > 0.0) 60f * minutesRequired else 0.0

    // For 2.5 minutes, chapterTime is 150 seconds, so mins is 2.5 and secs is 30, shown as 2 and
    // 30 after truncation.
    val mins = chapterTime / 60
    val secs = chapterTime % 60
    return String.format(
        Locale.US,
        QueueApplication.getInstance().getString(R.string.chapter_collection_chapter_duration_label),
        mins.toInt(),
        secs.toInt(),
    )
}

/**
 * Returns -1 when no item's section URL matches the clip's.
 */
fun List<DirectoryItem>.getTocIndexForVideoClip(clip: VideoClip) = indexOfFirst { it.section.apiUrl == clip.apiUrl }

fun DirectoryItem.populateFieldsFromRefId() {
    val refId = section.referenceId
    if (!refId.isNullOrEmpty()) {
        val bookIdAndChapterString = refId.split("-")
        // An ID like abc-5 yields /api/v1/book/abc/chapter/5.html, while an ID without exactly one
        // hyphen leaves the item unchanged.
        if (bookIdAndChapterString.size == 2) {
            val apiUrl = "/api/v1/book/${bookIdAndChapterString[0]}/chapter/${bookIdAndChapterString[1]}.html"
            section.parentIdentifier = bookIdAndChapterString[0]
            url = apiUrl
            section.apiUrl = apiUrl
            section.identifier = apiUrl
        }
    }
}
