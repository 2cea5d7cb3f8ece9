/*
 * Adds a bearer Authorization header from the stored JWT to each outgoing request and turns
 * exceptions raised while proceeding into synthetic responses. A LogoutException starts an
 * app-wide logout on the main dispatcher and yields a 401 response. Any other Exception is logged,
 * and handleException maps it to a 999 response whose message is user-facing text. Callers
 * therefore receive these failures as non-success responses rather than as thrown exceptions.
 */
package oreilly.queue.data.sources.remote.auth.data.repository.interceptor

import java.io.IOException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import okhttp3.internal.http2.ConnectionShutdownException
import oreilly.queue.QueueApplication
import oreilly.queue.data.sources.remote.auth.data.repository.LogoutException
import oreilly.queue.data.sources.remote.auth.domain.preferences.Preferences
import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.DispatcherFacade

/**
 * The OrmInterceptor attaches the stored JWT token as a bearer token to each API call made
 * throughout the app.
 *
 * Whenever a LogoutException is raised while doing a request, it signs off the user and returns
 * a 401 response. Any other failure is logged and turned into a 999 response carrying a readable
 * message.
 */
@Singleton
class OrmInterceptor @Inject constructor(
    private val preferences: Preferences,
    private val dispatcherFacade: DispatcherFacade
) : Interceptor {

    /**
     * Branch order matters: SocketTimeoutException and UnknownHostException are IOException
     * subclasses, so they must come before the IOException branch or they would get its generic
     * text.
     */
    private fun handleException(e: Exception): String {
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
                // toString on a nullable message turns a null message into the literal text
                // "null".
                e.message.toString()
            }
            else -> {
                e.message.toString()
            }
        }
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        // Captured before the try so that both catch blocks can attach it to their synthetic
        // response, because Response.Builder refuses to build without a request.
        val responseOnFailure = chain.request()
        return try {
            val builder = chain.request().newBuilder()
            // Without a stored JWT the request is still sent, only without the header.
            if (preferences.jwt != null) {
                builder.addHeader("Authorization", "Bearer ${preferences.jwt}")
            }
            return chain.proceed(builder.build())
        } catch (e: LogoutException) {
            // Fire-and-forget: the 401 response below is returned without waiting for logout to
            // finish.
            GlobalScope.launch(dispatcherFacade.mainDispatcher) {
                QueueApplication.instance.logout(true)
            }
            Response.Builder()
                .request(responseOnFailure) //same as old request
                .protocol(Protocol.HTTP_1_1)
                .code(401)  //not really important
                .message("Signing out")
                .body("{Signing out}".toResponseBody(null))
                .build()
        } catch (e: Exception) {
            AppLogger.e(e)
            val errorMessage = handleException(e)
            // 999 is not a standard HTTP status, so it cannot collide with a real server reply;
            // the body holds the exception's toString wrapped in braces.
            Response.Builder()
                .request(responseOnFailure)
                .protocol(Protocol.HTTP_1_1)
                .code(999)
                .message(errorMessage)
                .body("{$e}".toResponseBody(null))
                .build()
        }
    }
}
