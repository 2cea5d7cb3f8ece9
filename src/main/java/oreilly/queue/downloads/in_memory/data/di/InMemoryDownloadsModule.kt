/*
 * Wires the in-memory downloads feature into the app-wide Hilt component. Each provider is a
 * singleton: the broadcast events are built from the application context, InMemoryDownloads is
 * built on those events, and the initializer gets the transacter, a user provider and that same
 * InMemoryDownloads. Because of this, the initializer fills the single store that every other
 * injector of InMemoryDownloads sees.
 */
package oreilly.queue.downloads.in_memory.data.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Provider
import javax.inject.Singleton

import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.downloads.in_memory.data.InMemoryDownloadBroadcastEventsImpl
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads
import oreilly.queue.downloads.in_memory.data.InMemoryDownloadsInitializer
import oreilly.queue.downloads.in_memory.data.InMemoryDownloadsInitializerImpl
import oreilly.queue.downloads.in_memory.domain.InMemoryDownloadsBroadcastEvents

@Module
@InstallIn(SingletonComponent::class)
class InMemoryDownloadsModule {
    @Provides
    @Singleton
    fun providesInMemoryDownloadBroadcastEvent(@ApplicationContext context: Context): InMemoryDownloadsBroadcastEvents {
        // Uses the application context, so the singleton does not hold an activity.
        return InMemoryDownloadBroadcastEventsImpl(context)
    }

    @Provides
    @Singleton
    fun providesInMemoryDownloads(inMemoryDownloadsBroadcastEvents: InMemoryDownloadsBroadcastEvents): InMemoryDownloads {
        // Every change made to the store is reported through the single events instance.
        return InMemoryDownloads(inMemoryDownloadsBroadcastEvents)
    }

    /**
     * Takes Provider<User> rather than User, so the singleton initializer looks up the user anew
     * on each initialize call.
     */
    @Provides
    @Singleton
    fun providesInMemoryDownloadsInitializer(
        transacter: Transacter,
        user: Provider<User>,
        inMemoryDownloads: InMemoryDownloads
    ): InMemoryDownloadsInitializer {
        return InMemoryDownloadsInitializerImpl(
            transacter,
            user,
            inMemoryDownloads
        )
    }
}
