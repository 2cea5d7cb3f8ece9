/*
 * Creates the Retrofit-backed RecommendationsApi once for the whole app from the Retrofit instance
 * qualified as RetrofitORMV3, so its calls use that client's base URL and converters.
 */
package oreilly.queue.recommendations.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.networking.NetworkModule
import oreilly.queue.recommendations.data.remote.api.RecommendationsApi
import retrofit2.Retrofit

@InstallIn(SingletonComponent::class)
@Module
object RecommendationsModule {
    @Singleton
    @Provides
    fun provideRecommendationsApi(
        @NetworkModule.RetrofitORMV3 retrofit: Retrofit
    ): RecommendationsApi =
        retrofit.create(RecommendationsApi::class.java)
}
