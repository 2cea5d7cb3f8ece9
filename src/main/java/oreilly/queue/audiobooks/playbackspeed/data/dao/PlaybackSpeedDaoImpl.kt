/*
 * Stores the chosen playback speed in SharedPreferences as two entries, the enum constant's name
 * and the float speed, and reads them back as a one-entry map; each write puts both entries
 * through one editor.
 */
package oreilly.queue.audiobooks.playbackspeed.data.dao

import android.content.SharedPreferences
import javax.inject.Inject
import oreilly.queue.audiobooks.playbackspeed.domain.dao.PlaybackSpeedDao
import oreilly.queue.audiobooks.playbackspeed.domain.dao.PlaybackSpeedDao.Companion.PLAYBACK_SPEED_KEY
import oreilly.queue.audiobooks.playbackspeed.domain.dao.PlaybackSpeedDao.Companion.PLAYBACK_SPEED_VALUE
import oreilly.queue.audiobooks.playbackspeed.presentation.model.PlaybackSelection
import oreilly.queue.audiobooks.playbackspeed.presentation.model.PlaybackSelection.ONE

class PlaybackSpeedDaoImpl @Inject constructor(private val sharedPref: SharedPreferences) :
    PlaybackSpeedDao {

    /**
     * Writes the defaults rather than removing the keys, so getSelection afterwards returns ONE to
     * 1.0f, the same as on an empty store.
     */
    override fun delete() {
        val editor = sharedPref.edit()
        editor.putString(PLAYBACK_SPEED_KEY, ONE.name)
        editor.putFloat(PLAYBACK_SPEED_VALUE, 1.0f)
        editor.apply()
    }

    override fun save(playbackSelection: PlaybackSelection, value: Float) {
        val editor = sharedPref.edit()
        editor.putString(PLAYBACK_SPEED_KEY, playbackSelection.name)
        editor.putFloat(PLAYBACK_SPEED_VALUE, value)
        editor.apply()
    }

    /**
     * A stored name that matches no PlaybackSelection constant makes valueOf throw.
     */
    override fun getSelection(): Map<PlaybackSelection, Float> {
        return mapOf(
            PlaybackSelection.valueOf(
                sharedPref.getString(
                    PLAYBACK_SPEED_KEY, ONE.name
                ) ?: ONE.name
            ) to sharedPref.getFloat(PLAYBACK_SPEED_VALUE, 1.0f)
        )
    }
}
