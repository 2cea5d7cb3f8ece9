/*
 * Room type converters that turn entity values into column values and back. Enums are stored by
 * ordinal or by name, string maps as JSON text, and URLs as strings. Each pair must be an exact
 * inverse, since Room writes with one function and reads with the other.
 */
package com.salesforce.android.smi.core.internal.data.local.converters

import androidx.room.TypeConverter
import com.salesforce.android.smi.network.data.domain.conversationEntry.ConversationEntryStatus
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.ChoicesResponseFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.MessageFormat
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import org.json.JSONObject
import java.net.URL

/** Room column forms of the types the entities hold. */
internal object ConversationEntryStatusConverter {
    /**
     * Stores the enum's position, so inserting a constant in the middle or reordering entries
     * changes the meaning of rows already saved.
     */
    @TypeConverter
    @JvmStatic
    fun statusToInt(status: ConversationEntryStatus): Int = status.ordinal

    /**
     * Looks the stored position up in entries. A value outside 0 until the entry count throws
     * IndexOutOfBoundsException.
     */
    @TypeConverter
    @JvmStatic
    fun intToStatus(value: Int): ConversationEntryStatus = ConversationEntryStatus.entries[value]
}

internal object FormatTypeConverter {
    /**
     * Tried in this order when reading. If two format enums share a constant name, the earlier
     * helper wins.
     */
    private val helpers: List<MessageFormat.FormatType.EnumValueTypeHelper<out MessageFormat.FormatType>> = listOf(
        StaticContentFormat.StaticContentFormatType,
        ChoicesFormat.ChoicesFormatType,
        ChoicesResponseFormat.ChoicesResponseFormatType,
    )

    /**
     * Stores the constant's name. A FormatType that is not an enum fails the cast with
     * ClassCastException.
     */
    @TypeConverter
    @JvmStatic
    fun typeToString(type: MessageFormat.FormatType): String = (type as Enum<*>).name

    /**
     * Returns the first helper match, so a name known only to ChoicesFormatType comes back as that
     * type. A name no helper knows throws IllegalArgumentException.
     */
    @TypeConverter
    @JvmStatic
    fun stringToType(value: String): MessageFormat.FormatType =
        helpers.firstNotNullOfOrNull { it.enumValueOfOrNull(value) }
            ?: throw IllegalArgumentException("Unknown format type: $value")
}

internal object MapConverter {
    /**
     * Writes the map as a JSON object, so a map of a to 1 becomes {"a":"1"}.
     */
    @TypeConverter
    @JvmStatic
    fun mapToString(map: Map<String, String>): String = JSONObject(map).toString()

    /**
     * Reads every key back with getString. Text that is not a JSON object makes the JSONObject
     * constructor throw JSONException.
     */
    @TypeConverter
    @JvmStatic
    fun stringToMap(value: String): Map<String, String> {
        val json = JSONObject(value)
        return json.keys().asSequence().associateWith { json.getString(it) }
    }
}

internal object UrlConverter {
    @TypeConverter
    @JvmStatic
    fun urlToString(url: URL?): String? = url?.toString()

    /**
     * Null passes through in both directions. A stored string that is not a valid URL makes the
     * URL constructor throw MalformedURLException.
     */
    @TypeConverter
    @JvmStatic
    fun stringToUrl(value: String?): URL? = value?.let { URL(it) }
}
