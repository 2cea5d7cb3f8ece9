/*
 * Dagger members injector that fills QueueApplication's four injected fields from providers.
 * create or the constructor stores one provider per field; injectMembers then takes a value from
 * each provider and hands it to the matching static setter. The static setters can also be called
 * one at a time by other injection code.
 */
package oreilly.queue;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.QualifierMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.remote.auth.domain.preferences.Preferences;
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads;
import oreilly.queue.downloads.in_memory.data.InMemoryDownloadsInitializer;

@QualifierMetadata
@DaggerGenerated
public final class QueueApplication_MembersInjector implements MembersInjector<QueueApplication> {
  /**
   * Each provider is asked for a value only during injectMembers, not when this injector is built.
   */
  private final Provider<InMemoryDownloads> inMemoryDownloadsProvider;

  private final Provider<InMemoryDownloadsInitializer> inMemoryDownloadsInitializerProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<Preferences> preferencesProvider;

  /**
   * Stores the providers in field order; none of them is called here.
   */
  public QueueApplication_MembersInjector(
      Provider<InMemoryDownloads> inMemoryDownloadsProvider,
      Provider<InMemoryDownloadsInitializer> inMemoryDownloadsInitializerProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider, Provider<Preferences> preferencesProvider) {
    this.inMemoryDownloadsProvider = inMemoryDownloadsProvider;
    this.inMemoryDownloadsInitializerProvider = inMemoryDownloadsInitializerProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Static factory equal to the constructor, kept so callers need not use new.
   */
  public static MembersInjector<QueueApplication> create(
      Provider<InMemoryDownloads> inMemoryDownloadsProvider,
      Provider<InMemoryDownloadsInitializer> inMemoryDownloadsInitializerProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider, Provider<Preferences> preferencesProvider) {
    return new QueueApplication_MembersInjector(inMemoryDownloadsProvider, inMemoryDownloadsInitializerProvider, workerFactoryProvider, preferencesProvider);
  }

  /**
   * Fields are set in declaration order: downloads, downloads initializer, worker factory, then
   * preferences.
   */
  @Override
  public void injectMembers(QueueApplication instance) {
    // get is called on each injection, so whether the same instance is returned depends on the
    // provider's scope.
    injectInMemoryDownloads(instance, inMemoryDownloadsProvider.get());
    injectInMemoryDownloadsInitializer(instance, inMemoryDownloadsInitializerProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  @InjectedFieldSignature("oreilly.queue.QueueApplication.inMemoryDownloads")
  public static void injectInMemoryDownloads(QueueApplication instance,
      InMemoryDownloads inMemoryDownloads) {
    // Writes the field directly, so it must be visible to this package; the annotation records
    // which field it fills.
    instance.inMemoryDownloads = inMemoryDownloads;
  }

  @InjectedFieldSignature("oreilly.queue.QueueApplication.inMemoryDownloadsInitializer")
  public static void injectInMemoryDownloadsInitializer(QueueApplication instance,
      InMemoryDownloadsInitializer inMemoryDownloadsInitializer) {
    instance.inMemoryDownloadsInitializer = inMemoryDownloadsInitializer;
  }

  @InjectedFieldSignature("oreilly.queue.QueueApplication.workerFactory")
  public static void injectWorkerFactory(QueueApplication instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  @InjectedFieldSignature("oreilly.queue.QueueApplication.preferences")
  public static void injectPreferences(QueueApplication instance, Preferences preferences) {
    instance.preferences = preferences;
  }
}
