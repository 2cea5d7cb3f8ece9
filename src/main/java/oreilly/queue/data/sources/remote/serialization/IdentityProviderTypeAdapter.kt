/*
 * Maps an IdentityProvider to and from JSON using the keys name, pairing_code_required and url.
 * createNewInstance starts with all three fields null, and processToken sets each one as its key
 * appears, so keys absent from the input stay null.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.sources.remote.auth.IdentityProvider

class IdentityProviderTypeAdapter : PolymorphicTypeAdapter<IdentityProvider>() {

    override fun createNewInstance(): IdentityProvider {
        return IdentityProvider(null, null, null)
    }

    /**
     * Any other key returns false without its value being read.
     */
    override fun processToken(value: IdentityProvider, name: String, reader: JsonReader): Boolean {
        when (name) {
            "name" -> value.name = reader.nextString()
            "pairing_code_required" -> value.pairingCodeRequired = reader.nextBoolean()
            "url" -> value.url = reader.nextString()
            else -> return false
        }

        return true
    }

    override fun writeTokens(out: JsonWriter, value: IdentityProvider) {
        out.name("name").value(value.name)
        out.name("pairing_code_required").value(value.pairingCodeRequired)
        out.name("url").value(value.url)
    }
}
