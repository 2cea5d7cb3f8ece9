/*
 * Provides one app-wide CoverImageDownloader, constructed around the unqualified OkHttpClient
 * binding of the singleton graph, so that binding must exist.
 */
package oreilly.queue.content.kotlin.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import okhttp3.OkHttpClient
import oreilly.queue.downloads.CoverImageDownloader

@InstallIn(SingletonComponent::class)
@Module
object CoverImageDownloaderModule {
    @Provides
    @Singleton
    fun provideCoverImageDownloader(okHttpClient: OkHttpClient): CoverImageDownloader =
        CoverImageDownloader(okHttpClient)
}
