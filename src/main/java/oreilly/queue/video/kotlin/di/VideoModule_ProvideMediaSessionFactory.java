/*
 * Creates the MediaSession for an ExoPlayer: get() fetches the application-qualified Context and
 * the player from their providers, then the static provideMediaSession passes both to
 * VideoModule.provideMediaSession.
 */
package oreilly.queue.video.kotlin.di;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.session.MediaSession;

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
public final class VideoModule_ProvideMediaSessionFactory implements Factory<MediaSession> {
  private final VideoModule module;

  private final Provider<Context> contextProvider;

  // The player is resolved through its own provider at each get(), so whether the session shares
  // the player used elsewhere depends on how that provider is scoped.
  private final Provider<ExoPlayer> playerProvider;

  public VideoModule_ProvideMediaSessionFactory(VideoModule module,
      Provider<Context> contextProvider, Provider<ExoPlayer> playerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.playerProvider = playerProvider;
  }

  @Override
  public MediaSession get() {
    return provideMediaSession(module, contextProvider.get(), playerProvider.get());
  }

  public static VideoModule_ProvideMediaSessionFactory create(VideoModule module,
      Provider<Context> contextProvider, Provider<ExoPlayer> playerProvider) {
    return new VideoModule_ProvideMediaSessionFactory(module, contextProvider, playerProvider);
  }

  public static MediaSession provideMediaSession(VideoModule instance, Context context,
      ExoPlayer player) {
    // A null session from the module fails here with an exception, so a session produced by this
    // factory is never null.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaSession(context, player));
  }
}
