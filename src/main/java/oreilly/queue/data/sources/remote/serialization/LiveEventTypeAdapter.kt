/*
 * Extends the content element parsing with an events list that travels as a JSON string. Reading
 * parses that string into a List<Event>, and writing serialises the list back into one string
 * value. The parent gets each key first.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import java.lang.reflect.Type
import oreilly.queue.data.entities.content.Event
import oreilly.queue.data.entities.content.LiveEvent

class LiveEventTypeAdapter : AbstractContentElementTypeAdapter<LiveEvent>() {
    override fun createNewInstance(): LiveEvent {
        return LiveEvent()
    }

    /**
     * Holds the full List<Event> type, which a plain class literal would lose to erasure.
     */
    private val typeToken: Type = object : TypeToken<List<Event>>() {}.type

    override fun processToken(value: LiveEvent?, name: String?, reader: JsonReader?): Boolean {
        if (super.processToken(value, name, reader)) {
            return true
        }

        if (name == "events") {
            value?.events = Gson().fromJson(reader?.nextString(), typeToken)
            return true
        }

        return false
    }

    override fun writeTokens(out: JsonWriter?, value: LiveEvent?) {
        super.writeTokens(out, value)
        out?.name("events")?.value(Gson().toJson(value?.events))
    }
}
