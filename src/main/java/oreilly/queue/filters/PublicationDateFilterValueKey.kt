/*
 * String constants naming the publication-date filter choices: a default, three recent time
 * windows and an early-release option.
 */
package oreilly.queue.filters

object PublicationDateFilterValueKey {
    const val DEFAULT = ""
    const val LAST_6_MONTHS = "last-6-months"
    const val LAST_YEAR = "last-year"
    const val LAST_2_YEARS  = "last-2-years"
    const val EARLY_RELEASE = "early-release"
}
