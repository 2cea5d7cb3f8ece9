/*
 * Holds a mutable String-to-Int map beside six Int values, and data class equality compares all
 * seven.
 */
package oreilly.queue.search.kotlin.domain.model

data class StartTimeModel(
    val startTimeList: MutableMap<String, Int>,
    val earlyMorning: Int,
    val morning: Int,
    val midday: Int,
    val afternoon: Int,
    val evening: Int,
    val night: Int
)
