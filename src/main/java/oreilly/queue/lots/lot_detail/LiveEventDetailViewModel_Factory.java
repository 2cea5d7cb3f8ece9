/*
 * Creates LiveEventDetailViewModel instances from five providers: a saved-state handle, a
 * dispatcher facade, the live events repository, a connectivity flow and the authenticated user.
 * The providers are stored at construction. Each get() call reads all five in a fixed order and
 * passes them positionally to newInstance, which calls the view model's constructor. The static
 * create and newInstance let callers build either the factory or the view model directly.
 */
package oreilly.queue.lots.lot_detail;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.lots.domain.repository.LiveEventsRepository;
import oreilly.queue.utils.DispatcherFacade;
import oreilly.queue.utils.connection.ConnectivityFlow;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LiveEventDetailViewModel_Factory implements Factory<LiveEventDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  private final Provider<LiveEventsRepository> liveEventsRepositoryProvider;

  private final Provider<ConnectivityFlow> connectivityFlowProvider;

  /**
   * Read on every get(), so each new view model receives whatever User the binding yields at that
   * moment, not one captured when the factory was built.
   */
  private final Provider<User> authenticatedUserProvider;

  public LiveEventDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<LiveEventsRepository> liveEventsRepositoryProvider,
      Provider<ConnectivityFlow> connectivityFlowProvider,
      Provider<User> authenticatedUserProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.liveEventsRepositoryProvider = liveEventsRepositoryProvider;
    this.connectivityFlowProvider = connectivityFlowProvider;
    this.authenticatedUserProvider = authenticatedUserProvider;
  }

  @Override
  public LiveEventDetailViewModel get() {
    // Argument order must match newInstance's parameters; all five types differ, so a reorder
    // would fail to compile rather than silently swap values.
    return newInstance(savedStateHandleProvider.get(), dispatcherFacadeProvider.get(), liveEventsRepositoryProvider.get(), connectivityFlowProvider.get(), authenticatedUserProvider.get());
  }

  public static LiveEventDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<LiveEventsRepository> liveEventsRepositoryProvider,
      Provider<ConnectivityFlow> connectivityFlowProvider,
      Provider<User> authenticatedUserProvider) {
    return new LiveEventDetailViewModel_Factory(savedStateHandleProvider, dispatcherFacadeProvider, liveEventsRepositoryProvider, connectivityFlowProvider, authenticatedUserProvider);
  }

  public static LiveEventDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      DispatcherFacade dispatcherFacade, LiveEventsRepository liveEventsRepository,
      ConnectivityFlow connectivityFlow, User authenticatedUser) {
    return new LiveEventDetailViewModel(savedStateHandle, dispatcherFacade, liveEventsRepository, connectivityFlow, authenticatedUser);
  }
}
