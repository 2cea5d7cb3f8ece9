/*
 * Converts an AuthenticationResponse to and from JSON by mapping five snake_case keys to its
 * fields. Reading starts from an instance where every field is null and fills each field whose key
 * appears. Writing emits all five keys in a fixed order.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter

import oreilly.queue.data.entities.auth.AuthenticationResponse

class AuthenticationResponseTypeAdapter : PolymorphicTypeAdapter<AuthenticationResponse>() {

    override fun createNewInstance(): AuthenticationResponse {
        // All five fields start out null, so any key that is missing from the JSON leaves its
        // field null.
        return AuthenticationResponse(null, null, null, null, null)
    }

    /**
     * Returns true only after the value of a known key has been read. Any other name returns
     * false, and its value is left unread.
     */
    override fun processToken(value: AuthenticationResponse, name: String, reader: JsonReader): Boolean {
        when (name) {
            "id_token" -> value.idToken = reader.nextString()
            "refresh_token" -> value.refreshToken = reader.nextString()
            "logged_in" -> value.loggedIn = reader.nextBoolean()
            "redirect_uri" -> value.redirectUri = reader.nextString()
            "uuid" -> value.uuid = reader.nextString()
            else -> return false
        }
        return true
    }

    override fun writeTokens(out: JsonWriter, value: AuthenticationResponse) {
        out.name("id_token").value(value.idToken)
        out.name("refresh_token").value(value.refreshToken)
        out.name("logged_in").value(value.loggedIn)
        out.name("redirect_uri").value(value.redirectUri)
        out.name("uuid").value(value.uuid)
    }
}
