/*
 * Contract for the remote user and authentication calls that RemoteUserSource implements: email
 * and password or pairing code sign-in, single sign-on lookup, code exchange, JWT refresh, signing
 * key lookup and social provider listing.
 */
package oreilly.queue.data.sources.remote.user

import oreilly.queue.data.entities.auth.AuthenticationResponse
import oreilly.queue.data.entities.auth.Jwks
import oreilly.queue.data.entities.auth.Jwt
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.sources.remote.auth.IdpLookupResponse

interface IRemoteUserSource {

    /**
     * RemoteUserSource returns null here only for a 401 status and throws for other failures.
     */
    suspend fun fetchUserDetails(): User?
    suspend fun performEmailPassSignIn(email: String, password: String): User
    suspend fun performPairingCodeSignIn(deviceType: String, email: String): String
    suspend fun performSingleSignOnLookup(email: String): IdpLookupResponse?
    suspend fun executeCodeExchange(code: String): AuthenticationResponse
    suspend fun fetchJwk(jwt: Jwt): Jwks.Jwk?
    suspend fun refreshJwt(body: Map<String, String>): AuthenticationResponse
    suspend fun fetchSocialProviders(): Map<String, String>
    suspend fun performPairingCodeValidation(pairingCode: String, email: String): User
}
