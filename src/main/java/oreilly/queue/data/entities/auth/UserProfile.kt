/*
 * Models a user's profile with editable text fields, photo strings, one address and a string-keyed
 * map of social providers.
 */
package oreilly.queue.data.entities.auth

/**
 * As a data class, its equality and copy() cover every field.
 */
data class UserProfile(
    var email: String,
    var first_name: String,
    var last_name: String,
    var position: String,
    var company: String,
    var birthday: String,
    var phone: String,
    var twitter_handle: String,
    var linked_in_id: String,
    var facebook_url: String,
    var google_plus_url: String,
    var has_usable_password: Boolean,
    val photos: List<String>,
    val primary_address: UserProfileAddress,
    val social_providers: Map<String, UserProfileSocialProvider>
)
