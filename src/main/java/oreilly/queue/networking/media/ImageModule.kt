/*
 * Supplies one application-wide Coil ImageLoader through Hilt. Decoded images go into a memory
 * cache capped at 20% of the memory available to the app. Fetched data goes into a disk cache
 * under cacheDir/image_cache, capped at 2% of disk space. Network requests use the injected
 * OkHttpClient, so they share its configuration.
 */
package oreilly.queue.networking.media

import android.content.Context
import coil.ImageLoader
import coil.disk.DiskCache
import coil.memory.MemoryCache
import coil.request.CachePolicy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient

@Module
@InstallIn(SingletonComponent::class)
object ImageModule {

    @Singleton
    @Provides
    fun provideCoilImageLoader(
        @ApplicationContext context: Context, okHttpClient: OkHttpClient
    ): ImageLoader {
        return ImageLoader.Builder(context).memoryCache {
            MemoryCache.Builder(context).maxSizePercent(0.2).build()
        }.memoryCachePolicy(CachePolicy.ENABLED).diskCache {
            DiskCache.Builder().directory(
                context.cacheDir.resolve("image_cache")
            ).maxSizePercent(0.02).build()
        }.diskCachePolicy(CachePolicy.ENABLED).networkObserverEnabled(true)
            .networkCachePolicy(CachePolicy.ENABLED).okHttpClient(
                okHttpClient
            ).build()
    }
}
