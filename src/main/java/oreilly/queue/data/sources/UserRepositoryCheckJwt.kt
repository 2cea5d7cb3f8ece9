/*
 * Checks a JWT by fetching its JWK from the remote user source and letting that key verify it; a
 * null token or no key gives false.
 */
package oreilly.queue.data.sources

import oreilly.queue.data.entities.auth.Jwt
import oreilly.queue.logging.AppLogger

suspend fun UserRepository.checkJwt(jwt: Jwt?): Boolean {
    AppLogger.d(UserRepository.TAG, "Starting jwt validation")

    if (jwt == null) {
        return false
    }

    val jwk = remoteUserSource.fetchJwk(jwt)
    AppLogger.d(UserRepository.TAG, "Received JWK $jwk")

    if (jwk != null) {
        return jwk.verify(jwt)
    }
    return false
}
