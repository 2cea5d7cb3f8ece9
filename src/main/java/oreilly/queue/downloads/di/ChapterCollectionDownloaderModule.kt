/*
 * Hilt object module that exposes a single ChapterCollectionDownloaderDao for the whole app, built
 * from the transacter, the current user and the content element DAO.
 */
package oreilly.queue.downloads.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import oreilly.queue.content.kotlin.data.local.dao.ContentElementDao
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.downloads.data.dao.ChapterCollectionDownloaderDaoImpl
import oreilly.queue.downloads.domain.dao.ChapterCollectionDownloaderDao

@Module
@InstallIn(SingletonComponent::class)
object ChapterCollectionDownloaderModule {
    @Provides
    @Singleton
    fun providesChapterCollectionDownloaderDao(
        transacter: Transacter,
        user: User,
        contentElementDao: ContentElementDao
    ): ChapterCollectionDownloaderDao {
        // The argument order differs from the provider's parameter order and must match the
        // implementation's constructor.
        return ChapterCollectionDownloaderDaoImpl(transacter, user, contentElementDao)
    }
}
