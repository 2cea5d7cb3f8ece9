/*
 * Keeps the sleep timer state in SharedPreferences under three keys: the expiry as a "yyyy-MM-dd
 * HH:mm:ss" string, the selection's enum name, and an off flag. save turns a duration into an
 * absolute expiry. delete writes the same values the getters use as defaults: an empty time, "OFF"
 * and true. Because the timestamp has second precision and no zone, it is read back in the default
 * time zone without milliseconds.
 */
package oreilly.queue.audiobooks.sleepmode.data.dao

import android.content.SharedPreferences
import androidx.core.content.edit
import oreilly.queue.audiobooks.sleepmode.domain.dao.SleepModeDao
import oreilly.queue.audiobooks.sleepmode.presentation.model.SleepModeSelection
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

class SleepModeDaoImpl(private val sharedPref: SharedPreferences) : SleepModeDao {

    override fun delete() {
        sharedPref.edit {
            putString(SleepModeDao.SLEEP_MODE_TIME, "")
            putString(SleepModeDao.SLEEP_MODE_KEY, "OFF")
            putBoolean(SleepModeDao.SLEEP_IS_OFF, true)
        }
    }

    override fun getExpirationTime(): DateTime? {
        val sleepTime = sharedPref.getString(SleepModeDao.SLEEP_MODE_TIME, "")
        // An empty or missing string means no timer is set, so the result is null instead of a
        // parse.
        return if (sleepTime.isNullOrEmpty()) null else
            DateTime.parse(sleepTime, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"))
    }

    override fun getTime(): Map<SleepModeSelection, String> {
        val key = sharedPref.getString(SleepModeDao.SLEEP_MODE_KEY, "OFF")
        val time = sharedPref.getString(SleepModeDao.SLEEP_MODE_TIME, "")
        // valueOf throws if the stored name does not match a SleepModeSelection constant.
        return mapOf(SleepModeSelection.valueOf(key ?: "OFF") to (time ?: ""))
    }

    override fun isOff(): Boolean = sharedPref.getBoolean(SleepModeDao.SLEEP_IS_OFF, true)

    override fun save(key: SleepModeSelection, time: Long, isOff: Boolean) {
        // time is added as milliseconds, so saving at 10:00:00 with 900000 stores "… 10:15:00".
        DateTime.now().plus(time).also {
            val sleepTime = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss").print(it)
            sharedPref.edit {
                putString(SleepModeDao.SLEEP_MODE_TIME, sleepTime)
                putString(SleepModeDao.SLEEP_MODE_KEY, key.name)
                putBoolean(SleepModeDao.SLEEP_IS_OFF, isOff)
            }
        }
    }
}
