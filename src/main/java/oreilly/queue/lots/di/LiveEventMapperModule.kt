package oreilly.queue.lots.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.lots.data.mapper.LiveEventDisplayModelMapper

/**
 * Hilt module for Live Event data mappers
 *
 * Provides the Live Event display model mapper.
 */
@Module
@InstallIn(SingletonComponent::class)
class LiveEventMapperModule {

    /**
     * A single mapper instance is shared for the whole app lifetime.
     */
    @Provides
    @Singleton
    fun provideLiveEventDisplayModelMapper(): LiveEventDisplayModelMapper {
        return LiveEventDisplayModelMapper()
    }
}
