/*
 * Creates PlaylistUpdateDaoImpl objects for Dagger from one Transacter provider. The provider is
 * stored unresolved, get resolves it each time and calls newInstance, and create is a static alias
 * for the constructor, so the factory itself holds no DAO.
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
public final class PlaylistUpdateDaoImpl_Factory implements Factory<PlaylistUpdateDaoImpl> {
  private final Provider<Transacter> transacterProvider;

  public PlaylistUpdateDaoImpl_Factory(Provider<Transacter> transacterProvider) {
    this.transacterProvider = transacterProvider;
  }

  @Override
  public PlaylistUpdateDaoImpl get() {
    // Returns a new DAO on every call, because this class caches nothing.
    return newInstance(transacterProvider.get());
  }

  public static PlaylistUpdateDaoImpl_Factory create(Provider<Transacter> transacterProvider) {
    return new PlaylistUpdateDaoImpl_Factory(transacterProvider);
  }

  public static PlaylistUpdateDaoImpl newInstance(Transacter transacter) {
    return new PlaylistUpdateDaoImpl(transacter);
  }
}
