/*
 * Serializable registration reply whose nullable status, detail and error fields all default to
 * empty strings.
 */
package oreilly.queue.lots.data

import kotlinx.serialization.Serializable

@Serializable
data class RegistrationResponse(
    var status: String? = "",
    var detail: String? = "",
    var error: String? = ""
)
