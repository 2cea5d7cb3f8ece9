/*
 * Serializable account flags whose JSON keys differ from the property names, mapped through
 * SerialName.
 */
package oreilly.queue.data.entities.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AccountStatus(
  @SerialName("is_aia_only") val isAiAcademy: Boolean,
  @SerialName("can_use_apps") val canUseApp: Boolean
)
