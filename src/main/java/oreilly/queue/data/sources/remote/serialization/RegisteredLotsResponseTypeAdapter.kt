/*
 * Converts a RegisteredLotsResponse to and from a JSON object with the keys trainings,
 * live_session_threshold and recording_delay. The trainings array goes through a Gson adapter for
 * Array<LotSeries> that is taken from ServiceGenerator. The two numeric settings are read and
 * written directly as longs.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.entities.lots.LotSeries
import oreilly.queue.data.sources.remote.lots.RegisteredLotsResponse
import oreilly.queue.data.sources.remote.networking.ServiceGenerator

class RegisteredLotsResponseTypeAdapter : TypeAdapter<RegisteredLotsResponse>() {

    /**
     * Resolved on first use rather than when the adapter is built, so ServiceGenerator.getGson()
     * is not called until the first read or write.
     */
    private val lotSeriesTypeAdapter: TypeAdapter<Array<LotSeries>> by lazy {
        ServiceGenerator.getGson().getAdapter(Array<LotSeries>::class.java)
    }

    override fun read(reader: JsonReader): RegisteredLotsResponse {
        val value = RegisteredLotsResponse()
        reader.apply {
            beginObject()
            while (hasNext()) {
                val name = nextName()
                // A null value is skipped before its key is matched. For example,
                // "recording_delay": null leaves sessionRecordingDelayMillis at the default from
                // RegisteredLotsResponse() instead of failing inside nextLong.
                if (peek() == JsonToken.NULL) {
                    skipValue()
                    continue
                }
                // Unknown keys have their value skipped so the reader moves on to the next key;
                // only these three keys are read.
                when (name) {
                    "trainings" -> value.lotSeriesList =
                        lotSeriesTypeAdapter.read(this).asList()
                    "live_session_threshold" -> value.joinSessionAdvanceThresholdMillis = nextLong()
                    "recording_delay" -> value.sessionRecordingDelayMillis = nextLong()
                    else -> skipValue()
                }
            }
            endObject()
        }
        return value
    }

    override fun write(out: JsonWriter, value: RegisteredLotsResponse) {
        out.apply {
            value.apply {
                beginObject()
                name("trainings")
                // The list is converted to an array to match the adapter's Array<LotSeries> type.
                lotSeriesTypeAdapter.write(out, lotSeriesList.toTypedArray())
                name("live_session_threshold").value(joinSessionAdvanceThresholdMillis)
                name("recording_delay").value(sessionRecordingDelayMillis)
                endObject()
            }
        }
    }
}
