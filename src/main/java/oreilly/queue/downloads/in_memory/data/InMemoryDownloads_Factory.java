/*
 * Creates InMemoryDownloads for Dagger from a provider of the broadcast-events interface. Each
 * get() reads that provider and passes the value to the constructor through newInstance. This
 * factory keeps no instance itself, so callers needing one shared store rely on the component's
 * scoping.
 */
package oreilly.queue.downloads.in_memory.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.downloads.in_memory.domain.InMemoryDownloadsBroadcastEvents;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InMemoryDownloads_Factory implements Factory<InMemoryDownloads> {
  private final Provider<InMemoryDownloadsBroadcastEvents> inMemoryDownloadsBroadcastEventsProvider;

  public InMemoryDownloads_Factory(
      Provider<InMemoryDownloadsBroadcastEvents> inMemoryDownloadsBroadcastEventsProvider) {
    this.inMemoryDownloadsBroadcastEventsProvider = inMemoryDownloadsBroadcastEventsProvider;
  }

  @Override
  public InMemoryDownloads get() {
    return newInstance(inMemoryDownloadsBroadcastEventsProvider.get());
  }

  public static InMemoryDownloads_Factory create(
      Provider<InMemoryDownloadsBroadcastEvents> inMemoryDownloadsBroadcastEventsProvider) {
    return new InMemoryDownloads_Factory(inMemoryDownloadsBroadcastEventsProvider);
  }

  public static InMemoryDownloads newInstance(
      InMemoryDownloadsBroadcastEvents inMemoryDownloadsBroadcastEvents) {
    return new InMemoryDownloads(inMemoryDownloadsBroadcastEvents);
  }
}
