/*
 * Hilt module that builds the four search mappers with no constructor arguments for code inside a
 * ViewModel component. Because each provider is @ViewModelScoped, every injection point in one
 * ViewModel shares a single mapper instance.
 */
package oreilly.queue.search.kotlin.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped
import oreilly.queue.search.kotlin.data.mapper.SearchContentElementMapper
import oreilly.queue.search.kotlin.data.mapper.SearchMisoInteractionModelMapper
import oreilly.queue.search.kotlin.data.mapper.SearchSelectModelMapper
import oreilly.queue.search.kotlin.data.mapper.SearchSuggestionTypeMapper

@Module
@InstallIn(ViewModelComponent::class)
class SearchMapperModule {

    /**
     * The scope caches one instance per ViewModel component; a second ViewModel gets its own copy,
     * so mappers must not hold state meant to cross screens.
     */
    @ViewModelScoped
    @Provides
    fun provideSearchContentElementMapper() = SearchContentElementMapper()

    @ViewModelScoped
    @Provides
    fun provideSearchMisoInteractionModelMapper() = SearchMisoInteractionModelMapper()

    @ViewModelScoped
    @Provides
    fun provideSearchSelectModelMapper() = SearchSelectModelMapper()

    @ViewModelScoped
    @Provides
    fun provideSearchSuggestionTypeMapper() = SearchSuggestionTypeMapper()
}
