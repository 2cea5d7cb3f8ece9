/*
 * Contract for storing and reading the sleep timer. The companion constants are the preference
 * keys the implementation writes, kept together so all readers use the same names.
 */
package oreilly.queue.audiobooks.sleepmode.domain.dao

import oreilly.queue.audiobooks.sleepmode.presentation.model.SleepModeSelection
import org.joda.time.DateTime

interface SleepModeDao {
    fun delete()
    fun getExpirationTime(): DateTime?
    fun getTime(): Map<SleepModeSelection, String>
    fun isOff(): Boolean
    fun save(key: SleepModeSelection, time: Long, isOff: Boolean)
    companion object {
        const val SLEEP_IS_OFF = "sleepModeIsOff"
        const val SLEEP_MODE_KEY = "sleepModeKey"
        const val SLEEP_MODE_TIME = "sleepModeTime"
    }
}
