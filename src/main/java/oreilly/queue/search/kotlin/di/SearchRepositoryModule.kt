/*
 * Hilt module that maps the SearchRepository interface to SearchRepositoryImpl for ViewModel
 * components.
 */
package oreilly.queue.search.kotlin.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped
import oreilly.queue.search.kotlin.data.repository.SearchRepositoryImpl
import oreilly.queue.search.kotlin.domain.repository.SearchRepository

@Module
@InstallIn(ViewModelComponent::class)
abstract class SearchRepositoryModule {

    @ViewModelScoped
    @Binds
    abstract fun provideSearchRepository(searchRepositoryImpl: SearchRepositoryImpl): SearchRepository
}
