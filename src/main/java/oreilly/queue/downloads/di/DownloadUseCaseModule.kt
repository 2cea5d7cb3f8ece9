/*
 * Wires the download use cases as singletons. The video chapter use case depends on the resource
 * use case provided here, and the resource use case needs the user's secret key and an OkHttp
 * client from other modules.
 */
package oreilly.queue.downloads.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import okhttp3.OkHttpClient

import oreilly.queue.content.kotlin.data.remote.api.VideoClipApi
import oreilly.queue.data.entities.auth.User
import oreilly.queue.downloads.data.use_case.DownloadCaptionsUseCaseImpl
import oreilly.queue.downloads.data.use_case.DownloadResourceUseCaseImpl
import oreilly.queue.downloads.data.use_case.DownloadVideoChapterUseCaseImpl
import oreilly.queue.downloads.domain.repository.DownloadRepository
import oreilly.queue.downloads.domain.use_case.DownloadCaptionsUseCase
import oreilly.queue.downloads.domain.use_case.DownloadResourceUseCase
import oreilly.queue.downloads.domain.use_case.DownloadVideoChapterUseCase

@Module
@InstallIn(SingletonComponent::class)
class DownloadUseCaseModule {
    @Provides
    @Singleton
    fun provideCaptionsDownloaderUseCase(videoClipApi: VideoClipApi): DownloadCaptionsUseCase {
        return DownloadCaptionsUseCaseImpl(videoClipApi)
    }

    @Provides
    @Singleton
    fun provideResourceDownloaderUseCase(userSecretKey: ByteArray, okHttpClient: OkHttpClient): DownloadResourceUseCase {
        return DownloadResourceUseCaseImpl(userSecretKey, okHttpClient)
    }

    @Provides
    @Singleton
    fun provideVideoChapterDownloaderUseCase(
        user: User,
        downloadRepository: DownloadRepository,
        downloadResourceUseCase: DownloadResourceUseCase
    ): DownloadVideoChapterUseCase {
        // Receives the singleton resource use case above, so video downloads share its key and
        // HTTP client.
        return DownloadVideoChapterUseCaseImpl(user, downloadRepository, downloadResourceUseCase)
    }
}
