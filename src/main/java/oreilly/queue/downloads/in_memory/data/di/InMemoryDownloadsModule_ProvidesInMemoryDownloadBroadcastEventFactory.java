/*
 * Supplies InMemoryDownloadsBroadcastEvents by delegating to the module's provides method with the
 * application Context. The Singleton scope metadata tells the component to keep one result, so
 * get() is expected to run once per component. The static helper passes the module's return value
 * through checkNotNullFromProvides, which throws instead of handing out null.
 */
package oreilly.queue.downloads.in_memory.data.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.downloads.in_memory.domain.InMemoryDownloadsBroadcastEvents;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class InMemoryDownloadsModule_ProvidesInMemoryDownloadBroadcastEventFactory implements Factory<InMemoryDownloadsBroadcastEvents> {
  private final InMemoryDownloadsModule module;

  private final Provider<Context> contextProvider;

  public InMemoryDownloadsModule_ProvidesInMemoryDownloadBroadcastEventFactory(
      InMemoryDownloadsModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public InMemoryDownloadsBroadcastEvents get() {
    // The context is read from its provider on every call and is not cached here.
    return providesInMemoryDownloadBroadcastEvent(module, contextProvider.get());
  }

  public static InMemoryDownloadsModule_ProvidesInMemoryDownloadBroadcastEventFactory create(
      InMemoryDownloadsModule module, Provider<Context> contextProvider) {
    return new InMemoryDownloadsModule_ProvidesInMemoryDownloadBroadcastEventFactory(module, contextProvider);
  }

  public static InMemoryDownloadsBroadcastEvents providesInMemoryDownloadBroadcastEvent(
      InMemoryDownloadsModule instance, Context context) {
    // If the module method returns null, this throws NullPointerException, so no binding ever
    // receives a null events object.
    return Preconditions.checkNotNullFromProvides(instance.providesInMemoryDownloadBroadcastEvent(context));
  }
}
