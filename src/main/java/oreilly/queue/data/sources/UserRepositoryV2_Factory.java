/*
 * Supplies UserRepositoryV2 instances to Dagger. The four providers are stored at construction.
 * Each get() pulls one value from every provider and passes them in a fixed order (remote source,
 * local source, dispatcher, preferences DAO) to newInstance, which calls the repository
 * constructor. create() is a static shortcut for the constructor.
 */
package oreilly.queue.data.sources;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.local.user.LocalUserSource;
import oreilly.queue.data.sources.remote.user.IRemoteUserSourceV2;
import oreilly.queue.user.preferences.domain.UserPreferencesDao;
import oreilly.queue.utils.DispatcherFacade;

@DaggerGenerated
@QualifierMetadata
@ScopeMetadata
public final class UserRepositoryV2_Factory implements Factory<UserRepositoryV2> {
  private final Provider<IRemoteUserSourceV2> remoteUserSourceProvider;

  private final Provider<LocalUserSource> localUserSourceProvider;

  private final Provider<DispatcherFacade> dispatcherProvider;

  private final Provider<UserPreferencesDao> userPreferencesDaoProvider;

  public UserRepositoryV2_Factory(Provider<IRemoteUserSourceV2> remoteUserSourceProvider,
      Provider<LocalUserSource> localUserSourceProvider,
      Provider<DispatcherFacade> dispatcherProvider,
      Provider<UserPreferencesDao> userPreferencesDaoProvider) {
    this.remoteUserSourceProvider = remoteUserSourceProvider;
    this.localUserSourceProvider = localUserSourceProvider;
    this.dispatcherProvider = dispatcherProvider;
    this.userPreferencesDaoProvider = userPreferencesDaoProvider;
  }

  @Override
  public UserRepositoryV2 get() {
    // Every call queries all four providers again and builds a new repository, so any sharing of
    // dependencies between repositories comes from how those providers are scoped, not from this
    // factory.
    return newInstance(remoteUserSourceProvider.get(), localUserSourceProvider.get(), dispatcherProvider.get(), userPreferencesDaoProvider.get());
  }

  public static UserRepositoryV2_Factory create(
      Provider<IRemoteUserSourceV2> remoteUserSourceProvider,
      Provider<LocalUserSource> localUserSourceProvider,
      Provider<DispatcherFacade> dispatcherProvider,
      Provider<UserPreferencesDao> userPreferencesDaoProvider) {
    return new UserRepositoryV2_Factory(remoteUserSourceProvider, localUserSourceProvider, dispatcherProvider, userPreferencesDaoProvider);
  }

  /**
   * Takes dependencies that are already resolved, so a repository can be built without providers;
   * the argument order must match the UserRepositoryV2 constructor.
   */
  public static UserRepositoryV2 newInstance(IRemoteUserSourceV2 remoteUserSource,
      LocalUserSource localUserSource, DispatcherFacade dispatcher,
      UserPreferencesDao userPreferencesDao) {
    return new UserRepositoryV2(remoteUserSource, localUserSource, dispatcher, userPreferencesDao);
  }
}
