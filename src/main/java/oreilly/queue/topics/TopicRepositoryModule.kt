/*
 * Hilt binding that supplies TopicRepositoryImpl wherever TopicRepository is injected, sharing one
 * instance per ViewModel scope.
 */
package oreilly.queue.topics

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped

@Module
@InstallIn(ViewModelComponent::class)
abstract class TopicRepositoryModule {
    @ViewModelScoped
    @Binds
    abstract fun provideTopicRepository(repository: TopicRepositoryImpl): TopicRepository
}
