/*
 * Gives each ViewModel component one RecommendationsMapper, built with its no-argument constructor
 * and shared by everything injected into that ViewModel.
 */
package oreilly.queue.recommendations.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped
import oreilly.queue.recommendations.data.mapper.RecommendationsMapper

@InstallIn(ViewModelComponent::class)
@Module
object RecommendationsMapperModule {
    @ViewModelScoped
    @Provides
    fun provideRecommendationsMapper(): RecommendationsMapper {
        return RecommendationsMapper()
    }
}
