/*
 * Supplies ProgressRepositoryImpl objects to Dagger from three providers: a ProgressDao, the
 * authenticated User and a Context, which the metadata marks with the ApplicationContext
 * qualifier. get() resolves all three in that order and hands them to newInstance, which calls the
 * constructor with the same argument order. create() only wraps the providers.
 */
package oreilly.queue.progress.data.repository;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.progress.data.local.dao.ProgressDao;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class ProgressRepositoryImpl_Factory implements Factory<ProgressRepositoryImpl> {
  private final Provider<ProgressDao> daoProvider;

  private final Provider<User> authenticatedUserProvider;

  private final Provider<Context> contextProvider;

  public ProgressRepositoryImpl_Factory(Provider<ProgressDao> daoProvider,
      Provider<User> authenticatedUserProvider, Provider<Context> contextProvider) {
    this.daoProvider = daoProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public ProgressRepositoryImpl get() {
    // Nothing here caches the result, so every get() builds a new repository.
    return newInstance(daoProvider.get(), authenticatedUserProvider.get(), contextProvider.get());
  }

  public static ProgressRepositoryImpl_Factory create(Provider<ProgressDao> daoProvider,
      Provider<User> authenticatedUserProvider, Provider<Context> contextProvider) {
    return new ProgressRepositoryImpl_Factory(daoProvider, authenticatedUserProvider, contextProvider);
  }

  /**
   * Builds the repository without any providers when the caller already holds the dao, user and
   * context.
   */
  public static ProgressRepositoryImpl newInstance(ProgressDao dao, User authenticatedUser,
      Context context) {
    return new ProgressRepositoryImpl(dao, authenticatedUser, context);
  }
}
