/*
 * Hilt module that binds the chapter collection asset DAO interface to its implementation as one
 * singleton-wide instance.
 */
package oreilly.queue.downloads.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.downloads.data.dao.ChapterCollectionAssetDownloaderDaoImpl
import oreilly.queue.downloads.domain.dao.ChapterCollectionAssetDownloaderDao

@Module
@InstallIn(SingletonComponent::class)
class ChapterCollectionAssetDownloaderModule {
    @Provides
    @Singleton
    fun provideChapterCollectionAssetDownloaderDao(
        user: User,
        transacter: Transacter
    ): ChapterCollectionAssetDownloaderDao {
        // The user captured here stays fixed for the singleton's lifetime.
        return ChapterCollectionAssetDownloaderDaoImpl(user, transacter)
    }
}
