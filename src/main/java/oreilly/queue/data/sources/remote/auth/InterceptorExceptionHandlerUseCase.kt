/*
 * Turns an exception raised while an interceptor runs a request into a built OkHttp response.
 * invoke gets a readable message from handleException, then wraps that message with the original
 * request.
 */
package oreilly.queue.data.sources.remote.auth

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http2.ConnectionShutdownException

/**
 * This class handles all exceptions from network interceptors and return
 * a custom response to the interceptors
 */
class InterceptorExceptionHandlerUseCase {

    private fun handleException(e: Exception): String {
        // Order matters here: the timeout, unknown-host and shutdown exceptions all extend
        // IOException, so the general IOException branch must stay after them.
        return when (e) {
            is SocketTimeoutException -> {
                "Please check your internet connection"
            }
            is UnknownHostException -> {
                "Unable to make a connection. Please check your internet"
            }
            is ConnectionShutdownException -> {
                "Connection shutdown. Please check your internet"
            }
            is IOException -> {
                "Server is unreachable, please try again later."
            }
            is IllegalStateException -> {
                // A null message becomes the text "null" here, as it does in the fallback branch.
                e.message.toString()
            }
            else -> {
                e.message.toString()
            }
        }
    }

    operator fun invoke(request: Request, e: Exception): Response {
        val message = handleException(e)
        // Code 999 lies outside 200..299, so isSuccessful is false. The body holds the exception's
        // toString inside braces and has no media type.
        return Response.Builder()
            .request(request)
            .protocol(Protocol.HTTP_1_1)
            .code(999)
            .message(message)
            .body("{${e}}".toResponseBody(null))
            .build()
    }
}
