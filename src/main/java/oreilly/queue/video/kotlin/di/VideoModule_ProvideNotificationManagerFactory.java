/*
 * Supplies a MediaNotificationManager tied to a Context and an ExoPlayer: get() resolves both
 * through providers at call time and hands them, with the module, to the static
 * provideNotificationManager, which forwards to VideoModule.provideNotificationManager.
 */
package oreilly.queue.video.kotlin.di;

import android.content.Context;

import androidx.media3.exoplayer.ExoPlayer;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.video.kotlin.service.notification.MediaNotificationManager;

/**
 * The Context dependency carries the application-context qualifier recorded here and the binding
 * is marked singleton scope, yet this class itself calls the module on every get() and keeps
 * nothing.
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
public final class VideoModule_ProvideNotificationManagerFactory implements Factory<MediaNotificationManager> {
  private final VideoModule module;

  private final Provider<Context> contextProvider;

  // Taking the player through a provider means it is only created or looked up when get() runs,
  // not when the factory is built.
  private final Provider<ExoPlayer> playerProvider;

  public VideoModule_ProvideNotificationManagerFactory(VideoModule module,
      Provider<Context> contextProvider, Provider<ExoPlayer> playerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.playerProvider = playerProvider;
  }

  @Override
  public MediaNotificationManager get() {
    return provideNotificationManager(module, contextProvider.get(), playerProvider.get());
  }

  public static VideoModule_ProvideNotificationManagerFactory create(VideoModule module,
      Provider<Context> contextProvider, Provider<ExoPlayer> playerProvider) {
    return new VideoModule_ProvideNotificationManagerFactory(module, contextProvider, playerProvider);
  }

  public static MediaNotificationManager provideNotificationManager(VideoModule instance,
      Context context, ExoPlayer player) {
    // Rejects a null manager with an exception, so consumers can rely on a non-null value.
    return Preconditions.checkNotNullFromProvides(instance.provideNotificationManager(context, player));
  }
}
