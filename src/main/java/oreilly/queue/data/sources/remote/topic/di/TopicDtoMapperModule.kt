/*
 * Gives Hilt one app-wide TopicDtoToTopicMapper, created directly with its no-argument
 * constructor, so the mapper receives no injected dependencies.
 */
package oreilly.queue.data.sources.remote.topic.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.data.sources.remote.topic.data.repository.TopicDtoToTopicMapper

@Module
@InstallIn(SingletonComponent::class)
object TopicDtoMapperModule {

    @Provides
    @Singleton
    fun providesTopicDtoToTopicMapper() = TopicDtoToTopicMapper()
}
