/*
 * Hilt module that gives the whole app one UserProgressService, which Retrofit builds from the
 * RetrofitMobileV2-qualified Retrofit instance.
 */
package oreilly.queue.progress.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.data.sources.remote.usercontent.UserProgressService
import oreilly.queue.networking.NetworkModule
import retrofit2.Retrofit

@InstallIn(SingletonComponent::class)
@Module
object ProgressApiModule {
    @Singleton
    @Provides
    fun provideProgressApiModule(@NetworkModule.RetrofitMobileV2 retrofit: Retrofit): UserProgressService {
        // Retrofit implements the service interface at runtime from its annotations.
        return retrofit.create(UserProgressService::class.java)
    }
}
