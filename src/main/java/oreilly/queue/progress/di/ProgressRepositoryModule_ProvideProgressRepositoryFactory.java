/*
 * Supplies the ProgressRepository binding for Dagger. get() resolves a ProgressDao, the
 * authenticated User and a Context, which carries the ApplicationContext qualifier, and passes
 * them with the held ProgressRepositoryModule instance to provideProgressRepository. The static
 * helper wraps the module call in a null check, so a null result throws instead of being injected.
 * The metadata marks the binding Singleton, but nothing here stores the built repository, so each
 * direct get() on this factory runs the module method again.
 */
package oreilly.queue.progress.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.progress.data.local.dao.ProgressDao;
import oreilly.queue.progress.data.repository.ProgressRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ProgressRepositoryModule_ProvideProgressRepositoryFactory implements Factory<ProgressRepository> {
  private final ProgressRepositoryModule module;

  private final Provider<ProgressDao> daoProvider;

  private final Provider<User> authenticatedUserProvider;

  private final Provider<Context> contextProvider;

  public ProgressRepositoryModule_ProvideProgressRepositoryFactory(
      ProgressRepositoryModule module, Provider<ProgressDao> daoProvider,
      Provider<User> authenticatedUserProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.daoProvider = daoProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProgressRepository get() {
    // Providers are read in the order dao, user, context to match the module method's parameters;
    // changing that signature means changing this call and create() together.
    return provideProgressRepository(module, daoProvider.get(), authenticatedUserProvider.get(), contextProvider.get());
  }

  public static ProgressRepositoryModule_ProvideProgressRepositoryFactory create(
      ProgressRepositoryModule module, Provider<ProgressDao> daoProvider,
      Provider<User> authenticatedUserProvider, Provider<Context> contextProvider) {
    return new ProgressRepositoryModule_ProvideProgressRepositoryFactory(module, daoProvider, authenticatedUserProvider, contextProvider);
  }

  public static ProgressRepository provideProgressRepository(ProgressRepositoryModule instance,
      ProgressDao dao, User authenticatedUser, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideProgressRepository(dao, authenticatedUser, context));
  }
}
