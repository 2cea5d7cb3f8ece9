/*
 * String constants naming the content-level filter choices: a default, three single levels and two
 * combined ranges.
 */
package oreilly.queue.filters

object ContentLevelFilterKey {
    const val DEFAULT = ""
    const val BEGINNER = "beginner"
    const val INTERMEDIATE = "intermediate"
    const val ADVANCED = "advanced"
    const val BEGINNER_TO_INTERMEDIATE = "beginner-intermediate"
    const val INTERMEDIATE_TO_ADVANCED = "intermediate-advanced"
}
