/*
 * Supplies a MediaSource.Factory built by VideoModule.provideHslFactory from a Context; get()
 * resolves the context from its provider on each call and routes through the static
 * provideHslFactory.
 */
package oreilly.queue.video.kotlin.di;

import android.content.Context;

import androidx.media3.exoplayer.source.MediaSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/**
 * Per this metadata, the Context dependency is the one qualified as the application context, so
 * the module receives the application-wide context rather than a shorter-lived one.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VideoModule_ProvideHslFactoryFactory implements Factory<MediaSource.Factory> {
  private final VideoModule module;

  private final Provider<Context> contextProvider;

  public VideoModule_ProvideHslFactoryFactory(VideoModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public MediaSource.Factory get() {
    return provideHslFactory(module, contextProvider.get());
  }

  public static VideoModule_ProvideHslFactoryFactory create(VideoModule module,
      Provider<Context> contextProvider) {
    return new VideoModule_ProvideHslFactoryFactory(module, contextProvider);
  }

  public static MediaSource.Factory provideHslFactory(VideoModule instance, Context context) {
    // A null factory from the module triggers an exception here instead of being handed on to
    // whatever injects it.
    return Preconditions.checkNotNullFromProvides(instance.provideHslFactory(context));
  }
}
