/*
 * Holds a topic's name, uuid and slug, copies them from another topic, and checks them with
 * Strings.validate.
 */
package oreilly.queue.data.entities.topics

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable
import oreilly.queue.data.entities.utils.Strings

@Serializable
class Topic() {
    var name: String? = null

    /**
     * Gson reads and writes this field under the JSON key "id".
     */
    @SerializedName("id")
    var uuid: String? = null

    var slug: String? = null

    fun copy(topic: Topic) {
        name = topic.name
        uuid = topic.uuid
        slug = topic.slug
    }

    fun needsDecoration(): Boolean {
        // Returns the negation of Strings.validate over all three fields together.
        return !Strings.validate(uuid, name, slug)
    }

    override fun toString(): String {
        // Falls back to an empty string when name does not validate.
        return if (Strings.validate(name)) name!! else ""
    }
}
