/*
 * Creates the singleton Retrofit service for table-of-contents requests, using the same
 * @RetrofitMobileV1 instance that ContentElementModule uses for ContentApi, so both share its base
 * URL and client setup.
 */
package oreilly.queue.content.kotlin.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.content.kotlin.data.remote.api.TableOfContentsApi
import oreilly.queue.networking.NetworkModule
import retrofit2.Retrofit

@InstallIn(SingletonComponent::class)
@Module
class TableOfContentsModule {

    @Singleton
    @Provides
    fun provideTableOfContentsApi(
        @NetworkModule.RetrofitMobileV1 retrofitMobileV1: Retrofit
    ): TableOfContentsApi =
        retrofitMobileV1.create(TableOfContentsApi::class.java)
}
