/*
 * Binds each download-related domain interface to its implementation in the application-wide Hilt
 * component, and marks every binding @Singleton so all injection sites share one instance of each.
 * The bindings form a small graph. The content storage DAO is built on the preferences binding,
 * and the backup is built on the content storage DAO and the key DAO, so Hilt constructs those
 * first. Bindings that need a Context get the application one, which outlives any screen.
 */
package oreilly.queue.downloads.data.di

import android.content.Context
import android.content.SharedPreferences

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Provider
import javax.inject.Singleton

import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.downloads.data.dao.DownloadBackupImpl
import oreilly.queue.downloads.data.dao.DownloadContentManagerBroadcastEventsImpl
import oreilly.queue.downloads.data.dao.DownloadContentManagerDaoImpl
import oreilly.queue.downloads.data.dao.DownloadContentManagerPreferencesImpl
import oreilly.queue.downloads.data.dao.DownloadManagerContentStorageDaoImpl
import oreilly.queue.downloads.data.dao.DownloadManagerKeyDaoImpl
import oreilly.queue.downloads.domain.dao.DownloadBackup
import oreilly.queue.downloads.domain.dao.DownloadContentManagerBroadcastEvents
import oreilly.queue.downloads.domain.dao.DownloadContentManagerDao
import oreilly.queue.downloads.domain.dao.DownloadContentManagerPreferences
import oreilly.queue.downloads.domain.dao.DownloadManagerContentStorageDao
import oreilly.queue.downloads.domain.dao.DownloadManagerKeyDao

@InstallIn(SingletonComponent::class)
@Module
object DownloadContentManagerModule {

    /**
     * The user arrives as a Provider rather than a User, so the User binding is resolved when the
     * backup calls get(), not once when this singleton is built.
     */
    @Provides
    @Singleton
    fun provideDownloadBackup(
        @ApplicationContext context: Context,
        downloadManagerContentStorageDao: DownloadManagerContentStorageDao,
        user: Provider<User>,
        downloadManagerKeyDao: DownloadManagerKeyDao
    ): DownloadBackup {
        return DownloadBackupImpl(context, downloadManagerContentStorageDao, user, downloadManagerKeyDao)
    }

    @Provides
    @Singleton
    fun provideDownloadContentManagerBroadcastEvents(
        @ApplicationContext context: Context
    ): DownloadContentManagerBroadcastEvents {
        return DownloadContentManagerBroadcastEventsImpl(context)
    }

    /**
     * The user is taken through a Provider here too, which defers the lookup until the DAO asks
     * for it.
     */
    @Provides
    @Singleton
    fun provideDownloadContentManagerDao(
        transacter: Transacter,
        user: Provider<User>
    ): DownloadContentManagerDao {
        return DownloadContentManagerDaoImpl(transacter, user)
    }

    /**
     * SharedPreferences is injected rather than opened here, so the preferences instance the app
     * graph provides is the one the downloads settings read and write.
     */
    @Provides
    @Singleton
    fun provideDownloadContentManagerPreferences(
        sharedPreferences: SharedPreferences
    ): DownloadContentManagerPreferences {
        return DownloadContentManagerPreferencesImpl(sharedPreferences)
    }

    /**
     * Takes the preferences singleton above, so the storage DAO and any other holder of
     * DownloadContentManagerPreferences share one instance.
     */
    @Provides
    @Singleton
    fun provideDownloadManagerContentStorageDao(
        @ApplicationContext context: Context,
        downloadContentManagerPreferences: DownloadContentManagerPreferences
    ): DownloadManagerContentStorageDao {
        return DownloadManagerContentStorageDaoImpl(context, downloadContentManagerPreferences)
    }

    @Provides
    @Singleton
    fun provideDownloadManagerKeyDao(
        @ApplicationContext context: Context
    ): DownloadManagerKeyDao {
        return DownloadManagerKeyDaoImpl(context)
    }

}
