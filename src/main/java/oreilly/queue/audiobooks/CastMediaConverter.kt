/*
 * Declares the HLS (m3u8) playlist MIME type as a shared constant.
 */
package oreilly.queue.audiobooks

const val CONTENT_TYPE_M3U8 = "application/vnd.apple.mpegurl"
