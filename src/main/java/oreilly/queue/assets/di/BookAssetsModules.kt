/*
 * Wires book assets into the singleton graph. The API is built from the mobile v1 Retrofit, the
 * mapper is one shared instance, and the repository interface is bound to
 * BookAssetsRepositoryImpl, whose constructor takes both.
 */
package oreilly.queue.assets.di

import dagger.Binds
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.assets.data.mapper.BookAssetDtoToLegacyBookAssetMapper
import oreilly.queue.assets.data.remote.api.BookAssetsApi
import oreilly.queue.assets.data.repository.BookAssetsRepositoryImpl
import oreilly.queue.assets.domain.model.BookAssetsRepository
import oreilly.queue.networking.NetworkModule
import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object BookAssetsApiModule {
    /**
     * One BookAssetsApi serves the whole app.
     */
    @Singleton
    @Provides
    fun provideBookAssetsApi(@NetworkModule.RetrofitMobileV1 retrofitMobileV1: Retrofit): BookAssetsApi =
        retrofitMobileV1.create(BookAssetsApi::class.java)
}

@Module
@InstallIn(SingletonComponent::class)
class BookAssetsMapperModule {
    @Singleton
    @Provides
    fun provideBookAssetsMapperModule(): BookAssetDtoToLegacyBookAssetMapper = BookAssetDtoToLegacyBookAssetMapper()
}

@Module
@InstallIn(SingletonComponent::class)
abstract class BookAssetsRepositoryModule {
    @Binds
    abstract fun bindBookAssetsRepository(repository: BookAssetsRepositoryImpl): BookAssetsRepository
}
