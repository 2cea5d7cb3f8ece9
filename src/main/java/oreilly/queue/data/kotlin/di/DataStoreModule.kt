/*
 * Hands the application's DataStore to Hilt, so injected code shares the object held by
 * QueueApplication rather than building its own.
 */
package oreilly.queue.data.kotlin.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.collections.DataStore

@Module
@InstallIn(SingletonComponent::class)
object DataStoreModule {

    @Provides
    @Singleton
    fun provideDataStore(@ApplicationContext context: Context) : DataStore<String, Any> {
        // Because of @Singleton, this runs once and the first object returned stays injected.
        return QueueApplication.from(context).dataStore
    }
}
