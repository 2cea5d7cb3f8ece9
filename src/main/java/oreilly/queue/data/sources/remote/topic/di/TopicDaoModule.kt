/*
 * Registers a Hilt binding in the singleton component, so every request for TopicDao gets one
 * shared TopicDaoImpl, which Hilt builds through its injectable constructor.
 */
package oreilly.queue.data.sources.remote.topic.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.data.sources.remote.topic.data.local.TopicDao
import oreilly.queue.data.sources.remote.topic.data.local.TopicDaoImpl

@Module
@InstallIn(SingletonComponent::class)
abstract class TopicDaoModule {

    @Binds
    @Singleton
    abstract fun provideTopicDao(topicDaoImpl: TopicDaoImpl): TopicDao
}
