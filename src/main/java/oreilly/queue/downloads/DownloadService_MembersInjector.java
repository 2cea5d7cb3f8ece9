/*
 * Dagger members injector for DownloadService. Instead of constructing the service, it writes five
 * dependencies into fields of an existing instance: the content element DAO, the media series,
 * chapter collection and video chapter downloader factories, and the in-memory download store. The
 * constructor and create store one provider per field. Then injectMembers resolves each provider
 * and hands the value to a matching static setter.
 */
package oreilly.queue.downloads;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.local.dao.ContentElementDao;
import oreilly.queue.downloads.di.ChapterCollectionDownloaderFactory;
import oreilly.queue.downloads.di.MediaSeriesDownloaderFactory;
import oreilly.queue.downloads.di.VideoChapterDownloaderFactory;
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads;

@DaggerGenerated
@QualifierMetadata
public final class DownloadService_MembersInjector implements MembersInjector<DownloadService> {
  private final Provider<ContentElementDao> contentElementDaoProvider;

  private final Provider<MediaSeriesDownloaderFactory> mediaSeriesDownloaderFactoryProvider;

  private final Provider<ChapterCollectionDownloaderFactory> chapterCollectionDownloadFactoryProvider;

  private final Provider<VideoChapterDownloaderFactory> videoChapterDownloadFactoryProvider;

  private final Provider<InMemoryDownloads> inMemoryDownloadsProvider;

  public DownloadService_MembersInjector(Provider<ContentElementDao> contentElementDaoProvider,
      Provider<MediaSeriesDownloaderFactory> mediaSeriesDownloaderFactoryProvider,
      Provider<ChapterCollectionDownloaderFactory> chapterCollectionDownloadFactoryProvider,
      Provider<VideoChapterDownloaderFactory> videoChapterDownloadFactoryProvider,
      Provider<InMemoryDownloads> inMemoryDownloadsProvider) {
    this.contentElementDaoProvider = contentElementDaoProvider;
    this.mediaSeriesDownloaderFactoryProvider = mediaSeriesDownloaderFactoryProvider;
    this.chapterCollectionDownloadFactoryProvider = chapterCollectionDownloadFactoryProvider;
    this.videoChapterDownloadFactoryProvider = videoChapterDownloadFactoryProvider;
    this.inMemoryDownloadsProvider = inMemoryDownloadsProvider;
  }

  public static MembersInjector<DownloadService> create(
      Provider<ContentElementDao> contentElementDaoProvider,
      Provider<MediaSeriesDownloaderFactory> mediaSeriesDownloaderFactoryProvider,
      Provider<ChapterCollectionDownloaderFactory> chapterCollectionDownloadFactoryProvider,
      Provider<VideoChapterDownloaderFactory> videoChapterDownloadFactoryProvider,
      Provider<InMemoryDownloads> inMemoryDownloadsProvider) {
    return new DownloadService_MembersInjector(contentElementDaoProvider, mediaSeriesDownloaderFactoryProvider, chapterCollectionDownloadFactoryProvider, videoChapterDownloadFactoryProvider, inMemoryDownloadsProvider);
  }

  @Override
  public void injectMembers(DownloadService instance) {
    injectContentElementDao(instance, contentElementDaoProvider.get());
    injectMediaSeriesDownloaderFactory(instance, mediaSeriesDownloaderFactoryProvider.get());
    injectChapterCollectionDownloadFactory(instance, chapterCollectionDownloadFactoryProvider.get());
    injectVideoChapterDownloadFactory(instance, videoChapterDownloadFactoryProvider.get());
    injectInMemoryDownloads(instance, inMemoryDownloadsProvider.get());
  }

  /**
   * Assigns the field directly, so DownloadService must keep this field non-private and in this
   * package. The signature annotation names the exact field being written.
   */
  @InjectedFieldSignature("oreilly.queue.downloads.DownloadService.contentElementDao")
  public static void injectContentElementDao(DownloadService instance,
      ContentElementDao contentElementDao) {
    instance.contentElementDao = contentElementDao;
  }

  /**
   * Each static setter can also be called on its own, setting one dependency without resolving the
   * others.
   */
  @InjectedFieldSignature("oreilly.queue.downloads.DownloadService.mediaSeriesDownloaderFactory")
  public static void injectMediaSeriesDownloaderFactory(DownloadService instance,
      MediaSeriesDownloaderFactory mediaSeriesDownloaderFactory) {
    instance.mediaSeriesDownloaderFactory = mediaSeriesDownloaderFactory;
  }

  /**
   * Like the other setters, this one writes its argument without any check, so a null argument
   * leaves the field null.
   */
  @InjectedFieldSignature("oreilly.queue.downloads.DownloadService.chapterCollectionDownloadFactory")
  public static void injectChapterCollectionDownloadFactory(DownloadService instance,
      ChapterCollectionDownloaderFactory chapterCollectionDownloadFactory) {
    instance.chapterCollectionDownloadFactory = chapterCollectionDownloadFactory;
  }

  @InjectedFieldSignature("oreilly.queue.downloads.DownloadService.videoChapterDownloadFactory")
  public static void injectVideoChapterDownloadFactory(DownloadService instance,
      VideoChapterDownloaderFactory videoChapterDownloadFactory) {
    instance.videoChapterDownloadFactory = videoChapterDownloadFactory;
  }

  /**
   * The service receives whatever store the provider returns at injection time. Whether that store
   * is shared with other components depends on the scope of its binding.
   */
  @InjectedFieldSignature("oreilly.queue.downloads.DownloadService.inMemoryDownloads")
  public static void injectInMemoryDownloads(DownloadService instance,
      InMemoryDownloads inMemoryDownloads) {
    instance.inMemoryDownloads = inMemoryDownloads;
  }
}
