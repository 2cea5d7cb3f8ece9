/*
 * Lets code that Hilt does not construct pull the shared download singletons out of the
 * application component, for example through EntryPointAccessors with the application context.
 * Each method returns the same instance that DownloadContentManagerModule binds, since all of
 * those bindings are @Singleton.
 */
package oreilly.queue.downloads.data.di

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import oreilly.queue.downloads.domain.dao.DownloadBackup
import oreilly.queue.downloads.domain.dao.DownloadContentManagerBroadcastEvents
import oreilly.queue.downloads.domain.dao.DownloadContentManagerDao
import oreilly.queue.downloads.domain.dao.DownloadContentManagerPreferences
import oreilly.queue.downloads.domain.dao.DownloadManagerContentStorageDao

@InstallIn(SingletonComponent::class)
@EntryPoint
interface DownloadedContentManagerEntryPoint {
    fun downloadBackup(): DownloadBackup
    fun downloadContentManagerBroadcastEvents(): DownloadContentManagerBroadcastEvents
    fun downloadContentManagerDao(): DownloadContentManagerDao
    fun downloadContentManagerPreferences(): DownloadContentManagerPreferences
    fun downloadManagerContentStorageDao(): DownloadManagerContentStorageDao
}
