/*
 * Supplies the current user's secret key as an unqualified, singleton-scoped ByteArray for the
 * injection graph.
 */
package oreilly.queue.downloads.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import oreilly.queue.app.InstallationSettings
import oreilly.queue.data.entities.auth.User

@Module
@InstallIn(SingletonComponent::class)
class InstallationSettingsModule {
    /*
        Provides the current user's secret key
     */
    @Provides
    @Singleton
    fun provideSecretKeyForUser(user: User): ByteArray {
        // Computed once on first request; later requests get the same array for the same User.
        return InstallationSettings().getSecretKeyForUser(user.identifier)
    }
}
