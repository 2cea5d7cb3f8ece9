/*
 * Supplies AuthenticationExceptionHandlerUseCase for Dagger by calling
 * provideAuthenticationExceptionHandlerUseCase on the AuthNetworkModule singleton object. The
 * module method takes no inputs, so one shared factory instance serves every caller of create.
 */
package oreilly.queue.data.sources.remote.auth.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.auth.AuthenticationExceptionHandlerUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthNetworkModule_ProvideAuthenticationExceptionHandlerUseCaseFactory implements Factory<AuthenticationExceptionHandlerUseCase> {
  @Override
  public AuthenticationExceptionHandlerUseCase get() {
    return provideAuthenticationExceptionHandlerUseCase();
  }

  public static AuthNetworkModule_ProvideAuthenticationExceptionHandlerUseCaseFactory create() {
    return InstanceHolder.INSTANCE;
  }

  // checkNotNullFromProvides throws a NullPointerException if the module returns null, so a null
  // never reaches an injection site.
  public static AuthenticationExceptionHandlerUseCase provideAuthenticationExceptionHandlerUseCase(
      ) {
    return Preconditions.checkNotNullFromProvides(AuthNetworkModule.INSTANCE.provideAuthenticationExceptionHandlerUseCase());
  }

  // The JVM initializes this holder once, on first use of create, so every call returns the same
  // factory.
  private static final class InstanceHolder {
    private static final AuthNetworkModule_ProvideAuthenticationExceptionHandlerUseCaseFactory INSTANCE = new AuthNetworkModule_ProvideAuthenticationExceptionHandlerUseCaseFactory();
  }
}
