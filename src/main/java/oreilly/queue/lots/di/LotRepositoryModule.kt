/*
 * Hilt binding, installed in the ViewModel component, that satisfies the live events repository
 * interface with its implementation, so each ViewModel scope gets a single shared repository
 * instance.
 */
package oreilly.queue.lots.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped
import oreilly.queue.lots.data.repository.LiveEventsRepositoryImpl
import oreilly.queue.lots.domain.repository.LiveEventsRepository

/**
 * Abstract module that binds interfaces to implementations for View Model scoped dependencies.
 */
@Module
@InstallIn(ViewModelComponent::class)
abstract class LotRepositoryModule {

    @Binds
    @ViewModelScoped
    abstract fun provideLiveEventsRepository(
        lotLiveEventsRepository: LiveEventsRepositoryImpl,
    ): LiveEventsRepository
}
