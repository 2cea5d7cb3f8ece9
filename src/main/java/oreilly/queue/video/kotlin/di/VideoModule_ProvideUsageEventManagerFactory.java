/*
 * Supplies a UsageEventManager built by VideoModule.provideUsageEventManager from the
 * application-qualified Context; get() resolves the context from its provider each time and calls
 * the static provideUsageEventManager.
 */
package oreilly.queue.video.kotlin.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.usageevents.UsageEventManager;

import org.jetbrains.annotations.Nullable;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class VideoModule_ProvideUsageEventManagerFactory implements Factory<UsageEventManager> {
  private final VideoModule module;

  private final Provider<Context> contextProvider;

  public VideoModule_ProvideUsageEventManagerFactory(VideoModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  // Annotated nullable, so injection sites must cope with a missing manager.
  @Override
  @Nullable
  public UsageEventManager get() {
    return provideUsageEventManager(module, contextProvider.get());
  }

  public static VideoModule_ProvideUsageEventManagerFactory create(VideoModule module,
      Provider<Context> contextProvider) {
    return new VideoModule_ProvideUsageEventManagerFactory(module, contextProvider);
  }

  @Nullable
  public static UsageEventManager provideUsageEventManager(VideoModule instance, Context context) {
    // No null check is applied here, unlike the audio attributes or player factories, so whatever
    // the module returns, null included, is passed on.
    return instance.provideUsageEventManager(context);
  }
}
