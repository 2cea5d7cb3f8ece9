/*
 * Produces a per-user byte array by passing the User from its provider to
 * InstallationSettingsModule's key method. Each get() resolves the user and calls the module
 * again, because no array is kept here.
 */
package oreilly.queue.downloads.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class InstallationSettingsModule_ProvideSecretKeyForUserFactory implements Factory<byte[]> {
  private final InstallationSettingsModule module;

  private final Provider<User> userProvider;

  public InstallationSettingsModule_ProvideSecretKeyForUserFactory(
      InstallationSettingsModule module, Provider<User> userProvider) {
    this.module = module;
    this.userProvider = userProvider;
  }

  @Override
  public byte[] get() {
    // Because the user is re-read on every call, the result follows whichever User the provider
    // currently supplies.
    return provideSecretKeyForUser(module, userProvider.get());
  }

  public static InstallationSettingsModule_ProvideSecretKeyForUserFactory create(
      InstallationSettingsModule module, Provider<User> userProvider) {
    return new InstallationSettingsModule_ProvideSecretKeyForUserFactory(module, userProvider);
  }

  public static byte[] provideSecretKeyForUser(InstallationSettingsModule instance, User user) {
    // A null array from the module causes a NullPointerException instead of being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideSecretKeyForUser(user));
  }
}
