/*
 * Bundles an email, device id and status into one record.
 */
package oreilly.queue.data.entities.auth

/**
 * Being a data class, equality compares all three fields.
 */
data class PairingCodeAuthenticationBody(
  var email: String?,
  var device_id: String?,
  var status: String?
)
