/*
 * Feeds a User and a Transacter from providers into the ChapterCollectionAssetDownloaderModule's
 * DAO method and returns the resulting ChapterCollectionAssetDownloaderDao. The module object is
 * held and called on each get(). Singleton scope is recorded in the metadata, but this class keeps
 * no instance, so each get() call reaches the module method again.
 */
package oreilly.queue.downloads.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.downloads.domain.dao.ChapterCollectionAssetDownloaderDao;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ChapterCollectionAssetDownloaderModule_ProvideChapterCollectionAssetDownloaderDaoFactory implements Factory<ChapterCollectionAssetDownloaderDao> {
  /**
   * The module instance whose provide method is invoked; it is passed in rather than referenced
   * statically.
   */
  private final ChapterCollectionAssetDownloaderModule module;

  private final Provider<User> userProvider;

  private final Provider<Transacter> transacterProvider;

  public ChapterCollectionAssetDownloaderModule_ProvideChapterCollectionAssetDownloaderDaoFactory(
      ChapterCollectionAssetDownloaderModule module, Provider<User> userProvider,
      Provider<Transacter> transacterProvider) {
    this.module = module;
    this.userProvider = userProvider;
    this.transacterProvider = transacterProvider;
  }

  @Override
  public ChapterCollectionAssetDownloaderDao get() {
    // Providers are resolved in user-then-transacter order on every call, matching the module
    // method's parameter order.
    return provideChapterCollectionAssetDownloaderDao(module, userProvider.get(), transacterProvider.get());
  }

  public static ChapterCollectionAssetDownloaderModule_ProvideChapterCollectionAssetDownloaderDaoFactory create(
      ChapterCollectionAssetDownloaderModule module, Provider<User> userProvider,
      Provider<Transacter> transacterProvider) {
    return new ChapterCollectionAssetDownloaderModule_ProvideChapterCollectionAssetDownloaderDaoFactory(module, userProvider, transacterProvider);
  }

  public static ChapterCollectionAssetDownloaderDao provideChapterCollectionAssetDownloaderDao(
      ChapterCollectionAssetDownloaderModule instance, User user, Transacter transacter) {
    // A null return from the module method is turned into a NullPointerException here instead of
    // reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideChapterCollectionAssetDownloaderDao(user, transacter));
  }
}
