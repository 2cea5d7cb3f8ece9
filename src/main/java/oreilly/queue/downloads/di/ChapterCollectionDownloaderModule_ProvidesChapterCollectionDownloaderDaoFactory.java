/*
 * Builds a ChapterCollectionDownloaderDao from a Transacter, a User and a ContentElementDao by
 * calling the module's provide method. Unlike the other module factories in this package, it
 * stores and passes no module object: the call goes through the static
 * ChapterCollectionDownloaderModule.INSTANCE. Each get() resolves all three providers and calls
 * the module again, since this class caches nothing.
 */
package oreilly.queue.downloads.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.local.dao.ContentElementDao;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.downloads.domain.dao.ChapterCollectionDownloaderDao;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ChapterCollectionDownloaderModule_ProvidesChapterCollectionDownloaderDaoFactory implements Factory<ChapterCollectionDownloaderDao> {
  private final Provider<Transacter> transacterProvider;

  private final Provider<User> userProvider;

  private final Provider<ContentElementDao> contentElementDaoProvider;

  public ChapterCollectionDownloaderModule_ProvidesChapterCollectionDownloaderDaoFactory(
      Provider<Transacter> transacterProvider, Provider<User> userProvider,
      Provider<ContentElementDao> contentElementDaoProvider) {
    this.transacterProvider = transacterProvider;
    this.userProvider = userProvider;
    this.contentElementDaoProvider = contentElementDaoProvider;
  }

  @Override
  public ChapterCollectionDownloaderDao get() {
    // Provider order is transacter, then user, then content-element DAO, mirroring the module
    // method's parameters.
    return providesChapterCollectionDownloaderDao(transacterProvider.get(), userProvider.get(), contentElementDaoProvider.get());
  }

  public static ChapterCollectionDownloaderModule_ProvidesChapterCollectionDownloaderDaoFactory create(
      Provider<Transacter> transacterProvider, Provider<User> userProvider,
      Provider<ContentElementDao> contentElementDaoProvider) {
    return new ChapterCollectionDownloaderModule_ProvidesChapterCollectionDownloaderDaoFactory(transacterProvider, userProvider, contentElementDaoProvider);
  }

  /**
   * Static entry point for callers that already hold the three values; it still routes through the
   * shared INSTANCE.
   */
  public static ChapterCollectionDownloaderDao providesChapterCollectionDownloaderDao(
      Transacter transacter, User user, ContentElementDao contentElementDao) {
    // A null DAO from the module makes checkNotNullFromProvides throw a NullPointerException
    // rather than return it.
    return Preconditions.checkNotNullFromProvides(ChapterCollectionDownloaderModule.INSTANCE.providesChapterCollectionDownloaderDao(transacter, user, contentElementDao));
  }
}
