/*
 * Value type for a URL with its type and description, all nullable.
 */
package oreilly.queue.data.entities.learningpaths

data class Resource(
    var url: String? = null,
    var type: String? = null,
    var description: String? = null
)
