/*
 * Supplies the singleton InMemoryDownloadsInitializer through the module's provides method. It
 * passes along a Transacter, the shared InMemoryDownloads and a user provider. The transacter and
 * downloads store are resolved when get() runs. The user stays a Provider, so the initializer can
 * read the current user later instead of capturing one at creation. The Singleton scope metadata
 * has the component keep a single initializer, and checkNotNullFromProvides rejects a null result
 * from the module.
 */
package oreilly.queue.downloads.in_memory.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads;
import oreilly.queue.downloads.in_memory.data.InMemoryDownloadsInitializer;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class InMemoryDownloadsModule_ProvidesInMemoryDownloadsInitializerFactory implements Factory<InMemoryDownloadsInitializer> {
  private final InMemoryDownloadsModule module;

  private final Provider<Transacter> transacterProvider;

  private final Provider<User> userProvider;

  private final Provider<InMemoryDownloads> inMemoryDownloadsProvider;

  public InMemoryDownloadsModule_ProvidesInMemoryDownloadsInitializerFactory(
      InMemoryDownloadsModule module, Provider<Transacter> transacterProvider,
      Provider<User> userProvider, Provider<InMemoryDownloads> inMemoryDownloadsProvider) {
    this.module = module;
    this.transacterProvider = transacterProvider;
    this.userProvider = userProvider;
    this.inMemoryDownloadsProvider = inMemoryDownloadsProvider;
  }

  @Override
  public InMemoryDownloadsInitializer get() {
    // The transacter and downloads store are read from their providers in that order, while
    // userProvider is passed through unread.
    return providesInMemoryDownloadsInitializer(module, transacterProvider.get(), userProvider, inMemoryDownloadsProvider.get());
  }

  public static InMemoryDownloadsModule_ProvidesInMemoryDownloadsInitializerFactory create(
      InMemoryDownloadsModule module, Provider<Transacter> transacterProvider,
      Provider<User> userProvider, Provider<InMemoryDownloads> inMemoryDownloadsProvider) {
    return new InMemoryDownloadsModule_ProvidesInMemoryDownloadsInitializerFactory(module, transacterProvider, userProvider, inMemoryDownloadsProvider);
  }

  public static InMemoryDownloadsInitializer providesInMemoryDownloadsInitializer(
      InMemoryDownloadsModule instance, Transacter transacter, Provider<User> userProvider,
      InMemoryDownloads inMemoryDownloads) {
    // If the module method returns null, NullPointerException is thrown instead of binding a
    // missing initializer.
    return Preconditions.checkNotNullFromProvides(instance.providesInMemoryDownloadsInitializer(transacter, userProvider, inMemoryDownloads));
  }
}
