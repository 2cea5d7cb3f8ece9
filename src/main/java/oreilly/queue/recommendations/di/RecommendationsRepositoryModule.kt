/*
 * Binds RecommendationsRepository to RecommendationsRepositoryImpl in ViewModel scope, so callers
 * depend on the domain interface while one impl instance serves each ViewModel component.
 */
package oreilly.queue.recommendations.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped
import oreilly.queue.recommendations.data.repository.RecommendationsRepositoryImpl
import oreilly.queue.recommendations.domain.repository.RecommendationsRepository

@InstallIn(ViewModelComponent::class)
@Module
abstract class RecommendationsRepositoryModule {
    @ViewModelScoped
    @Binds
    abstract fun provideRecommendationsRepository(recommendationsRepository: RecommendationsRepositoryImpl): RecommendationsRepository

}
