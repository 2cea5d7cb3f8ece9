/*
 * Supplies the authenticated User to the injection graph, derived from an application Context.
 * get() reads the Context provider on every call and passes it to the static
 * proveAuthenticatedUser. That method asks the UserModule singleton and turns a null result into a
 * NullPointerException.
 */
package oreilly.queue.data.kotlin.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class UserModule_ProveAuthenticatedUserFactory implements Factory<User> {
  private final Provider<Context> contextProvider;

  public UserModule_ProveAuthenticatedUserFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Caches nothing, so each call asks the module for the user again.
   */
  @Override
  public User get() {
    return proveAuthenticatedUser(contextProvider.get());
  }

  /**
   * Returns a new factory wrapping the given provider on every call.
   */
  public static UserModule_ProveAuthenticatedUserFactory create(Provider<Context> contextProvider) {
    return new UserModule_ProveAuthenticatedUserFactory(contextProvider);
  }

  public static User proveAuthenticatedUser(Context context) {
    return Preconditions.checkNotNullFromProvides(UserModule.INSTANCE.proveAuthenticatedUser(context));
  }
}
