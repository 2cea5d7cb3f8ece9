/*
 * Holds one presenter's profile: a numeric identifier, name, biography, image and personal,
 * Twitter and LinkedIn links, all nullable.
 */
package oreilly.queue.data.entities.lots

data class Presenter(
    var identifier: Long? = null,
    var name: String? = null,
    var biography: String? = null,
    var imageUrl: String? = null,
    var personalUrl: String? = null,
    var twitterUrl: String? = null,
    var linkedInUrl: String? = null
)
