/*
 * Dagger factory for the AudioServiceConnection binding, marked Singleton in its metadata. It
 * holds the AudioServiceModule instance and a provider of the application Context. get reads the
 * Context and calls provideAudioServiceConnection, which asks the module for the connection. The
 * factory caches nothing, so each get call asks the module again.
 */
package oreilly.queue.audiobooks.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.audiobooks.AudioServiceConnection;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AudioServiceModule_ProvideAudioServiceConnectionFactory implements Factory<AudioServiceConnection> {
  private final AudioServiceModule module;

  private final Provider<Context> contextProvider;

  public AudioServiceModule_ProvideAudioServiceConnectionFactory(AudioServiceModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioServiceConnection get() {
    return provideAudioServiceConnection(module, contextProvider.get());
  }

  public static AudioServiceModule_ProvideAudioServiceConnectionFactory create(
      AudioServiceModule module, Provider<Context> contextProvider) {
    return new AudioServiceModule_ProvideAudioServiceConnectionFactory(module, contextProvider);
  }

  public static AudioServiceConnection provideAudioServiceConnection(AudioServiceModule instance,
      Context context) {
    // A null returned by the module becomes an exception here rather than a null connection passed
    // to consumers such as AudiobookViewModel.
    return Preconditions.checkNotNullFromProvides(instance.provideAudioServiceConnection(context));
  }
}
