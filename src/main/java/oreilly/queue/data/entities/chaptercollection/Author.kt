/*
 * Author name with a numeric id. Equality and hashing use only the name, so two authors with
 * different ids but equal names count as equal.
 */
package oreilly.queue.data.entities.chaptercollection

import java.io.Serializable
import oreilly.queue.data.entities.utils.Strings

data class Author(
    var name: String? = null,

    var identifier: Long = 0
) : Serializable {

    override fun equals(other: Any?): Boolean {
        return if (other is Author) {
            other.name == name
        } else false
    }

    override fun hashCode(): Int {
        return if (name == null) 0 else name.hashCode()
    }

    override fun toString(): String {
        return if (Strings.validate(name)) name!! else ""
    }

}
