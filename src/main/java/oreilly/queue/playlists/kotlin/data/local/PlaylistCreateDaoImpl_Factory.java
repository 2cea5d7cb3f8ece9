/*
 * Creates PlaylistCreateDaoImpl objects from two providers, a Transacter and a
 * ContentElementRepository. The create method wraps the providers, and get resolves both on every
 * call and passes them to newInstance, which calls the constructor, so every get returns a fresh
 * DAO.
 */
package oreilly.queue.playlists.kotlin.data.local;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.ContentElementRepository;
import oreilly.queue.data.sources.local.transacter.Transacter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlaylistCreateDaoImpl_Factory implements Factory<PlaylistCreateDaoImpl> {
  // Kept unresolved until get runs, so the Transacter is looked up once per call.
  private final Provider<Transacter> transacterProvider;

  private final Provider<ContentElementRepository> contentElementRepositoryProvider;

  public PlaylistCreateDaoImpl_Factory(Provider<Transacter> transacterProvider,
      Provider<ContentElementRepository> contentElementRepositoryProvider) {
    this.transacterProvider = transacterProvider;
    this.contentElementRepositoryProvider = contentElementRepositoryProvider;
  }

  @Override
  public PlaylistCreateDaoImpl get() {
    // The Transacter is resolved before the repository, matching the constructor's parameter
    // order.
    return newInstance(transacterProvider.get(), contentElementRepositoryProvider.get());
  }

  public static PlaylistCreateDaoImpl_Factory create(Provider<Transacter> transacterProvider,
      Provider<ContentElementRepository> contentElementRepositoryProvider) {
    return new PlaylistCreateDaoImpl_Factory(transacterProvider, contentElementRepositoryProvider);
  }

  // Takes already-resolved values and does no null checking before construction.
  public static PlaylistCreateDaoImpl newInstance(Transacter transacter,
      ContentElementRepository contentElementRepository) {
    return new PlaylistCreateDaoImpl(transacter, contentElementRepository);
  }
}
