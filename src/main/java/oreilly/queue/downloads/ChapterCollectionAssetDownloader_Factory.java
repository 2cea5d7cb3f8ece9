/*
 * Builds ChapterCollectionAssetDownloader objects for one chapter collection and its book assets,
 * both supplied by the caller. These are combined with five injected dependencies: the user, an
 * asset downloader DAO, an OkHttp client, a content element DAO and the in-memory download store.
 * Callers obtain the factory once and call get for each collection. Get resolves each provider at
 * that moment and hands all seven values to newInstance.
 */
package oreilly.queue.downloads;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import oreilly.queue.content.kotlin.data.local.dao.ContentElementDao;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.chaptercollection.BookAssets;
import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.downloads.domain.dao.ChapterCollectionAssetDownloaderDao;
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChapterCollectionAssetDownloader_Factory {
  private final Provider<User> userProvider;

  private final Provider<ChapterCollectionAssetDownloaderDao> chapterCollectionAssetDownloaderDaoProvider;

  /**
   * This is the HTTP client given to each built downloader. It is resolved on every get, so
   * whether downloaders share one client depends on how the client is bound.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ContentElementDao> contentElementDaoProvider;

  private final Provider<InMemoryDownloads> inMemoryDownloadsProvider;

  public ChapterCollectionAssetDownloader_Factory(Provider<User> userProvider,
      Provider<ChapterCollectionAssetDownloaderDao> chapterCollectionAssetDownloaderDaoProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ContentElementDao> contentElementDaoProvider,
      Provider<InMemoryDownloads> inMemoryDownloadsProvider) {
    this.userProvider = userProvider;
    this.chapterCollectionAssetDownloaderDaoProvider = chapterCollectionAssetDownloaderDaoProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.contentElementDaoProvider = contentElementDaoProvider;
    this.inMemoryDownloadsProvider = inMemoryDownloadsProvider;
  }

  /**
   * The wildcard type means any ChapterCollection parameterisation is accepted. The call-time
   * arguments come first, then the provider values in field order, exactly as the constructor
   * expects.
   */
  public ChapterCollectionAssetDownloader get(ChapterCollection<?> chapterCollection,
      BookAssets bookAssets) {
    return newInstance(chapterCollection, bookAssets, userProvider.get(), chapterCollectionAssetDownloaderDaoProvider.get(), okHttpClientProvider.get(), contentElementDaoProvider.get(), inMemoryDownloadsProvider.get());
  }

  public static ChapterCollectionAssetDownloader_Factory create(Provider<User> userProvider,
      Provider<ChapterCollectionAssetDownloaderDao> chapterCollectionAssetDownloaderDaoProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ContentElementDao> contentElementDaoProvider,
      Provider<InMemoryDownloads> inMemoryDownloadsProvider) {
    return new ChapterCollectionAssetDownloader_Factory(userProvider, chapterCollectionAssetDownloaderDaoProvider, okHttpClientProvider, contentElementDaoProvider, inMemoryDownloadsProvider);
  }

  /**
   * Passes the arguments by position to the constructor, for code that already has every
   * dependency in hand.
   */
  public static ChapterCollectionAssetDownloader newInstance(
      ChapterCollection<?> chapterCollection, BookAssets bookAssets, User user,
      ChapterCollectionAssetDownloaderDao chapterCollectionAssetDownloaderDao,
      OkHttpClient okHttpClient, ContentElementDao contentElementDao,
      InMemoryDownloads inMemoryDownloads) {
    return new ChapterCollectionAssetDownloader(chapterCollection, bookAssets, user, chapterCollectionAssetDownloaderDao, okHttpClient, contentElementDao, inMemoryDownloads);
  }
}
