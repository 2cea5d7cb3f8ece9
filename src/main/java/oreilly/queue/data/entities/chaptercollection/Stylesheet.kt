/*
 * Holds a stylesheet's URL and its full path, both optional.
 */
package oreilly.queue.data.entities.chaptercollection

class Stylesheet {
    var url: String? = null
    var fullPath: String? = null
}
