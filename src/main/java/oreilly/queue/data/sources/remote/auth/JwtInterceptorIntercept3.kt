/*
 * Refreshes the JWT by calling executeRefreshJwtWithRetries with the interceptor's REFRESH_RETRIES
 * count.
 */
package oreilly.queue.data.sources.remote.auth

internal suspend fun JwtInterceptor.refreshJwtWithRetries(): Boolean = executeRefreshJwtWithRetries(JwtInterceptor.REFRESH_RETRIES)
