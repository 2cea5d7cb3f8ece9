/*
 * String keys naming the time-of-day windows used to filter by start time. EARLY_MORNING is
 * camelCase, unlike the rest.
 */
package oreilly.queue.filters

object StartTimeFilterKey {
    const val MORNING = "morning"
    const val MID_DAY = "midday"
    const val AFTERNOON = "afternoon"
    const val EVENING = "evening"
    const val NIGHT = "night"
    const val EARLY_MORNING = "earlyMorning"
}
