/*
 * Binds the GetFullVideoSeriesUseCase interface to its implementation for ViewModels, with one
 * instance per ViewModel.
 */
package oreilly.queue.content.kotlin.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped
import oreilly.queue.content.kotlin.data.repository.GetFullVideoSeriesUseCaseImpl
import oreilly.queue.content.kotlin.domain.GetFullVideoSeriesUseCase

@InstallIn(ViewModelComponent::class)
@Module
abstract class ContentUseCaseModule {

    @ViewModelScoped
    @Binds
    abstract fun provideGetFullVideoSeriesUseCase(
        getFullVideoSeriesUseCaseImpl: GetFullVideoSeriesUseCaseImpl
    ): GetFullVideoSeriesUseCase
}
