/*
 * Reads and writes a single persisted token string, where null means no token.
 */
package oreilly.queue.auth

interface EdgeCacheTokenStore {
    fun getToken(): String?
    fun setToken(token: String?)
}
