/*
 * Pairs an email with a linked flag, which defaults to false.
 */
package oreilly.queue.data.entities.auth

data class UserProfileSocialProvider(
    var email: String,
    var linked: Boolean = false
)
