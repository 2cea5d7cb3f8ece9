/*
 * Builds VideoChapterDownloader instances by combining three values from the caller (a media
 * section, a Context and a user-initiated flag) with eight dependencies drawn from providers.
 * create wraps the providers. get pulls a value from each provider on every call and forwards
 * everything to newInstance, which calls the constructor in a fixed argument order. Unlike the
 * other factories here it does not implement Factory, since its get needs the caller's arguments.
 */
package oreilly.queue.downloads;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.local.dao.ContentElementDao;
import oreilly.queue.content.kotlin.domain.TableOfContentsRepository;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.content.MediaSection;
import oreilly.queue.downloads.domain.use_case.DownloadCaptionsUseCase;
import oreilly.queue.downloads.domain.use_case.DownloadVideoChapterUseCase;
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads;
import oreilly.queue.progress.data.repository.ProgressRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class VideoChapterDownloader_Factory {
    /**
     * Each provider is asked for a value on every get call; whether that gives a shared or a new
     * object depends on how the provider is bound.
     */
    private final Provider<ContentElementDao> contentElementDaoProvider;

    private final Provider<DownloadVideoChapterUseCase> downloadVideoChapterUseCaseProvider;

    private final Provider<DownloadCaptionsUseCase> downloadCaptionsUseCaseProvider;

    private final Provider<TableOfContentsRepository> tableOfContentsRepositoryProvider;

    private final Provider<CoverImageDownloader> coverImageDownloaderProvider;

    private final Provider<ProgressRepository> progressRepositoryProvider;

    private final Provider<InMemoryDownloads> inMemoryDownloadsProvider;

    private final Provider<User> userProvider;

    /**
     * Only stores the providers and calls none of them, so no dependency is built until get runs.
     */
    public VideoChapterDownloader_Factory(Provider<ContentElementDao> contentElementDaoProvider,
            Provider<DownloadVideoChapterUseCase> downloadVideoChapterUseCaseProvider,
            Provider<DownloadCaptionsUseCase> downloadCaptionsUseCaseProvider,
            Provider<TableOfContentsRepository> tableOfContentsRepositoryProvider,
            Provider<CoverImageDownloader> coverImageDownloaderProvider,
            Provider<ProgressRepository> progressRepositoryProvider,
            Provider<InMemoryDownloads> inMemoryDownloadsProvider, Provider<User> userProvider) {
        this.contentElementDaoProvider = contentElementDaoProvider;
        this.downloadVideoChapterUseCaseProvider = downloadVideoChapterUseCaseProvider;
        this.downloadCaptionsUseCaseProvider = downloadCaptionsUseCaseProvider;
        this.tableOfContentsRepositoryProvider = tableOfContentsRepositoryProvider;
        this.coverImageDownloaderProvider = coverImageDownloaderProvider;
        this.progressRepositoryProvider = progressRepositoryProvider;
        this.inMemoryDownloadsProvider = inMemoryDownloadsProvider;
        this.userProvider = userProvider;
    }

    /**
     * Static equivalent of the constructor; it keeps the providers and resolves none of them.
     */
    public static VideoChapterDownloader_Factory create(
            Provider<ContentElementDao> contentElementDaoProvider,
            Provider<DownloadVideoChapterUseCase> downloadVideoChapterUseCaseProvider,
            Provider<DownloadCaptionsUseCase> downloadCaptionsUseCaseProvider,
            Provider<TableOfContentsRepository> tableOfContentsRepositoryProvider,
            Provider<CoverImageDownloader> coverImageDownloaderProvider,
            Provider<ProgressRepository> progressRepositoryProvider,
            Provider<InMemoryDownloads> inMemoryDownloadsProvider, Provider<User> userProvider) {
        return new VideoChapterDownloader_Factory(contentElementDaoProvider, downloadVideoChapterUseCaseProvider, downloadCaptionsUseCaseProvider, tableOfContentsRepositoryProvider, coverImageDownloaderProvider, progressRepositoryProvider, inMemoryDownloadsProvider, userProvider);
    }

    /**
     * Argument order must match the VideoChapterDownloader constructor: the three caller values
     * come first, then the eight dependencies.
     */
    public static VideoChapterDownloader newInstance(MediaSection section, Context context,
            boolean userInitiated, ContentElementDao contentElementDao,
            DownloadVideoChapterUseCase downloadVideoChapterUseCase,
            DownloadCaptionsUseCase downloadCaptionsUseCase,
            TableOfContentsRepository tableOfContentsRepository,
            CoverImageDownloader coverImageDownloader, ProgressRepository progressRepository,
            InMemoryDownloads inMemoryDownloads, User user) {
        return new VideoChapterDownloader(section, context, userInitiated, contentElementDao, downloadVideoChapterUseCase, downloadCaptionsUseCase, tableOfContentsRepository, coverImageDownloader, progressRepository, inMemoryDownloads, user);
    }

    /**
     * section, context and userInitiated pass through unchanged, while each of the eight providers
     * is resolved once per call. For example, two get calls for different sections give two
     * downloaders and sixteen provider lookups in all.
     */
    public VideoChapterDownloader get(MediaSection section, Context context, boolean userInitiated) {
        return newInstance(section, context, userInitiated, contentElementDaoProvider.get(), downloadVideoChapterUseCaseProvider.get(), downloadCaptionsUseCaseProvider.get(), tableOfContentsRepositoryProvider.get(), coverImageDownloaderProvider.get(), progressRepositoryProvider.get(), inMemoryDownloadsProvider.get(), userProvider.get());
    }
}
