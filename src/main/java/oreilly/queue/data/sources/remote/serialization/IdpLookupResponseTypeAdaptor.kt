/*
 * Gson adapter for IdpLookupResponse that reads and writes two fields: login_url as a string and
 * pairing_code_required as a boolean. Reading starts from an instance with both fields null and
 * sets each one as its name appears.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.sources.remote.auth.IdpLookupResponse

class IdpLookupResponseTypeAdaptor : PolymorphicTypeAdapter<IdpLookupResponse>() {
    /**
     * Fields absent from the JSON stay null.
     */
    override fun createNewInstance() = IdpLookupResponse(null, null)

    override fun processToken(value: IdpLookupResponse, name: String, reader: JsonReader): Boolean {
        when (name) {
            "login_url" -> {
                value.loginUrl = reader.nextString()
            }
            "pairing_code_required" -> {
                value.pairingCodeRequired = reader.nextBoolean()
            }
            else -> return false
        }
        // Reached only for the two known names. Each of them has already consumed its value from
        // the reader.
        return true
    }

    override fun writeTokens(out: JsonWriter, value: IdpLookupResponse) {
        out.name("login_url").value(value.loginUrl)
        out.name("pairing_code_required").value(value.pairingCodeRequired)
    }
}
