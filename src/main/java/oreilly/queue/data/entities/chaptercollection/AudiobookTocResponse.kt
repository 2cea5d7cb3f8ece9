/*
 * Media-stream TOC response that holds last-position fields plus the ordered clip entries.
 */
package oreilly.queue.data.entities.chaptercollection

data class AudiobookTocResponse(
    var expiresAt: String = "",
    var lastContent: String = "",
    var lastPercent: Double = 0.0,
    var lastUpdate: String = "",
    var tableOfContents: List<AudioClipTocItem> = emptyList()
)
