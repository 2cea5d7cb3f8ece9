/*
 * Maps a VideoClipResponse to and from JSON. Reading accepts all seven keys, but writing emits
 * only one of the two URLs, so a round trip can drop stream_url.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.entities.video.VideoClipResponse

class VideoClipResponseTypeAdapter : PolymorphicTypeAdapter<VideoClipResponse>() {

  override fun createNewInstance() = VideoClipResponse()

  override fun processToken(value: VideoClipResponse, name: String, reader: JsonReader): Boolean {
    return when (name) {
      "expires_at" -> {
        value.expiresAt = reader.nextString()
        true
      }
      "stream_url" -> {
        value.streamUrl = reader.nextString()
        true
      }
      "last_percent" -> {
        value.lastPercent = reader.nextDouble()
        true
      }
      "last_update" -> {
        value.lastUpdate = reader.nextString()
        true
      }
      "duration" -> {
        // duration is read with nextInt, so a fractional duration throws, whereas last_percent
        // accepts fractions through nextDouble.
        value.duration = reader.nextInt()
        true
      }
      "ourn" -> {
        value.ourn = reader.nextString()
        true
      }
      "download_url" -> {
        value.downloadUrl = reader.nextString()
        true
      }
      else -> false
    }
  }

  override fun writeTokens(out: JsonWriter, value: VideoClipResponse) {
    out.name("expires_at").value(value.expiresAt)
    // A non-empty download URL takes precedence. For example, when both URLs are set, only
    // download_url is written and the stream URL is lost. An empty or null download URL counts as
    // absent, so stream_url is written instead.
    if (value.downloadUrl.isNullOrEmpty()) {
      out.name("stream_url").value(value.streamUrl)
    } else {
      out.name("download_url").value(value.downloadUrl)
    }
    out.name("last_percent").value(value.lastPercent)
    out.name("last_update").value(value.lastUpdate)
    out.name("duration").value(value.duration)
    out.name("ourn").value(value.ourn)
  }
}
