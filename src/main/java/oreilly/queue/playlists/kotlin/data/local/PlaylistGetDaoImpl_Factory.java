/*
 * Creates PlaylistGetDaoImpl objects from four providers: a Transacter, a
 * ContentElementRepository, a Context and a WorkDao. The class carries ApplicationContext
 * qualifier metadata, which ties the Context parameter to the application-context binding. The get
 * method resolves all four providers on every call, in constructor order, and passes them to
 * newInstance, so each call returns a new DAO.
 */
package oreilly.queue.playlists.kotlin.data.local;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.local.dao.WorkDao;
import oreilly.queue.data.sources.ContentElementRepository;
import oreilly.queue.data.sources.local.transacter.Transacter;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlaylistGetDaoImpl_Factory implements Factory<PlaylistGetDaoImpl> {
  private final Provider<Transacter> transacterProvider;

  private final Provider<ContentElementRepository> contentElementRepositoryProvider;

  // Qualified as the application Context according to the class metadata, and resolved third in
  // get.
  private final Provider<Context> contextProvider;

  private final Provider<WorkDao> workDaoProvider;

  public PlaylistGetDaoImpl_Factory(Provider<Transacter> transacterProvider,
      Provider<ContentElementRepository> contentElementRepositoryProvider,
      Provider<Context> contextProvider, Provider<WorkDao> workDaoProvider) {
    this.transacterProvider = transacterProvider;
    this.contentElementRepositoryProvider = contentElementRepositoryProvider;
    this.contextProvider = contextProvider;
    this.workDaoProvider = workDaoProvider;
  }

  @Override
  public PlaylistGetDaoImpl get() {
    // Arguments are resolved left to right; if one provider throws, the providers after it are
    // never called.
    return newInstance(transacterProvider.get(), contentElementRepositoryProvider.get(), contextProvider.get(), workDaoProvider.get());
  }

  public static PlaylistGetDaoImpl_Factory create(Provider<Transacter> transacterProvider,
      Provider<ContentElementRepository> contentElementRepositoryProvider,
      Provider<Context> contextProvider, Provider<WorkDao> workDaoProvider) {
    return new PlaylistGetDaoImpl_Factory(transacterProvider, contentElementRepositoryProvider, contextProvider, workDaoProvider);
  }

  // The four arguments must keep this order, which mirrors the DAO constructor.
  public static PlaylistGetDaoImpl newInstance(Transacter transacter,
      ContentElementRepository contentElementRepository, Context context, WorkDao workDao) {
    return new PlaylistGetDaoImpl(transacter, contentElementRepository, context, workDao);
  }
}
