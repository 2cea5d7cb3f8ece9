/*
 * Hilt module that gives each ViewModel its own SitbResultsDtoToSitbResults mapper.
 */
package oreilly.queue.sitb.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped
import oreilly.queue.sitb.data.mapper.SitbResultsDtoToSitbResults

@Module
@InstallIn(ViewModelComponent::class)
class SitbModule {

    /**
     * ViewModelScoped shares one mapper per ViewModel and drops it with that ViewModel.
     */
    @ViewModelScoped
    @Provides
    fun provideSearchResultsDtoMapper() : SitbResultsDtoToSitbResults {
        return SitbResultsDtoToSitbResults()
    }
}
