package oreilly.queue.data.sources.remote.auth

import okhttp3.Interceptor
import okhttp3.Response
import oreilly.queue.Secrets
import oreilly.queue.grootClientId
import oreilly.queue.grootClientSecret
import oreilly.queue.logging.AppLogger

/**
 * Interceptor that uses a hard-coded Basic auth scheme header to authenticate against the
 * backend service, except for requests whose path is excluded.
 */
class GrootClientCredentialsInterceptor(
    private val pathsToExclude: List<String>,
    private val interceptorExceptionHandlerUseCase: InterceptorExceptionHandlerUseCase = InterceptorExceptionHandlerUseCase(),
) : Interceptor {
    /**
     * If the secrets cannot be loaded, this stays null and requests go out with an empty
     * Authorization header instead of crashing at construction.
     */
    private var secrets = try {
        Secrets()
    } catch (e: Throwable) {
        null
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()

        // The match is exact on the encoded path, so excluded entries need the same leading slash
        // and trailing slash form.
        return if (pathsToExclude.contains(request.url.encodedPath)) {
            // If the url path should be excluded, just proceed down the chain with the request as is.
            chain.proceed(request)
        } else {
            try {
                val clientCredential = secrets
                    ?.let { GrootClientCredentials(it.grootClientId, it.grootClientSecret) }

                // If no credentials are available, an empty value is sent rather than leaving out
                // the header.
                val authzCredentialsValue = clientCredential?.headerValue() ?: ""

                val authenticatedRequest = request.newBuilder()
                    .header("Authorization", authzCredentialsValue)
                    .build()

                chain.proceed(authenticatedRequest)
            } catch (e: Exception) {
                AppLogger.e(e)
                interceptorExceptionHandlerUseCase.invoke(request, e)
            }
        }
    }
}
