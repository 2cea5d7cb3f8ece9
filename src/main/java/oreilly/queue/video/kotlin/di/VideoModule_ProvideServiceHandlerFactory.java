/*
 * Builds the MediaHandler from a local ExoPlayer and a CastPlayer: get() resolves both from
 * providers and the static provideServiceHandler forwards them to
 * VideoModule.provideServiceHandler, rejecting a null handler with an exception.
 */
package oreilly.queue.video.kotlin.di;

import androidx.media3.cast.CastPlayer;
import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.video.kotlin.service.MediaHandler;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VideoModule_ProvideServiceHandlerFactory implements Factory<MediaHandler> {
  private final VideoModule module;

  private final Provider<ExoPlayer> playerProvider;

  // The CastPlayer is passed on without any null check here, unlike the handler result, so a null
  // from this provider reaches the module unchanged and the handler must cope with it.
  private final Provider<CastPlayer> castPlayerProvider;

  public VideoModule_ProvideServiceHandlerFactory(VideoModule module,
      Provider<ExoPlayer> playerProvider, Provider<CastPlayer> castPlayerProvider) {
    this.module = module;
    this.playerProvider = playerProvider;
    this.castPlayerProvider = castPlayerProvider;
  }

  @Override
  public MediaHandler get() {
    // Both providers are read on every get(), the player first and then the cast player, and
    // nothing is kept between calls.
    return provideServiceHandler(module, playerProvider.get(), castPlayerProvider.get());
  }

  public static VideoModule_ProvideServiceHandlerFactory create(VideoModule module,
      Provider<ExoPlayer> playerProvider, Provider<CastPlayer> castPlayerProvider) {
    return new VideoModule_ProvideServiceHandlerFactory(module, playerProvider, castPlayerProvider);
  }

  public static MediaHandler provideServiceHandler(VideoModule instance, ExoPlayer player,
      CastPlayer castPlayer) {
    return Preconditions.checkNotNullFromProvides(instance.provideServiceHandler(player, castPlayer));
  }
}
