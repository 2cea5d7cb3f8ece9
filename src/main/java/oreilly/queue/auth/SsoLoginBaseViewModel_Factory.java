/*
 * Builds SsoLoginBaseViewModel from a user repository and a DispatcherFacade. get resolves both
 * Providers at call time and hands the results to newInstance, which can also be called directly
 * with dependencies already in hand. create only wraps the two Providers in a new factory.
 */
package oreilly.queue.auth;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.UserRepositoryV2;
import oreilly.queue.utils.DispatcherFacade;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SsoLoginBaseViewModel_Factory implements Factory<SsoLoginBaseViewModel> {
  private final Provider<UserRepositoryV2> userRepositoryProvider;

  private final Provider<DispatcherFacade> dispatcherProvider;

  public SsoLoginBaseViewModel_Factory(Provider<UserRepositoryV2> userRepositoryProvider,
      Provider<DispatcherFacade> dispatcherProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.dispatcherProvider = dispatcherProvider;
  }

  @Override
  public SsoLoginBaseViewModel get() {
    // The repository comes first and the dispatcher second, matching the constructor. The
    // providers are asked again on each call, so unscoped bindings yield new objects for every
    // view model.
    return newInstance(userRepositoryProvider.get(), dispatcherProvider.get());
  }

  public static SsoLoginBaseViewModel_Factory create(
      Provider<UserRepositoryV2> userRepositoryProvider,
      Provider<DispatcherFacade> dispatcherProvider) {
    return new SsoLoginBaseViewModel_Factory(userRepositoryProvider, dispatcherProvider);
  }

  public static SsoLoginBaseViewModel newInstance(UserRepositoryV2 userRepository,
      DispatcherFacade dispatcher) {
    return new SsoLoginBaseViewModel(userRepository, dispatcher);
  }
}
