package oreilly.queue.lots.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped
import oreilly.queue.lots.data.local.dao.LiveEventsDao
import oreilly.queue.lots.data.local.dao.LiveEventsDaoImpl

/**
 * Abstract module that binds interfaces to implementations for View Model scoped dependencies.
 */
@Module
@InstallIn(ViewModelComponent::class)
abstract class LiveEventsDaoModule {

    /**
     * Each ViewModel gets one LiveEventsDaoImpl, shared by everything injected into that
     * ViewModel.
     */
    @Binds
    @ViewModelScoped
    abstract fun provideLiveEventsDao(
        liveEventsDao: LiveEventsDaoImpl,
    ): LiveEventsDao
}
