package oreilly.queue.data.sources.remote.serialization;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import oreilly.queue.data.entities.utils.Dates;

import org.joda.time.DateTime;

/**
 * DateTimeDeserializer is used to convert a String to a DateTime.
 */
public class DateTimeDeserializer implements JsonDeserializer<DateTime> {

    /**
     * Deserialize the element of the date object.
     *
     * @param jsonElement The JsonElement the object is in.
     * @return Deserialized DateTime.
     * @throws JsonParseException any error in the parsing.
     */
    @Override
    public DateTime deserialize(JsonElement jsonElement, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {

        // JSON null, objects and arrays all give null instead of throwing.
        if (jsonElement.isJsonPrimitive()) {
            String value = jsonElement.getAsString();
            return deserialize(value);
        } else {
            return null;
        }
    }

    public static DateTime deserialize(String value) {
        value = correctMalformedDateTimeString(value);
        return Dates.stringToDate(value);
    }

    private static String correctMalformedDateTimeString(String originalDateTimeString) {
        // This template is searching for something of the following format yyyy-MM-dd\s
        String patternString = "\\d{4}-\\d{2}-\\d{2}(\\s)";
        Pattern pattern = Pattern.compile(patternString);
        Matcher matcher = pattern.matcher(originalDateTimeString);
        boolean hasMalformedDateTime = false;
        int replacePosition = 0;
        if (matcher.find()) {
            hasMalformedDateTime = true;
            replacePosition = matcher.start(1);
        }

        if (hasMalformedDateTime) {
            return String.format(Locale.US, "%sT%s", originalDateTimeString.substring(0, replacePosition), originalDateTimeString.substring(replacePosition + 1));
        } else {
            return originalDateTimeString;
        }

    }
}
