/*
 * Builds MediaSeriesDownloader objects from two values the caller passes at call time, a Context
 * and a ContentElement, plus eight dependencies held as javax.inject Providers. The constructor,
 * or create, stores the providers once. Each later get call asks every provider for its current
 * value and passes all ten arguments to newInstance, which calls the MediaSeriesDownloader
 * constructor. Unlike the other factories here, it does not implement Dagger's Factory interface,
 * because its get method needs arguments that the injection graph cannot supply.
 */
package oreilly.queue.downloads.use_case;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.local.dao.ContentElementDao;
import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2;
import oreilly.queue.content.kotlin.domain.TableOfContentsRepository;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.downloads.CoverImageDownloader;
import oreilly.queue.downloads.di.VideoChapterDownloaderFactory;
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads;
import oreilly.queue.progress.data.repository.ProgressRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class MediaSeriesDownloader_Factory {
  /**
   * Providers are kept instead of resolved values, so each dependency is looked up on every get
   * call. Whether that returns a new object or a shared one depends on the scope of that
   * dependency's binding.
   */
  private final Provider<ContentElementRepositoryV2> contentElementRepositoryProvider;

  private final Provider<ContentElementDao> contentElementDaoProvider;

  private final Provider<TableOfContentsRepository> tableOfContentsRepositoryProvider;

  private final Provider<ProgressRepository> progressRepositoryProvider;

  /**
   * Read inside get, so a downloader built later receives whatever User this provider returns at
   * that moment, not the User present when the factory was created.
   */
  private final Provider<User> authenticatedUserProvider;

  private final Provider<InMemoryDownloads> inMemoryDownloadsProvider;

  private final Provider<VideoChapterDownloaderFactory> videoChapterDownloadFactoryProvider;

  private final Provider<CoverImageDownloader> coverImageDownloaderProvider;

  /**
   * Takes the providers in the same order in which newInstance takes the matching resolved
   * dependencies. Each parameter has a distinct Provider type, so a swapped argument fails to
   * compile instead of passing silently.
   */
  public MediaSeriesDownloader_Factory(
      Provider<ContentElementRepositoryV2> contentElementRepositoryProvider,
      Provider<ContentElementDao> contentElementDaoProvider,
      Provider<TableOfContentsRepository> tableOfContentsRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<User> authenticatedUserProvider,
      Provider<InMemoryDownloads> inMemoryDownloadsProvider,
      Provider<VideoChapterDownloaderFactory> videoChapterDownloadFactoryProvider,
      Provider<CoverImageDownloader> coverImageDownloaderProvider) {
    this.contentElementRepositoryProvider = contentElementRepositoryProvider;
    this.contentElementDaoProvider = contentElementDaoProvider;
    this.tableOfContentsRepositoryProvider = tableOfContentsRepositoryProvider;
    this.progressRepositoryProvider = progressRepositoryProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
    this.inMemoryDownloadsProvider = inMemoryDownloadsProvider;
    this.videoChapterDownloadFactoryProvider = videoChapterDownloadFactoryProvider;
    this.coverImageDownloaderProvider = coverImageDownloaderProvider;
  }

  /**
   * Static wiring entry point. It only forwards to the constructor and calls no provider, so no
   * dependency is resolved until get runs.
   */
  public static MediaSeriesDownloader_Factory create(
      Provider<ContentElementRepositoryV2> contentElementRepositoryProvider,
      Provider<ContentElementDao> contentElementDaoProvider,
      Provider<TableOfContentsRepository> tableOfContentsRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider,
      Provider<User> authenticatedUserProvider,
      Provider<InMemoryDownloads> inMemoryDownloadsProvider,
      Provider<VideoChapterDownloaderFactory> videoChapterDownloadFactoryProvider,
      Provider<CoverImageDownloader> coverImageDownloaderProvider) {
    return new MediaSeriesDownloader_Factory(contentElementRepositoryProvider, contentElementDaoProvider, tableOfContentsRepositoryProvider, progressRepositoryProvider, authenticatedUserProvider, inMemoryDownloadsProvider, videoChapterDownloadFactoryProvider, coverImageDownloaderProvider);
  }

  /**
   * Builds a downloader straight from values that are already resolved, bypassing the providers.
   * get delegates here, and so can any caller that already holds every dependency. The argument
   * order follows the MediaSeriesDownloader constructor exactly.
   */
  public static MediaSeriesDownloader newInstance(Context context, ContentElement contentElement,
      ContentElementRepositoryV2 contentElementRepository, ContentElementDao contentElementDao,
      TableOfContentsRepository tableOfContentsRepository, ProgressRepository progressRepository,
      User authenticatedUser, InMemoryDownloads inMemoryDownloads,
      VideoChapterDownloaderFactory videoChapterDownloadFactory,
      CoverImageDownloader coverImageDownloader) {
    return new MediaSeriesDownloader(context, contentElement, contentElementRepository, contentElementDao, tableOfContentsRepository, progressRepository, authenticatedUser, inMemoryDownloads, videoChapterDownloadFactory, coverImageDownloader);
  }

  /**
   * context and contentElement change per call, so one factory can produce separate downloaders
   * for two different content elements while reusing the same eight providers. The provider get
   * calls run left to right in field order, before the downloader constructor runs.
   */
  public MediaSeriesDownloader get(Context context, ContentElement contentElement) {
    return newInstance(context, contentElement, contentElementRepositoryProvider.get(), contentElementDaoProvider.get(), tableOfContentsRepositoryProvider.get(), progressRepositoryProvider.get(), authenticatedUserProvider.get(), inMemoryDownloadsProvider.get(), videoChapterDownloadFactoryProvider.get(), coverImageDownloaderProvider.get());
  }
}
