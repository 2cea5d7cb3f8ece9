/*
 * Supplies UserRepositoryV2 for Dagger by combining four inputs through
 * AuthNetworkModule.provideUserRepository: a LocalUserSource, a RemoteUserSourceV2, a
 * DispatcherFacade and a UserPreferencesDao. get resolves all four providers on each call and
 * passes them in that order. create and the static provideUserRepository let callers build the
 * factory or the repository directly. The binding's metadata marks it Singleton-scoped.
 */
package oreilly.queue.data.sources.remote.auth.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.UserRepositoryV2;
import oreilly.queue.data.sources.local.user.LocalUserSource;
import oreilly.queue.data.sources.remote.user.RemoteUserSourceV2;
import oreilly.queue.user.preferences.domain.UserPreferencesDao;
import oreilly.queue.utils.DispatcherFacade;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthNetworkModule_ProvideUserRepositoryFactory implements Factory<UserRepositoryV2> {
  // There is one provider per argument of the module method; none is resolved until get runs, so
  // building this factory does not build the user sources, the dispatcher or the DAO.
  private final Provider<LocalUserSource> localUserSourceProvider;

  private final Provider<RemoteUserSourceV2> remoteUserSourceProvider;

  private final Provider<DispatcherFacade> dispatcherFacadeProvider;

  private final Provider<UserPreferencesDao> userPreferencesDaoProvider;

  public AuthNetworkModule_ProvideUserRepositoryFactory(Provider<LocalUserSource> localUserSourceProvider,
      Provider<RemoteUserSourceV2> remoteUserSourceProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<UserPreferencesDao> userPreferencesDaoProvider) {
    this.localUserSourceProvider = localUserSourceProvider;
    this.remoteUserSourceProvider = remoteUserSourceProvider;
    this.dispatcherFacadeProvider = dispatcherFacadeProvider;
    this.userPreferencesDaoProvider = userPreferencesDaoProvider;
  }

  @Override
  public UserRepositoryV2 get() {
    // Java evaluates the arguments left to right, so the local source is resolved first and the
    // preferences DAO last; if any provider throws, the later ones are not asked and the module is
    // not called.
    return provideUserRepository(localUserSourceProvider.get(), remoteUserSourceProvider.get(), dispatcherFacadeProvider.get(), userPreferencesDaoProvider.get());
  }

  public static AuthNetworkModule_ProvideUserRepositoryFactory create(
      Provider<LocalUserSource> localUserSourceProvider,
      Provider<RemoteUserSourceV2> remoteUserSourceProvider,
      Provider<DispatcherFacade> dispatcherFacadeProvider,
      Provider<UserPreferencesDao> userPreferencesDaoProvider) {
    return new AuthNetworkModule_ProvideUserRepositoryFactory(localUserSourceProvider, remoteUserSourceProvider, dispatcherFacadeProvider, userPreferencesDaoProvider);
  }

  // checkNotNullFromProvides throws a NullPointerException if the module returns null.
  public static UserRepositoryV2 provideUserRepository(LocalUserSource localUserSource,
      RemoteUserSourceV2 remoteUserSource, DispatcherFacade dispatcherFacade,
      UserPreferencesDao userPreferencesDao) {
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideUserRepository(localUserSource, remoteUserSource, dispatcherFacade, userPreferencesDao));
  }
}
