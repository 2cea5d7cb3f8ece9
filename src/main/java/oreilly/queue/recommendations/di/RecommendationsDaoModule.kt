/*
 * Lets Hilt supply RecommendationsDaoImpl wherever RecommendationsDao is injected in a ViewModel's
 * graph.
 */
package oreilly.queue.recommendations.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped
import oreilly.queue.recommendations.data.local.dao.RecommendationsDao
import oreilly.queue.recommendations.data.local.dao.RecommendationsDaoImpl

@InstallIn(ViewModelComponent::class)
@Module
abstract class RecommendationsDaoModule {
    @ViewModelScoped
    @Binds
    abstract fun provideRecommendationsDao(recommendationsDao: RecommendationsDaoImpl): RecommendationsDao

}
