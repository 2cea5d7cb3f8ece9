/*
 * Binds the TopicRepository interface to TopicRepositoryImpl as a singleton, so every injection
 * site that asks for the interface shares one repository, built through the implementation's
 * injectable constructor.
 */
package oreilly.queue.data.sources.remote.topic.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.data.sources.remote.topic.data.repository.TopicRepositoryImpl
import oreilly.queue.data.sources.remote.topic.domain.repository.TopicRepository

@Module
@InstallIn(SingletonComponent::class)
abstract class TopicRepositoryModule {

    @Binds
    @Singleton
    abstract fun provideTopicRepository(topicRepositoryImpl: TopicRepositoryImpl): TopicRepository
}
