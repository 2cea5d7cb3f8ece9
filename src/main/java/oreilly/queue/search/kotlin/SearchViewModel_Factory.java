/*
 * Builds SearchViewModel from eight dependencies: saved state, a dispatcher facade, the search
 * repository, a resources provider, a content element mapper, a connectivity flow, the search
 * analytics facade and the user preferences DAO. get() resolves every provider once per call and
 * passes the results to newInstance in constructor order. create builds a factory from providers,
 * while newInstance can be called directly with ready objects.
 */
package oreilly.queue.search.kotlin;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.search.kotlin.data.mapper.SearchContentElementMapper;
import oreilly.queue.search.kotlin.domain.repository.SearchRepository;
import oreilly.queue.user.preferences.domain.UserPreferencesDao;
import oreilly.queue.utils.DispatcherFacade;
import oreilly.queue.utils.connection.ConnectivityFlow;
import oreilly.queue.utils.resources.ResourcesProvider;

/**
 * Unscoped, so each get() constructs a separate SearchViewModel.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  /**
   * Resolved inside get(), so the handle comes from the component that is building this particular
   * view model.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  private final Provider<SearchRepository> searchRepositoryProvider;

  /**
   * A javax Provider whose payload type is also called ResourcesProvider; get() unwraps it once to
   * pass the inner object on.
   */
  private final Provider<ResourcesProvider> resourcesProvider;

  private final Provider<SearchContentElementMapper> searchConElementMapperProvider;

  private final Provider<ConnectivityFlow> connectivityFlowProvider;

  /**
   * Provides the search analytics facade; because that type is unscoped, each view model receives
   * its own facade instance.
   */
  private final Provider<AnalyticFacadeSearch> analyticsProvider;

  private final Provider<UserPreferencesDao> userPreferencesDaoProvider;

  public SearchViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<ResourcesProvider> resourcesProvider,
      Provider<SearchContentElementMapper> searchConElementMapperProvider,
      Provider<ConnectivityFlow> connectivityFlowProvider,
      Provider<AnalyticFacadeSearch> analyticsProvider,
      Provider<UserPreferencesDao> userPreferencesDaoProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.searchRepositoryProvider = searchRepositoryProvider;
    this.resourcesProvider = resourcesProvider;
    this.searchConElementMapperProvider = searchConElementMapperProvider;
    this.connectivityFlowProvider = connectivityFlowProvider;
    this.analyticsProvider = analyticsProvider;
    this.userPreferencesDaoProvider = userPreferencesDaoProvider;
  }

  @Override
  public SearchViewModel get() {
    // All eight providers are called in argument order; if any one throws, construction stops
    // before a view model exists.
    return newInstance(savedStateHandleProvider.get(), dispatcherFacadeProvider.get(), searchRepositoryProvider.get(), resourcesProvider.get(), searchConElementMapperProvider.get(), connectivityFlowProvider.get(), analyticsProvider.get(), userPreferencesDaoProvider.get());
  }

  /**
   * Static shortcut that wraps the same eight providers without resolving any of them; resolution
   * waits until get().
   */
  public static SearchViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<SearchRepository> searchRepositoryProvider,
      Provider<ResourcesProvider> resourcesProvider,
      Provider<SearchContentElementMapper> searchConElementMapperProvider,
      Provider<ConnectivityFlow> connectivityFlowProvider,
      Provider<AnalyticFacadeSearch> analyticsProvider,
      Provider<UserPreferencesDao> userPreferencesDaoProvider) {
    return new SearchViewModel_Factory(savedStateHandleProvider, dispatcherFacadeProvider, searchRepositoryProvider, resourcesProvider, searchConElementMapperProvider, connectivityFlowProvider, analyticsProvider, userPreferencesDaoProvider);
  }

  /**
   * Bypasses the providers entirely; the caller owns the arguments, and their order must match the
   * SearchViewModel constructor.
   */
  public static SearchViewModel newInstance(SavedStateHandle savedStateHandle,
      DispatcherFacade dispatcherFacade, SearchRepository searchRepository,
      ResourcesProvider resourcesProvider, SearchContentElementMapper searchConElementMapper,
      ConnectivityFlow connectivityFlow, AnalyticFacadeSearch analytics,
      UserPreferencesDao userPreferencesDao) {
    return new SearchViewModel(savedStateHandle, dispatcherFacade, searchRepository, resourcesProvider, searchConElementMapper, connectivityFlow, analytics, userPreferencesDao);
  }
}
