/*
 * Hilt module in the application-wide singleton component that supplies the
 * AudioServiceConnection, built from the application context and a component name pointing at
 * AudioService.
 */
package oreilly.queue.audiobooks.di

import android.content.ComponentName
import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import oreilly.queue.audiobooks.AudioService
import oreilly.queue.audiobooks.AudioServiceConnection

@Module
@InstallIn(SingletonComponent::class)
class AudioServiceModule {

    @Singleton
    @Provides
    fun provideAudioServiceConnection(@ApplicationContext context: Context): AudioServiceConnection =
        AudioServiceConnection.getInstance(
            context,
            ComponentName(context, AudioService::class.java)
        )

}
