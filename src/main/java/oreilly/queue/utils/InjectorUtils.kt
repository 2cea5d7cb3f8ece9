/*
 * Builds the audiobook playback-speed and sleep-mode DAOs, both backed by the same private
 * "shared_pref" SharedPreferences file.
 */
package oreilly.queue.utils

import android.content.Context

import oreilly.queue.QueueApplication
import oreilly.queue.audiobooks.playbackspeed.data.dao.PlaybackSpeedDaoImpl
import oreilly.queue.audiobooks.playbackspeed.domain.dao.PlaybackSpeedDao
import oreilly.queue.audiobooks.sleepmode.data.dao.SleepModeDaoImpl
import oreilly.queue.audiobooks.sleepmode.domain.dao.SleepModeDao

object InjectorUtils {
    /**
     * The preferences come from the application object via QueueApplication.from, so both DAOs
     * share one file whatever context is passed.
     */
    fun providePlaybackSpeedDao(context: Context): PlaybackSpeedDao =
        PlaybackSpeedDaoImpl(QueueApplication.from(context).getSharedPreferences("shared_pref", Context.MODE_PRIVATE))

    fun provideSleepModeDao(context: Context): SleepModeDao =
        SleepModeDaoImpl(QueueApplication.from(context).getSharedPreferences("shared_pref", Context.MODE_PRIVATE))
}
