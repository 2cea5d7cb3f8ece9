/*
 * Creates InMemoryDownloadsInitializerImpl for Dagger from a Transacter, the user and the shared
 * InMemoryDownloads. The transacter and downloads store are resolved when get() runs. The user is
 * handed over as its Provider, so the initializer decides when to read it and may see a different
 * user on each read. newInstance is the static path when the values are already at hand.
 */
package oreilly.queue.downloads.in_memory.data;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.sources.local.transacter.Transacter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class InMemoryDownloadsInitializerImpl_Factory implements Factory<InMemoryDownloadsInitializerImpl> {
  private final Provider<Transacter> transacterProvider;

  private final Provider<User> userProvider;

  private final Provider<InMemoryDownloads> inMemoryDownloadsProvider;

  public InMemoryDownloadsInitializerImpl_Factory(Provider<Transacter> transacterProvider,
      Provider<User> userProvider, Provider<InMemoryDownloads> inMemoryDownloadsProvider) {
    this.transacterProvider = transacterProvider;
    this.userProvider = userProvider;
    this.inMemoryDownloadsProvider = inMemoryDownloadsProvider;
  }

  @Override
  public InMemoryDownloadsInitializerImpl get() {
    // The user provider is passed unchanged instead of calling get() on it, which matches the
    // constructor's Provider<User> parameter.
    return newInstance(transacterProvider.get(), userProvider, inMemoryDownloadsProvider.get());
  }

  public static InMemoryDownloadsInitializerImpl_Factory create(
      Provider<Transacter> transacterProvider, Provider<User> userProvider,
      Provider<InMemoryDownloads> inMemoryDownloadsProvider) {
    return new InMemoryDownloadsInitializerImpl_Factory(transacterProvider, userProvider, inMemoryDownloadsProvider);
  }

  public static InMemoryDownloadsInitializerImpl newInstance(Transacter transacter,
      Provider<User> userProvider, InMemoryDownloads inMemoryDownloads) {
    return new InMemoryDownloadsInitializerImpl(transacter, userProvider, inMemoryDownloads);
  }
}
