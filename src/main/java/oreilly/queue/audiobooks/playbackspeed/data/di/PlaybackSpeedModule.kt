/*
 * Hilt module that binds PlaybackSpeedDao to a PlaybackSpeedDaoImpl built over the
 * SharedPreferences available in the singleton graph.
 */
package oreilly.queue.audiobooks.playbackspeed.data.di

import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.audiobooks.playbackspeed.data.dao.PlaybackSpeedDaoImpl
import oreilly.queue.audiobooks.playbackspeed.domain.dao.PlaybackSpeedDao

@Module
@InstallIn(SingletonComponent::class)
class PlaybackSpeedModule {

    /**
     * The singleton scope means every injection point shares one instance.
     */
    @Provides
    @Singleton
    fun provideSleepModeDao(sharedPreferences: SharedPreferences): PlaybackSpeedDao =
        PlaybackSpeedDaoImpl(sharedPreferences)
}
