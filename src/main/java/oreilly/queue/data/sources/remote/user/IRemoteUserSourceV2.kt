/*
 * Contract for the injected remote user source that RemoteUserSourceV2 implements. It takes the
 * installation id and the TV flag as arguments, returns raw authentication responses instead of a
 * User, and adds a fetch of the user's topics.
 */
package oreilly.queue.data.sources.remote.user

import java.io.IOException
import kotlin.Throws
import oreilly.queue.data.entities.auth.AuthenticationResponse
import oreilly.queue.data.entities.auth.Jwks
import oreilly.queue.data.entities.auth.Jwt
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.data.sources.remote.auth.IdpLookupResponse

interface IRemoteUserSourceV2 {

    suspend fun fetchUserDetails(): User?
    suspend fun fetchUserTopics(): List<Topic>

    /**
     * In the implementation, success returns the token response after its tokens are saved, and
     * failure throws rather than returning null.
     */
    suspend fun performEmailPassSignIn(email: String, password: String): AuthenticationResponse?

    suspend fun performPairingCodeSignIn(installUuid: String, deviceType: String, email: String): String

    suspend fun performSingleSignOnLookup(email: String): IdpLookupResponse?

    suspend fun executeCodeExchange(code: String): AuthenticationResponse?

    suspend fun fetchJwk(jwt: Jwt): Jwks.Jwk?

    @Throws(IOException::class)
    fun fetchJwkLegacy(jwt: Jwt): Jwks.Jwk?

    suspend fun fetchSocialProviders(): Map<String, String>?

    @Throws(IOException::class)
    suspend fun performPairingCodeValidation(isTv: Boolean,
                                             installUuid: String,
                                             pairingCode: String,
                                             email: String): AuthenticationResponse?
}
