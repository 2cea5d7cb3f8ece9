/*
 * Maps a UsageEvent to and from a flat JSON object of identity, client, position, timing and
 * timestamp fields. Reading goes key by key through processToken, and both timestamps are handed
 * to the DateTime adapter taken from ServiceGenerator's Gson. Writing does not simply mirror
 * reading: an "idle" type is sent as "scrolling". The active-time pair is also sent as zeros
 * unless a stored flag and the work format allow the real values.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.entities.usageevents.UsageEvent
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.data.sources.remote.networking.ServiceGenerator
import org.joda.time.DateTime

class UsageEventTypeAdapter : PolymorphicTypeAdapter<UsageEvent>() {

  /**
   * Looked up lazily on first use, so constructing this adapter does not call
   * ServiceGenerator.getGson(). The adapter that is fetched is then reused for every later
   * timestamp.
   */
  private val dateTimeTypeAdapter: TypeAdapter<DateTime> by lazy {
    ServiceGenerator.getGson().getAdapter(DateTime::class.java)
  }

  override fun createNewInstance() = UsageEvent()

  override fun processToken(value: UsageEvent, name: String, reader: JsonReader): Boolean {
    // Several keys do not match their property names: content_format maps to sectionFormat,
    // content_identifier to sectionIdentifier, user_account_uuid to userPrimaryAccount,
    // user_profile_uuid to userIdentifier and usage_event_uuid to identifier. Unknown keys return
    // false with their value unread.
    return when (name) {
      "work_identifier" -> {
        value.workIdentifier = reader.nextString()
        true
      }
      "platform_name" -> {
        value.platformName = reader.nextString()
        true
      }
      "platform_environment" -> {
        value.platformEnvironment = reader.nextString()
        true
      }
      "work_format" -> {
        value.workFormat = reader.nextString()
        true
      }
      "content_format" -> {
        value.sectionFormat = reader.nextString()
        true
      }
      "usage_event_type" -> {
        value.type = reader.nextString()
        true
      }
      "user_account_uuid" -> {
        value.userPrimaryAccount = reader.nextString()
        true
      }
      "user_profile_uuid" -> {
        value.userIdentifier = reader.nextString()
        true
      }
      "user_groot_uuid" -> {
        value.userGrootIdentifier = reader.nextString()
        true
      }
      "user_agent" -> {
        value.userAgent = reader.nextString()
        true
      }
      "client_name" -> {
        value.clientName = reader.nextString()
        true
      }
      "client_version" -> {
        value.clientVersion = reader.nextString()
        true
      }
      "content_identifier" -> {
        value.sectionIdentifier = reader.nextString()
        true
      }
      "scrolling_restore_position" -> {
        // Scrolling positions are whole pixels read with nextInt, while the time positions below
        // are seconds read with nextDouble. So 12.5 is accepted for time_start_position but makes
        // the reader throw for scrolling_start_position.
        value.scrollingRestorePositionPixels = reader.nextInt()
        true
      }
      "scrolling_start_position" -> {
        value.scrollingStartPositionPixels = reader.nextInt()
        true
      }
      "scrolling_end_position" -> {
        value.scrollingEndPositionPixels = reader.nextInt()
        true
      }
      "scrolling_total_length" -> {
        value.scrollingTotalLengthPixels = reader.nextInt()
        true
      }
      "time_restore_position" -> {
        value.timeRestorePositionSecs = reader.nextDouble()
        true
      }
      "time_start_position" -> {
        value.timeStartPositionSecs = reader.nextDouble()
        true
      }
      "time_end_position" -> {
        value.timeEndPositionSecs = reader.nextDouble()
        true
      }
      "time_total_length" -> {
        value.timeTotalLengthSecs = reader.nextDouble()
        true
      }
      "playback_speed" -> {
        value.playbackSpeed = reader.nextString()
        true
      }
      "client_start_timestamp" -> {
        // Both timestamps are read and written by the same DateTime adapter, so their JSON format
        // is whatever that adapter produces and accepts.
        value.clientStartTimestamp = dateTimeTypeAdapter.read(reader)
        true
      }
      "client_end_timestamp" -> {
        value.clientEndTimestamp = dateTimeTypeAdapter.read(reader)
        true
      }
      "scroll_orientation" -> {
        value.scrollOrientation = reader.nextString()
        true
      }
      "ourn" -> {
        value.ourn = reader.nextString()
        true
      }
      "context" -> {
        value.context = reader.nextString()
        true
      }
      "usage_event_uuid" -> {
        value.identifier = reader.nextString()
        true
      }
      "is_offline" -> {
        value.isOffline = reader.nextBoolean()
        true
      }
      "paid_usage" -> {
        value.isPaidUsage = reader.nextBoolean()
        true
      }
      "active_time_end" -> {
        value.activeTimeEnd = reader.nextLong()
        true
      }
      "active_time_start" -> {
        value.activeTimeStart = reader.nextLong()
        true
      }
      else -> false
    }
  }

  /**
   * Keys are written in a different order than processToken lists them. This does not affect
   * reading, which matches each key by name.
   */
  override fun writeTokens(out: JsonWriter, value: UsageEvent) {
    out.name("usage_event_uuid").value(value.identifier)
    out.name("platform_name").value(value.platformName)
    out.name("platform_environment").value(value.platformEnvironment)
    out.name("work_format").value(value.workFormat)
    out.name("content_format").value(value.sectionFormat)
    // Only the outgoing value is changed: an event typed "idle" is sent as "scrolling", so reading
    // that JSON back gives "scrolling", not "idle".
    out.name("usage_event_type").value(if (value.type == "idle") "scrolling" else value.type)
    out.name("user_account_uuid").value(value.userPrimaryAccount)
    out.name("user_profile_uuid").value(value.userIdentifier)
    out.name("user_groot_uuid").value(value.userGrootIdentifier)
    out.name("user_agent").value(value.userAgent)
    out.name("client_name").value(value.clientName)
    out.name("client_version").value(value.clientVersion)
    out.name("is_offline").value(value.isOffline)
    out.name("paid_usage").value(value.isPaidUsage)
    out.name("work_identifier").value(value.workIdentifier)
    out.name("content_identifier").value(value.sectionIdentifier)
    out.name("scrolling_restore_position").value(value.scrollingRestorePositionPixels)
    out.name("scrolling_start_position").value(value.scrollingStartPositionPixels)
    out.name("scrolling_end_position").value(value.scrollingEndPositionPixels)
    out.name("scrolling_total_length").value(value.scrollingTotalLengthPixels)
    out.name("time_restore_position").value(value.timeRestorePositionSecs)
    out.name("time_start_position").value(value.timeStartPositionSecs)
    out.name("time_end_position").value(value.timeEndPositionSecs)

    // Active time is only reported when the flag is on and the work is neither video nor audiobook; otherwise it is sent as 0.
    if (SharedPreferencesManager.getBoolean("enable-time-based-usage-android-v2", false) && value.workFormat != "video" && value.workFormat != "audiobook") {
      // The flag is read from preferences on every write, so changing it affects the next event
      // serialized. For example, with the flag on, a "book" event sends its stored times, while a
      // "video" event sends zeros.
      out.name("active_time_end").value(value.activeTimeEnd)
      out.name("active_time_start").value(value.activeTimeStart)
    } else {
      // The keys are still written with 0 rather than left out, so the JSON always carries both
      // active-time fields.
      out.name("active_time_end").value(0L)
      out.name("active_time_start").value(0L)
    }

    out.name("time_total_length").value(value.timeTotalLengthSecs)
    out.name("playback_speed").value(value.playbackSpeed)
    // name() returns the writer, and apply lets the DateTime adapter write its value immediately
    // after the key. The timestamp is passed to that adapter unchanged, even when it is null.
    out.name("client_start_timestamp").apply { dateTimeTypeAdapter.write(this, value.clientStartTimestamp) }
    out.name("client_end_timestamp").apply { dateTimeTypeAdapter.write(this, value.clientEndTimestamp) }
    out.name("scroll_orientation").value(value.scrollOrientation)
    out.name("ourn").value(value.ourn)
    out.name("context").value(value.context)
  }
}
