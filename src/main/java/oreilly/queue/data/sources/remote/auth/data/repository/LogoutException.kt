/*
 * Thrown by OrmAuthenticator to signal sign-out when a token refresh cannot proceed.
 */
package oreilly.queue.data.sources.remote.auth.data.repository

class LogoutException(msg: String) : Exception(msg)
