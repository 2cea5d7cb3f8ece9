/*
 * Publisher name and id; prints as the name, or empty when the name fails Strings.validate.
 */
package oreilly.queue.data.entities.chaptercollection

import oreilly.queue.data.entities.utils.Strings

class Publisher(var name: String? = null, var identifier: Long = 0) {
    override fun toString(): String {
        return if (Strings.validate(name)) name!! else ""
    }

}
