package oreilly.queue.data.sources.remote.auth

/**
 * A generic data class to hold tokenAuthApiError
 *
 * @param level represents the status code or custom severity
 * @param message represents the description
 */
data class JwtRefreshError(val level: String, val message: String)
