package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.joda.time.DateTime;

/**
 * DateTimeSerializer is used to convert a DateTime to a String.
 */
public class DateTimeSerializer implements JsonSerializer<DateTime> {

    /**
     * Serializes the DateTime as its String form.
     *
     * @param src       The DateTime to be serialized.
     * @param typeOfSrc The type of the DateTime object.
     * @param context   The context of the DateTime object.
     * @return The converted JsonElement object.
     */
    @Override
    public JsonElement serialize(DateTime src, Type typeOfSrc,
                                 JsonSerializationContext context) {
        // Writes DateTime.toString, which Joda prints in ISO 8601 form, so the deserializer can
        // read it back.
        return new JsonPrimitive(src.toString());
    }
}
