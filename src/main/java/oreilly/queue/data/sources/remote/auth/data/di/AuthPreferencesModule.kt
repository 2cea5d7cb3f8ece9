/*
 * Hilt module providing two separate preference stores as singletons: EncryptedPreferences over
 * the application context, wrapped by DefaultPreferences as the Preferences binding, and a plain
 * private SharedPreferences file named shared_pref.
 */
package oreilly.queue.data.sources.remote.auth.data.di

import android.app.Application
import android.content.Context
import android.content.SharedPreferences

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import oreilly.queue.data.sources.remote.auth.data.dao.DefaultPreferences
import oreilly.queue.data.sources.remote.auth.data.dao.EncryptedPreferences
import oreilly.queue.data.sources.remote.auth.domain.preferences.Preferences

@Module
@InstallIn(SingletonComponent::class)
object AuthPreferencesModule {

    @Provides
    @Singleton
    fun provideEncryptedSharedPreferences(
        @ApplicationContext context: Context
    ): EncryptedPreferences {
        return EncryptedPreferences(context)
    }

    /**
     * Every Preferences user shares this one wrapper, yet the underlying file is still reopened on
     * each access.
     */
    @Provides
    @Singleton
    fun providePreferences(sharedPreferences: EncryptedPreferences): Preferences {
        return DefaultPreferences(sharedPreferences)
    }

    /**
     * Application is available to inject because Hilt binds it in SingletonComponent by default.
     */
    @Provides
    @Singleton
    fun provideSharedPreferences(app: Application): SharedPreferences {
        return app.getSharedPreferences("shared_pref", Context.MODE_PRIVATE)
    }
}
