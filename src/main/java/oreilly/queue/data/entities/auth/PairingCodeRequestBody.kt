/*
 * Bundles a type, name and email into one record.
 */
package oreilly.queue.data.entities.auth

/**
 * All fields are nullable vars that can be reassigned after construction.
 */
data class PairingCodeRequestBody(
  var type: String?,
  var name: String?,
  var email: String?
)
