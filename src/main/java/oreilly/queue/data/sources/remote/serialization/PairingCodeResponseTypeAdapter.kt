/*
 * Handles a PairingCodeResponse whose jwt key holds a nested object. That object is read and
 * written by the AuthenticationResponse adapter from the shared Gson, which is looked up lazily on
 * first use.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.entities.auth.AuthenticationResponse
import oreilly.queue.data.entities.auth.PairingCodeResponse
import oreilly.queue.data.sources.remote.networking.ServiceGenerator

class PairingCodeResponseTypeAdapter : PolymorphicTypeAdapter<PairingCodeResponse>() {

    override fun createNewInstance(): PairingCodeResponse {
        return PairingCodeResponse()
    }

    private val authenticationResponseTypeAdapter by lazy {
        ServiceGenerator.getGson().getAdapter(AuthenticationResponse::class.java)
    }

    /**
     * Only jwt is handled here; any other key returns false without its value being read.
     */
    override fun processToken(value: PairingCodeResponse, name: String, reader: JsonReader): Boolean {
        when (name) {
            "jwt" -> value.jwt = authenticationResponseTypeAdapter.read(reader)
            else -> return false
        }

        return true
    }

    override fun writeTokens(out: JsonWriter, value: PairingCodeResponse) {
        out.name("jwt")
        authenticationResponseTypeAdapter.write(out, value.jwt)
    }

}
