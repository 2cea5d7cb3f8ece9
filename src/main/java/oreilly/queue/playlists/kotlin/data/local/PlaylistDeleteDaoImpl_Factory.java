/*
 * Creates PlaylistDeleteDaoImpl objects from a single Transacter provider. The get method resolves
 * the provider on each call and hands the result to newInstance, so every call builds a new DAO;
 * create is a static wrapper around the constructor.
 */
package oreilly.queue.playlists.kotlin.data.local;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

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
public final class PlaylistDeleteDaoImpl_Factory implements Factory<PlaylistDeleteDaoImpl> {
  private final Provider<Transacter> transacterProvider;

  public PlaylistDeleteDaoImpl_Factory(Provider<Transacter> transacterProvider) {
    this.transacterProvider = transacterProvider;
  }

  @Override
  public PlaylistDeleteDaoImpl get() {
    return newInstance(transacterProvider.get());
  }

  public static PlaylistDeleteDaoImpl_Factory create(Provider<Transacter> transacterProvider) {
    return new PlaylistDeleteDaoImpl_Factory(transacterProvider);
  }

  // Builds the DAO directly from a resolved Transacter, skipping the provider.
  public static PlaylistDeleteDaoImpl newInstance(Transacter transacter) {
    return new PlaylistDeleteDaoImpl(transacter);
  }
}
