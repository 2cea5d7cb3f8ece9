/*
 * Decodes the identity provider lookup reply: a list of providers plus two boolean flags. Each
 * list element is handed to the IdentityProvider adapter on the shared Gson, so provider keys are
 * parsed in one place. writeTokens mirrors the read side by emitting the array first and then the
 * two flags.
 */
package oreilly.queue.data.sources.remote.serialization

import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonWriter
import oreilly.queue.data.sources.remote.auth.IdentityProvider
import oreilly.queue.data.sources.remote.auth.IdpLookupResponse
import oreilly.queue.data.sources.remote.networking.ServiceGenerator

class IdpLookupResponseTypeAdapter : PolymorphicTypeAdapter<IdpLookupResponse>() {

    override fun createNewInstance(): IdpLookupResponse {
        return IdpLookupResponse()
    }

    /**
     * Resolved lazily from the shared Gson on first read or write.
     */
    private val identityProviderTypeAdapter by lazy {
        ServiceGenerator.getGson().getAdapter(IdentityProvider::class.java)
    }

    override fun processToken(value: IdpLookupResponse, name: String, reader: JsonReader): Boolean {
        when (name) {
            "identity_providers" -> {
                // iterate through the IdentityProvider list and put into value.identityProviders
                reader.beginArray()
                // A fresh list replaces any earlier value, so an empty array yields an empty list
                // rather than keeping old entries.
                val files = mutableListOf<IdentityProvider>()
                while (reader.hasNext()) {
                    // Each element must decode to a non-null provider, because the non-null
                    // assertion throws on a JSON null entry.
                    val file = identityProviderTypeAdapter.read(reader)!!
                    files.add(file)
                }
                value.identityProviders = files
                reader.endArray()
            }
            "pairing_code_required_for_user" -> value.pairingCodeRequiredForUser = reader.nextBoolean()
            "password_login_allowed" -> value.passwordLoginAllowed = reader.nextBoolean()
            else -> return false
        }

        return true
    }

    override fun writeTokens(out: JsonWriter, value: IdpLookupResponse) {
        out.name("identity_providers")
        out.beginArray()
        value.identityProviders.forEach {
            identityProviderTypeAdapter.write(out, it)
        }
        out.endArray()
        out.name("pairing_code_required_for_user").value(value.pairingCodeRequiredForUser)
        out.name("password_login_allowed").value(value.passwordLoginAllowed)
    }
}
