/*
 * Supplies DownloadContentManagerDao from a Transacter and a User provider, delegating
 * construction to DownloadContentManagerModule.INSTANCE and rejecting a null result.
 */
package oreilly.queue.downloads.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.downloads.domain.dao.DownloadContentManagerDao;

/**
 * Empty qualifier metadata means neither dependency carries a qualifier; the Singleton scope is
 * recorded but not enforced by this class, which creates a new DAO per get().
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class DownloadContentManagerModule_ProvideDownloadContentManagerDaoFactory implements Factory<DownloadContentManagerDao> {
  private final Provider<Transacter> transacterProvider;

  private final Provider<User> userProvider;

  public DownloadContentManagerModule_ProvideDownloadContentManagerDaoFactory(
      Provider<Transacter> transacterProvider, Provider<User> userProvider) {
    this.transacterProvider = transacterProvider;
    this.userProvider = userProvider;
  }

  @Override
  public DownloadContentManagerDao get() {
    // Only the Transacter is resolved now; the User provider goes through as is, so resolving a
    // User is left to the module method and what it builds.
    return provideDownloadContentManagerDao(transacterProvider.get(), userProvider);
  }

  public static DownloadContentManagerModule_ProvideDownloadContentManagerDaoFactory create(
      Provider<Transacter> transacterProvider, Provider<User> userProvider) {
    return new DownloadContentManagerModule_ProvideDownloadContentManagerDaoFactory(transacterProvider, userProvider);
  }

  public static DownloadContentManagerDao provideDownloadContentManagerDao(Transacter transacter,
      Provider<User> userProvider) {
    return Preconditions.checkNotNullFromProvides(DownloadContentManagerModule.INSTANCE.provideDownloadContentManagerDao(transacter, userProvider));
  }
}
