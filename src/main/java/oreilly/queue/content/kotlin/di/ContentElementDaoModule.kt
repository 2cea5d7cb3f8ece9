/*
 * Supplies the app-wide ContentElementDao as a ContentElementDaoImpl, built from the shared
 * Transacter, the authenticated User and the InMemoryDownloads store.
 */
package oreilly.queue.content.kotlin.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.content.kotlin.data.local.dao.ContentElementDao
import oreilly.queue.content.kotlin.data.local.dao.ContentElementDaoImpl
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads

@InstallIn(SingletonComponent::class)
@Module
internal object ContentElementDaoModule {

    @Singleton
    @Provides
    fun provideContentElementDao(
        transacter: Transacter,
        authenticatedUser: User,
        inMemoryDownloads: InMemoryDownloads
    ): ContentElementDao =
        ContentElementDaoImpl(transacter, authenticatedUser, inMemoryDownloads)
}
