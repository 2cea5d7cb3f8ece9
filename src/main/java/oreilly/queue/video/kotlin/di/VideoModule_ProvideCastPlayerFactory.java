/*
 * Builds a CastPlayer from a CastContext: get() pulls the context from the injected provider at
 * call time and passes it, with the module, to provideCastPlayer, which forwards to
 * VideoModule.provideCastPlayer.
 */
package oreilly.queue.video.kotlin.di;

import androidx.media3.cast.CastPlayer;

import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import org.jetbrains.annotations.Nullable;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VideoModule_ProvideCastPlayerFactory implements Factory<CastPlayer> {
  private final VideoModule module;

  // Held as a provider rather than a value, so the context is looked up on each get() instead of
  // when this factory is built.
  private final Provider<CastContext> castContextProvider;

  public VideoModule_ProvideCastPlayerFactory(VideoModule module,
      Provider<CastContext> castContextProvider) {
    this.module = module;
    this.castContextProvider = castContextProvider;
  }

  @Override
  @Nullable
  public CastPlayer get() {
    return provideCastPlayer(module, castContextProvider.get());
  }

  public static VideoModule_ProvideCastPlayerFactory create(VideoModule module,
      Provider<CastContext> castContextProvider) {
    return new VideoModule_ProvideCastPlayerFactory(module, castContextProvider);
  }

  // Marked nullable and never checked, so a null player from the module reaches the caller
  // unchanged.
  @Nullable
  public static CastPlayer provideCastPlayer(VideoModule instance, CastContext castContext) {
    return instance.provideCastPlayer(castContext);
  }
}
