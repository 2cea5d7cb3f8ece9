/*
 * Holds one postal address as six editable string fields.
 */
package oreilly.queue.data.entities.auth

data class UserProfileAddress(
    var address1: String,
    var address2: String,
    var city: String,
    var state: String,
    var country: String,
    var zip: String
)
