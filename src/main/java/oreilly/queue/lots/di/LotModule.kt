package oreilly.queue.lots.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.lots.data.remote.api.LiveEventsApi
import oreilly.queue.networking.NetworkModule
import retrofit2.Retrofit

/**
 * Lot module for Hilt dependency injection
 *
 * Provides dependencies for Lot data layer components.
 */
@Module
@InstallIn(SingletonComponent::class)
object LotModule {

    // ============================================
    // API Layer
    // ============================================

    @Provides
    @Singleton
    fun provideLiveEventsApi(
        @NetworkModule.RetrofitMobileV3 retrofit: Retrofit
    ): LiveEventsApi {
        // Built from the Retrofit instance qualified as RetrofitMobileV3, so requests use that
        // client's base URL and converters.
        return retrofit.create(LiveEventsApi::class.java)
    }
}
