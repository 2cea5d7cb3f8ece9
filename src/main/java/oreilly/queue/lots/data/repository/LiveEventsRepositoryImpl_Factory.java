/*
 * Dagger factory for LiveEventsRepositoryImpl, which needs six inputs: the remote API, the local
 * DAO, the authenticated user, the display-model mapper, the dispatcher wrapper and a Context. get
 * resolves every provider in constructor order and forwards the values to newInstance. The static
 * create only stores the providers and resolves nothing. The class-level qualifier metadata
 * records that one input is bound under the application-context qualifier.
 */
package oreilly.queue.lots.data.repository;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.lots.data.local.dao.LiveEventsDao;
import oreilly.queue.lots.data.mapper.LiveEventDisplayModelMapper;
import oreilly.queue.lots.data.remote.api.LiveEventsApi;
import oreilly.queue.utils.DispatcherFacade;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class LiveEventsRepositoryImpl_Factory implements Factory<LiveEventsRepositoryImpl> {
  private final Provider<LiveEventsApi> apiProvider;

  private final Provider<LiveEventsDao> daoProvider;

  private final Provider<User> authenticatedUserProvider;

  private final Provider<LiveEventDisplayModelMapper> displayModelMapperProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  // The only Context input, so the ApplicationContext qualifier recorded on the class is the one
  // that applies to it.
  private final Provider<Context> contextProvider;

  public LiveEventsRepositoryImpl_Factory(Provider<LiveEventsApi> apiProvider,
      Provider<LiveEventsDao> daoProvider, Provider<User> authenticatedUserProvider,
      Provider<LiveEventDisplayModelMapper> displayModelMapperProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider, Provider<Context> contextProvider) {
    this.apiProvider = apiProvider;
    this.daoProvider = daoProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
    this.displayModelMapperProvider = displayModelMapperProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public LiveEventsRepositoryImpl get() {
    // Every call resolves all six providers afresh and builds a new repository; nothing is cached
    // here, so any sharing comes from the providers' own scoping.
    return newInstance(apiProvider.get(), daoProvider.get(), authenticatedUserProvider.get(), displayModelMapperProvider.get(), dispatcherFacadeProvider.get(), contextProvider.get());
  }

  public static LiveEventsRepositoryImpl_Factory create(Provider<LiveEventsApi> apiProvider,
      Provider<LiveEventsDao> daoProvider, Provider<User> authenticatedUserProvider,
      Provider<LiveEventDisplayModelMapper> displayModelMapperProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider, Provider<Context> contextProvider) {
    return new LiveEventsRepositoryImpl_Factory(apiProvider, daoProvider, authenticatedUserProvider, displayModelMapperProvider, dispatcherFacadeProvider, contextProvider);
  }

  // Arguments are positional and follow the repository constructor: api, dao, user, mapper,
  // dispatcher, context.
  public static LiveEventsRepositoryImpl newInstance(LiveEventsApi api, LiveEventsDao dao,
      User authenticatedUser, LiveEventDisplayModelMapper displayModelMapper,
      DispatcherFacade dispatcherFacade, Context context) {
    return new LiveEventsRepositoryImpl(api, dao, authenticatedUser, displayModelMapper, dispatcherFacade, context);
  }
}
