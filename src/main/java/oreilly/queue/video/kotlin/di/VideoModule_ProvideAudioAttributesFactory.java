/*
 * Supplies the module's audio attributes to injection: get() and the static provideAudioAttributes
 * both call VideoModule.provideAudioAttributes(), and a null result is rejected with an exception
 * rather than passed on.
 */
package oreilly.queue.video.kotlin.di;

import androidx.media3.common.AudioAttributes;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VideoModule_ProvideAudioAttributesFactory implements Factory<AudioAttributes> {
  private final VideoModule module;

  public VideoModule_ProvideAudioAttributesFactory(VideoModule module) {
    this.module = module;
  }

  @Override
  public AudioAttributes get() {
    // Nothing is cached in this class; each get() calls the module again, so any reuse of one
    // instance has to come from whatever holds this factory.
    return provideAudioAttributes(module);
  }

  public static VideoModule_ProvideAudioAttributesFactory create(VideoModule module) {
    return new VideoModule_ProvideAudioAttributesFactory(module);
  }

  public static AudioAttributes provideAudioAttributes(VideoModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAudioAttributes());
  }
}
