/*
 * Creates RecommendationsRepositoryImpl instances from five providers: the API, the DAO, the
 * mapper, the authenticated User and a Context. get() resolves each provider in turn and passes
 * the results, in constructor order, to newInstance. create is a static shortcut to the
 * constructor, and newInstance lets a caller supply ready-made dependencies without any providers.
 */
package oreilly.queue.recommendations.data.repository;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.recommendations.data.local.dao.RecommendationsDao;
import oreilly.queue.recommendations.data.mapper.RecommendationsMapper;
import oreilly.queue.recommendations.data.remote.api.RecommendationsApi;

/**
 * The qualifier metadata records that the Context dependency is the application context, not an
 * activity context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class RecommendationsRepositoryImpl_Factory implements Factory<RecommendationsRepositoryImpl> {
  private final Provider<RecommendationsApi> apiProvider;

  private final Provider<RecommendationsDao> daoProvider;

  private final Provider<RecommendationsMapper> mapperProvider;

  /**
   * Resolved anew on every get(), so each repository receives whatever User the binding supplies
   * at that moment.
   */
  private final Provider<User> authenticatedUserProvider;

  private final Provider<Context> contextProvider;

  public RecommendationsRepositoryImpl_Factory(Provider<RecommendationsApi> apiProvider,
      Provider<RecommendationsDao> daoProvider, Provider<RecommendationsMapper> mapperProvider,
      Provider<User> authenticatedUserProvider, Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
    this.mapperProvider = mapperProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public RecommendationsRepositoryImpl get() {
    // Providers are called left to right, one per argument, so each call builds a new repository;
    // nothing is cached in this factory.
    return newInstance(apiProvider.get(), daoProvider.get(), mapperProvider.get(), authenticatedUserProvider.get(), contextProvider.get());
  }

  public static RecommendationsRepositoryImpl_Factory create(
      Provider<RecommendationsApi> apiProvider, Provider<RecommendationsDao> daoProvider,
      Provider<RecommendationsMapper> mapperProvider, Provider<User> authenticatedUserProvider,
      Provider<Context> contextProvider) {
    return new RecommendationsRepositoryImpl_Factory(apiProvider, daoProvider, mapperProvider, authenticatedUserProvider, contextProvider);
  }

  public static RecommendationsRepositoryImpl newInstance(RecommendationsApi api,
      RecommendationsDao dao, RecommendationsMapper mapper, User authenticatedUser, Context context) {
    return new RecommendationsRepositoryImpl(api, dao, mapper, authenticatedUser, context);
  }
}
