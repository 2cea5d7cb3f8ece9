/*
 * A completed, failed Async holding the throwable and an optional value. Equality ignores object
 * identity and compares the error's class, message and first stack frame. hashCode uses the same
 * three parts, so equal failures hash the same.
 */
package oreilly.queue.networking

import androidx.annotation.StringRes
import com.quadalor.queue.R
import java.net.UnknownHostException
import java.util.Arrays

data class Fail<out T>(val error: Throwable, private val value: T? = null) :
    Async<T>(isComplete = true, isLoading = false, isError = true, value = value) {
    override fun equals(other: Any?): Boolean {
        if (other !is Fail<*>) return false

        val otherError = other.error

        return error::class == otherError::class &&
                error.message == otherError.message &&
                error.stackTrace.firstOrNull() == otherError.stackTrace.firstOrNull()
    }

    override fun hashCode(): Int = Arrays.hashCode(
        arrayOf(
            error::class,
            error.message,
            error.stackTrace.firstOrNull()
        )
    )

    /**
     * Generic error messages are ones we display to the end user
     */
    @get:StringRes
    val genericStringResourceErrorMessage
        get() = if (error is UnknownHostException) {
            // Only UnknownHostException maps to the no-connection message; every other error maps
            // to the unknown-error string.
            R.string.error_server_no_connection
        } else {
            R.string.unknown_error
        }
}
