/*
 * Holds one description in two nullable forms, HTML and plain text.
 */
package oreilly.queue.data.entities.learningpaths

class Descriptions {
    var htmlDescription: String? = null

    var plaintextDescription: String? = null
}
