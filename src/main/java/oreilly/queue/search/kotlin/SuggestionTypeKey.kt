/*
 * Collects the string keys for suggestion types as compile-time constants in one shared object.
 */
package oreilly.queue.search.kotlin

object SuggestionTypeKey {
    const val AUTHOR = "author"
    const val PUBLISHER = "publisher"
    const val TITLE = "title"
    const val TOPIC = "topic"
}
