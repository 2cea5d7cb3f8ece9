/*
 * Supplies a WorkDao to Dagger by forwarding a Transacter and the authenticated-user Provider to
 * WorkDaoModule.INSTANCE.provideWorkDao and rejecting a null result. Both providers are stored at
 * construction and read on every get(), and the class keeps no WorkDao of its own.
 */
package oreilly.queue.content.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.local.dao.WorkDao;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.sources.local.transacter.Transacter;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkDaoModule_ProvideWorkDaoFactory implements Factory<WorkDao> {
  private final Provider<Transacter> transacterProvider;

  private final Provider<User> authenticatedUserProvider;

  public WorkDaoModule_ProvideWorkDaoFactory(Provider<Transacter> transacterProvider,
      Provider<User> authenticatedUserProvider) {
    this.transacterProvider = transacterProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
  }

  @Override
  public WorkDao get() {
    // The Transacter is resolved now, but the User Provider is passed through unresolved, so no
    // User is looked up here.
    return provideWorkDao(transacterProvider.get(), authenticatedUserProvider);
  }

  public static WorkDaoModule_ProvideWorkDaoFactory create(Provider<Transacter> transacterProvider,
      Provider<User> authenticatedUserProvider) {
    return new WorkDaoModule_ProvideWorkDaoFactory(transacterProvider, authenticatedUserProvider);
  }

  // Throws NullPointerException if the module method returns null.
  public static WorkDao provideWorkDao(Transacter transacter, Provider<User> authenticatedUserProvider) {
    return Preconditions.checkNotNullFromProvides(WorkDaoModule.INSTANCE.provideWorkDao(transacter, authenticatedUserProvider));
  }
}
