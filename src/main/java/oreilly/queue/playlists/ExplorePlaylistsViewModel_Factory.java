/*
 * Supplies ExplorePlaylistsViewModel instances through a stateless factory: get and newInstance
 * both call the no-argument constructor, while create returns one shared factory object.
 */
package oreilly.queue.playlists;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ExplorePlaylistsViewModel_Factory implements Factory<ExplorePlaylistsViewModel> {
  @Override
  public ExplorePlaylistsViewModel get() {
    return newInstance();
  }

  public static ExplorePlaylistsViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ExplorePlaylistsViewModel newInstance() {
    return new ExplorePlaylistsViewModel();
  }

  // The holder delays building the shared factory until create first reads INSTANCE. JVM class
  // initialization makes this lazy and runs it once, even across threads.
  private static final class InstanceHolder {
    private static final ExplorePlaylistsViewModel_Factory INSTANCE = new ExplorePlaylistsViewModel_Factory();
  }
}
