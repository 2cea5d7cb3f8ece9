/*
 * Hilt module in the singleton component. It gives the whole app one sleep mode DAO, built on the
 * SharedPreferences already bound in the graph, and one shared formatter instance.
 */
package oreilly.queue.audiobooks.sleepmode.data.di

import android.content.SharedPreferences
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.audiobooks.sleepmode.data.dao.SleepModeDaoImpl
import oreilly.queue.audiobooks.sleepmode.domain.dao.SleepModeDao
import oreilly.queue.audiobooks.sleepmode.domain.usecase.SleepModeEndChapterFormatterUseCase

@Module
@InstallIn(SingletonComponent::class)
class SleepModeModule {

    @Provides
    @Singleton
    fun provideSleepModeDao(sharedPreferences: SharedPreferences): SleepModeDao =
        SleepModeDaoImpl(sharedPreferences)

    @Provides
    @Singleton
    fun provideSleepModeFormatterUseCase(): SleepModeEndChapterFormatterUseCase =
        SleepModeEndChapterFormatterUseCase()
}
