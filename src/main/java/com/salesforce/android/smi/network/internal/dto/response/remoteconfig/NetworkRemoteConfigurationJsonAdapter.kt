/*
 * Converts NetworkRemoteConfiguration to and from a JSON object with Moshi. The nested config goes
 * through Moshi's adapter for NetworkEmbeddedServiceConfig, and the timestamp goes through the
 * primitive long adapter. Reading walks the object's names, keeps the last value seen for each
 * known name and skips unknown ones. Writing emits both fields in a fixed order.
 */
package com.salesforce.android.smi.network.internal.dto.response.remoteconfig

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class NetworkRemoteConfigurationJsonAdapter(moshi: Moshi) :
    JsonAdapter<NetworkRemoteConfiguration>() {
  /**
   * The index order here must match the 0 and 1 branches in fromJson, since selectName returns -1
   * for any other name.
   */
  private val options: JsonReader.Options =
      JsonReader.Options.of("embeddedServiceConfig", "timestamp")

  private val networkEmbeddedServiceConfigAdapter: JsonAdapter<NetworkEmbeddedServiceConfig> =
      moshi.adapter(NetworkEmbeddedServiceConfig::class.java, emptySet(), "embeddedServiceConfig")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "timestamp")

  override fun toString(): String = buildString(48) {
      append("GeneratedJsonAdapter(").append("NetworkRemoteConfiguration").append(')')
  }

  override fun fromJson(reader: JsonReader): NetworkRemoteConfiguration {
    var embeddedServiceConfig: NetworkEmbeddedServiceConfig? = null
    var timestamp: Long? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for either field throws at once instead of counting as absent.
        0 -> embeddedServiceConfig =
            networkEmbeddedServiceConfigAdapter.fromJson(reader) ?: throw Util.unexpectedNull("embeddedServiceConfig", "embeddedServiceConfig", reader)
        1 -> timestamp = longAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("timestamp", "timestamp", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Fields still unset after the whole object is read throw missingProperty, so {"timestamp": 5}
    // alone fails.
    return NetworkRemoteConfiguration(
        embeddedServiceConfig = embeddedServiceConfig ?: throw
            Util.missingProperty("embeddedServiceConfig", "embeddedServiceConfig", reader),
        timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: NetworkRemoteConfiguration?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("embeddedServiceConfig")
    networkEmbeddedServiceConfigAdapter.toJson(writer, value_.embeddedServiceConfig)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
