/*
 * Serializable provider entry where pairing_code_required maps to pairingCodeRequired and every
 * field may be null.
 */
package oreilly.queue.data.sources.remote.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class IdentityProvider(
    var name: String?,
    @SerialName("pairing_code_required") var pairingCodeRequired: Boolean?,
    var url: String?
)
