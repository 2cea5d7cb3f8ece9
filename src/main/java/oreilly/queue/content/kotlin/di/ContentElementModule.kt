/*
 * Creates the Retrofit service interfaces for content elements, each from a differently qualified
 * Retrofit instance, and keeps both for the app's lifetime.
 */
package oreilly.queue.content.kotlin.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.content.kotlin.data.remote.api.ContentApi
import oreilly.queue.content.kotlin.data.remote.api.VideoClipApi
import oreilly.queue.networking.NetworkModule
import retrofit2.Retrofit

@InstallIn(SingletonComponent::class)
@Module
internal object ContentElementModule {
    @Singleton
    @Provides
    fun provideContentElementApi(
        @NetworkModule.RetrofitMobileV1 retrofitMobileV1: Retrofit
    ): ContentApi = retrofitMobileV1.create(ContentApi::class.java)

    @Singleton
    @Provides
    fun provideVideoClipApi(
        @NetworkModule.RetrofitApiV1 retrofitMobileV1: Retrofit
    ): VideoClipApi = retrofitMobileV1.create(VideoClipApi::class.java)
}
