/*
 * Dagger factory for RemoteUserSourceV2, which takes an authentication service, a user service and
 * preferences. The constructor and create() only store the three providers; get() resolves them
 * and passes them through newInstance to the constructor. No scope is declared and nothing is
 * cached, so each get() builds a fresh source, while newInstance builds one from objects the
 * caller already holds.
 */
package oreilly.queue.data.sources.remote.user;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.remote.auth.data.repository.AuthenticationServiceV2;
import oreilly.queue.data.sources.remote.auth.domain.preferences.Preferences;
import oreilly.queue.data.sources.remote.user.data.UserServiceV2;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RemoteUserSourceV2_Factory implements Factory<RemoteUserSourceV2> {
  // The provider fields are final and set once; none is resolved until get() runs.
  private final Provider<AuthenticationServiceV2> authenticationServiceProvider;

  private final Provider<UserServiceV2> userServiceProvider;

  private final Provider<Preferences> preferencesProvider;

  public RemoteUserSourceV2_Factory(Provider<AuthenticationServiceV2> authenticationServiceProvider,
      Provider<UserServiceV2> userServiceProvider, Provider<Preferences> preferencesProvider) {
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.userServiceProvider = userServiceProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public RemoteUserSourceV2 get() {
    // Resolution runs in argument order: authentication service, user service, then preferences.
    return newInstance(authenticationServiceProvider.get(), userServiceProvider.get(), preferencesProvider.get());
  }

  public static RemoteUserSourceV2_Factory create(
      Provider<AuthenticationServiceV2> authenticationServiceProvider,
      Provider<UserServiceV2> userServiceProvider, Provider<Preferences> preferencesProvider) {
    return new RemoteUserSourceV2_Factory(authenticationServiceProvider, userServiceProvider, preferencesProvider);
  }

  public static RemoteUserSourceV2 newInstance(AuthenticationServiceV2 authenticationService,
      UserServiceV2 userService, Preferences preferences) {
    return new RemoteUserSourceV2(authenticationService, userService, preferences);
  }
}
