/*
 * Holds a trial flag, serialized under its property name, and an unparsed expiration date string.
 */
package oreilly.queue.data.entities.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class UserTrial {
  var isTrial: Boolean = false

  @SerialName(value = "trial_expiration_date")
  var expirationDate: String? = null
}
