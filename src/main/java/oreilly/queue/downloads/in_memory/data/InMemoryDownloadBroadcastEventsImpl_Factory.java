/*
 * Creates InMemoryDownloadBroadcastEventsImpl for Dagger from a single Context provider, which the
 * qualifier metadata marks as the application context. The context is read on each get() and
 * passed to newInstance, which calls the constructor, so every call builds a new object.
 */
package oreilly.queue.downloads.in_memory.data;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class InMemoryDownloadBroadcastEventsImpl_Factory implements Factory<InMemoryDownloadBroadcastEventsImpl> {
  private final Provider<Context> contextProvider;

  public InMemoryDownloadBroadcastEventsImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InMemoryDownloadBroadcastEventsImpl get() {
    return newInstance(contextProvider.get());
  }

  public static InMemoryDownloadBroadcastEventsImpl_Factory create(
      Provider<Context> contextProvider) {
    return new InMemoryDownloadBroadcastEventsImpl_Factory(contextProvider);
  }

  public static InMemoryDownloadBroadcastEventsImpl newInstance(Context context) {
    return new InMemoryDownloadBroadcastEventsImpl(context);
  }
}
