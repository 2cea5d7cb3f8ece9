/*
 * Creates the Retrofit-backed TopicApi once per app process from the Retrofit instance qualified
 * with NetworkModule.RetrofitORMV3, so topic calls share that instance's base URL, HTTP client and
 * converters.
 */
package oreilly.queue.data.sources.remote.topic.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.data.sources.remote.topic.data.remote.TopicApi
import oreilly.queue.networking.NetworkModule
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object TopicModule {

    @Provides
    @Singleton
    fun provideTopicApi(@NetworkModule.RetrofitORMV3 retrofitORMV3: Retrofit): TopicApi =
        retrofitORMV3.create(TopicApi::class.java)
}
