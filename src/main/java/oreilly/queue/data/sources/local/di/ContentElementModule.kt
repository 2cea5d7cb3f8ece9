package oreilly.queue.data.sources.local.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.QueueApplication
import oreilly.queue.data.sources.ContentElementRepository

/**
 * This module provides [ContentElementRepository]. It references the [QueueApplication] in order
 * to provide the [ContentElementRepository] single.
 */
@Module
@InstallIn(SingletonComponent::class)
object ContentElementModule {

    /**
     * Hilt hands out the repository already held by the application rather than building one, so
     * every injection site shares that one instance.
     */
    @Provides
    @Singleton
    fun provideContentElementRepository(): ContentElementRepository {
        return QueueApplication.getInstance().contentElementRepository
    }
}
