/*
 * Refreshes a user's credentials. It sends the stored refresh token, if any, to the remote user
 * source and puts the returned authentication response on the user. It then checks the user's JWT
 * with validateJwt and saves the user only if that check passes. refreshJwtBlock is a var, so the
 * function it runs can be swapped; by default it calls refreshJwtAndStore.
 */
package oreilly.queue.data.sources

import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.data.entities.auth.User
import oreilly.queue.logging.AppLogger

/**
 * What UserRepository.refreshJwt runs: refreshJwtAndStore.
 */
internal var refreshJwtBlock: suspend (User, UserRepository) -> Unit = { user, repository -> repository.refreshJwtAndStore(user) }

/**
 * Refresh user's credentials and update stored copy
 */
@Throws(Exception::class)
suspend fun UserRepository.refreshJwtAndStore(user: User) {
    AppLogger.d(UserRepository.TAG, "refreshJwt()")

    // Fetch new authentication information
    val request: MutableMap<String, String> = HashMap()
    val existingAuthenticationResponse = user.authenticationResponse
    // With no earlier response, the request map is sent empty.
    if (existingAuthenticationResponse != null) {
        val refreshToken = Strings.valueOf(existingAuthenticationResponse.refreshToken)
        request["refresh_token"] = refreshToken
    }

    val authenticationResponse = remoteUserSource.refreshJwt(request)
    // The user object is changed before validation, so if validation fails it still holds the new
    // response even though save is skipped.
    user.authenticationResponse = authenticationResponse
    AppLogger.d(UserRepository.TAG, "Received new auth response: $authenticationResponse")

    // Validate against JWK
    val jwt = user.jwt
    val isValidated = validateJwt(jwt)
    if (!isValidated) {
        throw Exception("The refreshed JWT failed validation")
    }
    else {
        AppLogger.d(UserRepository.TAG, "New jwt passed validation!")
    }

    save(user)
}
