/*
 * Supplies the module's CastContext through get() or the static provideCastContext, both
 * forwarding to VideoModule.provideCastContext().
 */
package oreilly.queue.video.kotlin.di;

import com.google.android.gms.cast.framework.CastContext;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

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
public final class VideoModule_ProvideCastContextFactory implements Factory<CastContext> {
  private final VideoModule module;

  public VideoModule_ProvideCastContextFactory(VideoModule module) {
    this.module = module;
  }

  @Override
  @Nullable
  public CastContext get() {
    return provideCastContext(module);
  }

  public static VideoModule_ProvideCastContextFactory create(VideoModule module) {
    return new VideoModule_ProvideCastContextFactory(module);
  }

  // This path has no null check, unlike the audio attributes or player factories, so whatever the
  // module returns, null included, reaches the caller, and callers must accept a missing
  // CastContext.
  @Nullable
  public static CastContext provideCastContext(VideoModule instance) {
    return instance.provideCastContext();
  }
}
