/*
 * Hilt module that binds ProgressDao to ProgressDaoImpl, so consumers depend only on the interface
 * while Hilt supplies the implementation.
 */
package oreilly.queue.progress.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.progress.data.local.dao.ProgressDao
import oreilly.queue.progress.data.local.dao.ProgressDaoImpl

@InstallIn(SingletonComponent::class)
@Module
class ProgressDaoModule {
    /**
     * Singleton scope means every consumer gets the same DAO object.
     */
    @Singleton
    @Provides
    fun provideProgressDao(progressDao: ProgressDaoImpl): ProgressDao {
        return progressDao
    }
}
