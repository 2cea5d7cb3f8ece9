/*
 * Supplies the singleton InMemoryDownloads by calling the module's provides method with a
 * broadcast-events object read from its provider. The component keeps one result because of the
 * Singleton scope metadata. Any null the module returns is turned into an exception by
 * checkNotNullFromProvides. The events object is read before the module method runs, so a failure
 * there stops construction of the store.
 */
package oreilly.queue.downloads.in_memory.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.downloads.in_memory.data.InMemoryDownloads;
import oreilly.queue.downloads.in_memory.domain.InMemoryDownloadsBroadcastEvents;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class InMemoryDownloadsModule_ProvidesInMemoryDownloadsFactory implements Factory<InMemoryDownloads> {
  private final InMemoryDownloadsModule module;

  private final Provider<InMemoryDownloadsBroadcastEvents> inMemoryDownloadsBroadcastEventsProvider;

  public InMemoryDownloadsModule_ProvidesInMemoryDownloadsFactory(InMemoryDownloadsModule module,
      Provider<InMemoryDownloadsBroadcastEvents> inMemoryDownloadsBroadcastEventsProvider) {
    this.module = module;
    this.inMemoryDownloadsBroadcastEventsProvider = inMemoryDownloadsBroadcastEventsProvider;
  }

  @Override
  public InMemoryDownloads get() {
    // Reads the events provider first, then calls the module, so events are built before the store
    // that broadcasts through them.
    return providesInMemoryDownloads(module, inMemoryDownloadsBroadcastEventsProvider.get());
  }

  public static InMemoryDownloadsModule_ProvidesInMemoryDownloadsFactory create(
      InMemoryDownloadsModule module,
      Provider<InMemoryDownloadsBroadcastEvents> inMemoryDownloadsBroadcastEventsProvider) {
    return new InMemoryDownloadsModule_ProvidesInMemoryDownloadsFactory(module, inMemoryDownloadsBroadcastEventsProvider);
  }

  public static InMemoryDownloads providesInMemoryDownloads(InMemoryDownloadsModule instance,
      InMemoryDownloadsBroadcastEvents inMemoryDownloadsBroadcastEvents) {
    // If the module returns null, an exception is thrown, so injected code can assume the store
    // exists.
    return Preconditions.checkNotNullFromProvides(instance.providesInMemoryDownloads(inMemoryDownloadsBroadcastEvents));
  }
}
