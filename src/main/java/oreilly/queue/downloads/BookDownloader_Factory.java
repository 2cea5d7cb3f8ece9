/*
 * Builds BookDownloader objects that need two call-time values, a content element and a Context,
 * plus nine injected dependencies. It does not implement Dagger's Factory, because get takes
 * arguments. Callers first obtain the factory through create or the constructor, then call get
 * once per element. Each get resolves every provider afresh and forwards all eleven values to
 * newInstance, which passes them by position to the BookDownloader constructor.
 */
package oreilly.queue.downloads;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.local.dao.ContentElementDao;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.sources.ContentElementRepository;
import oreilly.queue.downloads.di.ChapterCollectionAssetDownloaderFactory;
import oreilly.queue.downloads.domain.dao.ChapterCollectionDownloaderDao;
import oreilly.queue.downloads.domain.repository.ChapterCollectionDownloaderRepository;
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads;
import oreilly.queue.utils.DispatcherFacade;

/**
 * The metadata is empty because none of the nine dependencies carries a qualifier and the built
 * type is unscoped.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class BookDownloader_Factory {
  /**
   * The providers are stored but not resolved, so nothing is created until get runs. The fields
   * are final and are set only by the constructor.
   */
  private final Provider<User> userProvider;

  private final Provider<ChapterCollectionDownloaderRepository> chapterCollectionDownloaderRepositoryProvider;

  private final Provider<ChapterCollectionDownloaderDao> chapterCollectionDownloaderDaoProvider;

  private final Provider<ChapterCollectionAssetDownloaderFactory> chapterCollectionAssetDownloaderFactoryProvider;

  private final Provider<ContentElementDao> contentElementDaoProvider;

  private final Provider<ContentElementRepository> contentElementRepositoryProvider;

  private final Provider<InMemoryDownloads> inMemoryDownloadsProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  private final Provider<CoverImageDownloader> coverImageDownloaderProvider;

  public BookDownloader_Factory(Provider<User> userProvider,
      Provider<ChapterCollectionDownloaderRepository> chapterCollectionDownloaderRepositoryProvider,
      Provider<ChapterCollectionDownloaderDao> chapterCollectionDownloaderDaoProvider,
      Provider<ChapterCollectionAssetDownloaderFactory> chapterCollectionAssetDownloaderFactoryProvider,
      Provider<ContentElementDao> contentElementDaoProvider,
      Provider<ContentElementRepository> contentElementRepositoryProvider,
      Provider<InMemoryDownloads> inMemoryDownloadsProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<CoverImageDownloader> coverImageDownloaderProvider) {
    this.userProvider = userProvider;
    this.chapterCollectionDownloaderRepositoryProvider = chapterCollectionDownloaderRepositoryProvider;
    this.chapterCollectionDownloaderDaoProvider = chapterCollectionDownloaderDaoProvider;
    this.chapterCollectionAssetDownloaderFactoryProvider = chapterCollectionAssetDownloaderFactoryProvider;
    this.contentElementDaoProvider = contentElementDaoProvider;
    this.contentElementRepositoryProvider = contentElementRepositoryProvider;
    this.inMemoryDownloadsProvider = inMemoryDownloadsProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.coverImageDownloaderProvider = coverImageDownloaderProvider;
  }

  /**
   * The call get(element, context) becomes newInstance(element, context, user, repository, dao,
   * assetDownloaderFactory, contentElementDao, contentElementRepository, inMemoryDownloads,
   * dispatcherFacade, coverImageDownloader). The two call-time arguments always come first,
   * followed by the provider values in field order. Providers are called on every invocation, so
   * each book gets whatever its bindings hand out at that moment.
   */
  public BookDownloader get(ContentElement element, Context context) {
    return newInstance(element, context, userProvider.get(), chapterCollectionDownloaderRepositoryProvider.get(), chapterCollectionDownloaderDaoProvider.get(), chapterCollectionAssetDownloaderFactoryProvider.get(), contentElementDaoProvider.get(), contentElementRepositoryProvider.get(), inMemoryDownloadsProvider.get(), dispatcherFacadeProvider.get(), coverImageDownloaderProvider.get());
  }

  /**
   * Static equivalent of the constructor, taking the providers in the same order and not calling
   * any of them.
   */
  public static BookDownloader_Factory create(Provider<User> userProvider,
      Provider<ChapterCollectionDownloaderRepository> chapterCollectionDownloaderRepositoryProvider,
      Provider<ChapterCollectionDownloaderDao> chapterCollectionDownloaderDaoProvider,
      Provider<ChapterCollectionAssetDownloaderFactory> chapterCollectionAssetDownloaderFactoryProvider,
      Provider<ContentElementDao> contentElementDaoProvider,
      Provider<ContentElementRepository> contentElementRepositoryProvider,
      Provider<InMemoryDownloads> inMemoryDownloadsProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<CoverImageDownloader> coverImageDownloaderProvider) {
    return new BookDownloader_Factory(userProvider, chapterCollectionDownloaderRepositoryProvider, chapterCollectionDownloaderDaoProvider, chapterCollectionAssetDownloaderFactoryProvider, contentElementDaoProvider, contentElementRepositoryProvider, inMemoryDownloadsProvider, dispatcherFacadeProvider, coverImageDownloaderProvider);
  }

  /**
   * Direct construction path that needs no providers. Its eleven arguments must follow the
   * BookDownloader constructor order exactly.
   */
  public static BookDownloader newInstance(ContentElement element, Context context, User user,
      ChapterCollectionDownloaderRepository chapterCollectionDownloaderRepository,
      ChapterCollectionDownloaderDao chapterCollectionDownloaderDao,
      ChapterCollectionAssetDownloaderFactory chapterCollectionAssetDownloaderFactory,
      ContentElementDao contentElementDao, ContentElementRepository contentElementRepository,
      InMemoryDownloads inMemoryDownloads, DispatcherFacade dispatcherFacade,
      CoverImageDownloader coverImageDownloader) {
    return new BookDownloader(element, context, user, chapterCollectionDownloaderRepository, chapterCollectionDownloaderDao, chapterCollectionAssetDownloaderFactory, contentElementDao, contentElementRepository, inMemoryDownloads, dispatcherFacade, coverImageDownloader);
  }
}
