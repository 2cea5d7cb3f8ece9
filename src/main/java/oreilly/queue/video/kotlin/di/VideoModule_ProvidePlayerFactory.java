/*
 * Assembles the ExoPlayer from four inputs: an application-qualified Context, AudioAttributes, a
 * MediaSource.Factory and a DefaultRenderersFactory. get() resolves all four from their providers
 * at call time, in that order, and the static providePlayer passes them to
 * VideoModule.providePlayer. The result is null-checked, so a player returned by this factory is
 * never null.
 */
package oreilly.queue.video.kotlin.di;

import android.content.Context;

import androidx.media3.common.AudioAttributes;
import androidx.media3.exoplayer.DefaultRenderersFactory;
import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.exoplayer.source.MediaSource;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VideoModule_ProvidePlayerFactory implements Factory<ExoPlayer> {
  // The module whose providePlayer method does the actual building; held for the life of this
  // factory and reused on each get().
  private final VideoModule module;

  private final Provider<Context> contextProvider;

  private final Provider<AudioAttributes> audioAttributesProvider;

  private final Provider<MediaSource.Factory> hlsFactoryProvider;

  private final Provider<DefaultRenderersFactory> renderersFactoryProvider;

  public VideoModule_ProvidePlayerFactory(VideoModule module, Provider<Context> contextProvider,
      Provider<AudioAttributes> audioAttributesProvider,
      Provider<MediaSource.Factory> hlsFactoryProvider,
      Provider<DefaultRenderersFactory> renderersFactoryProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.audioAttributesProvider = audioAttributesProvider;
    this.hlsFactoryProvider = hlsFactoryProvider;
    this.renderersFactoryProvider = renderersFactoryProvider;
  }

  @Override
  public ExoPlayer get() {
    // Every provider's get() runs here, so creating one player may also create its attributes,
    // source factory and renderers factory if those bindings are not cached by their own
    // providers.
    return providePlayer(module, contextProvider.get(), audioAttributesProvider.get(), hlsFactoryProvider.get(), renderersFactoryProvider.get());
  }

  public static VideoModule_ProvidePlayerFactory create(VideoModule module,
      Provider<Context> contextProvider, Provider<AudioAttributes> audioAttributesProvider,
      Provider<MediaSource.Factory> hlsFactoryProvider,
      Provider<DefaultRenderersFactory> renderersFactoryProvider) {
    return new VideoModule_ProvidePlayerFactory(module, contextProvider, audioAttributesProvider, hlsFactoryProvider, renderersFactoryProvider);
  }

  public static ExoPlayer providePlayer(VideoModule instance, Context context,
      AudioAttributes audioAttributes, MediaSource.Factory hlsFactory,
      DefaultRenderersFactory renderersFactory) {
    // A null from VideoModule.providePlayer throws at this point instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.providePlayer(context, audioAttributes, hlsFactory, renderersFactory));
  }
}
