/*
 * Maps a raw login error body to a string resource ID for display. invoke parses the text as JSON
 * and passes it to getErrorFromJson. That method checks the detail key first and looks at
 * credentials only when detail is absent. Empty, unparsable or unrecognised input yields the
 * general login error.
 */
package oreilly.queue.auth

import com.quadalor.queue.R

import oreilly.queue.data.entities.utils.Strings

import org.json.JSONObject

class AuthenticationExceptionHandlerUseCase {

    operator fun invoke(errorString: String?): Int {
        var errorRes = R.string.login_error_general
        if (Strings.validate(errorString)) {
            try {
                val errorJson = JSONObject(errorString)
                errorRes = getErrorFromJson(errorJson = errorJson)
            } catch (e: Exception) {
                errorRes = R.string.login_error_general
            }
        }
        return errorRes
    }

    private fun getErrorFromJson(isTv :Boolean = false, errorJson: JSONObject): Int {
        if (errorJson.has("detail")) {
            val detail: String? = errorJson.getString("detail")
            if (Strings.validate(detail)) {

                // Example: {"detail":"no_free_seats"} returns login_error_no_free_seats, while an
                // unknown detail such as "expired" falls to the general error.
                return when (detail) {
                    "password_login_not_allowed" -> R.string.password_not_allowed_error_message

                    "Not found." -> {
                        if (isTv) R.string.tv_login_pairing_incorrect else  R.string.pairing_code_invalid_error_message
                    }

                    "no_free_seats" -> R.string.login_error_no_free_seats

                    else -> R.string.login_error_general
                }
            }
        } else if (errorJson.has("credentials")) {
            val credentials: String? = errorJson.getString("credentials")
            if (Strings.validate(credentials)) {
                if (credentials == "invalid_credentials") {
                    return R.string.login_error_invalid_credentials
                }
            }
        }
        return R.string.login_error_general
    }
}
