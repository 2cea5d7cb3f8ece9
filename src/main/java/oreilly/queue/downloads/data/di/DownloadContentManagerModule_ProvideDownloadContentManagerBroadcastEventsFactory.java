/*
 * Supplies DownloadContentManagerBroadcastEvents by resolving one Context and passing it to
 * DownloadContentManagerModule.INSTANCE; the factory holds only that provider.
 */
package oreilly.queue.downloads.data.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.downloads.domain.dao.DownloadContentManagerBroadcastEvents;

/**
 * Singleton scope and the ApplicationContext qualifier are metadata only; get() itself creates a
 * fresh object on every call.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DownloadContentManagerModule_ProvideDownloadContentManagerBroadcastEventsFactory implements Factory<DownloadContentManagerBroadcastEvents> {
  private final Provider<Context> contextProvider;

  public DownloadContentManagerModule_ProvideDownloadContentManagerBroadcastEventsFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DownloadContentManagerBroadcastEvents get() {
    // The Context is fetched anew on every get(), so the provider decides whether the same Context
    // is reused.
    return provideDownloadContentManagerBroadcastEvents(contextProvider.get());
  }

  public static DownloadContentManagerModule_ProvideDownloadContentManagerBroadcastEventsFactory create(
      Provider<Context> contextProvider) {
    return new DownloadContentManagerModule_ProvideDownloadContentManagerBroadcastEventsFactory(contextProvider);
  }

  public static DownloadContentManagerBroadcastEvents provideDownloadContentManagerBroadcastEvents(
      Context context) {
    // A null from the module method becomes a NullPointerException here rather than a null
    // binding.
    return Preconditions.checkNotNullFromProvides(DownloadContentManagerModule.INSTANCE.provideDownloadContentManagerBroadcastEvents(context));
  }
}
