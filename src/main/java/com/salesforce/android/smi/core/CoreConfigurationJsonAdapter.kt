/*
 * Converts CoreConfiguration to and from a JSON object whose keys are Url, OrganizationId and
 * DeveloperName. fromJson matches each key against the options table, decodes its value with the
 * URL or String adapter, and builds the object only after the whole JSON object has been read.
 * toJson writes the same three keys, so its output can be read back by fromJson.
 */
package com.salesforce.android.smi.core

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.net.URL

class CoreConfigurationJsonAdapter(moshi: Moshi) : JsonAdapter<CoreConfiguration>() {
    /**
     * The index of each key here is the number selectName returns, and the when branches in
     * fromJson depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("Url", "OrganizationId",
            "DeveloperName")

    private val urlAdapter: JsonAdapter<URL> = moshi.adapter(URL::class.java, emptySet(),
            "serviceAPI")

    /**
     * A single String adapter decodes both organizationId and developerName.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "organizationId")

    override fun toString(): String {
        // The capacity is 21 + 17 + 1 = 39 characters, which is exactly the length of
        // "GeneratedJsonAdapter(CoreConfiguration)".
        val builder = StringBuilder(39)
        builder.append("GeneratedJsonAdapter(").append("CoreConfiguration").append(')')
        return builder.toString()
    }

    override fun fromJson(reader: JsonReader): CoreConfiguration {
        reader.beginObject()
        var serviceAPI: URL? = null
        var organizationId: String? = null
        var developerName: String? = null
        while (reader.hasNext()) {
            // If a key appears more than once, its last value wins, because each branch overwrites
            // the local variable.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    serviceAPI = urlAdapter.fromJson(reader)
                    // An explicit JSON null fails here with unexpectedNull, while an absent key
                    // fails later with missingProperty.
                    if (serviceAPI == null) {
                        throw Util.unexpectedNull("serviceAPI", "Url", reader)
                    }
                }
                1 -> {
                    organizationId = stringAdapter.fromJson(reader)
                    if (organizationId == null) {
                        throw Util.unexpectedNull("organizationId", "OrganizationId", reader)
                    }
                }
                2 -> {
                    developerName = stringAdapter.fromJson(reader)
                    if (developerName == null) {
                        throw Util.unexpectedNull("developerName", "DeveloperName", reader)
                    }
                }
            }
        }
        reader.endObject()
        // All three properties are required, so an object without any one of them fails after
        // endObject.
        return CoreConfiguration(
                serviceAPI = serviceAPI ?: throw Util.missingProperty("serviceAPI", "Url",
                        reader),
                organizationId = organizationId ?: throw Util.missingProperty("organizationId",
                        "OrganizationId", reader),
                developerName = developerName ?: throw Util.missingProperty("developerName",
                        "DeveloperName", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: CoreConfiguration?) {
        // Null values are rejected here; the adapter must be wrapped with nullSafe() to write
        // nullable values.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("Url")
        urlAdapter.toJson(writer, value.serviceAPI)
        writer.name("OrganizationId")
        stringAdapter.toJson(writer, value.organizationId)
        writer.name("DeveloperName")
        stringAdapter.toJson(writer, value.developerName)
        writer.endObject()
    }
}
