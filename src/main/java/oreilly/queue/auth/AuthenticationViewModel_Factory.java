/*
 * Builds AuthenticationViewModel instances for Hilt from three Providers: the user repository, the
 * authentication exception handler use case and the SavedStateHandle. A caller either gets a
 * factory from create and calls get, which pulls a value from each Provider at that moment, or
 * calls newInstance directly with dependencies it already holds. Both paths end in the same
 * constructor.
 */
package oreilly.queue.auth;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.UserRepositoryV2;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AuthenticationViewModel_Factory implements Factory<AuthenticationViewModel> {
  // Providers are only queried inside get, so building the factory resolves nothing, and each get
  // call asks all three again.
  private final Provider<UserRepositoryV2> userRepositoryProvider;

  private final Provider<AuthenticationExceptionHandlerUseCase> authenticationExceptionHandlerUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public AuthenticationViewModel_Factory(
      Provider<UserRepositoryV2> userRepositoryProvider,
      Provider<AuthenticationExceptionHandlerUseCase> authenticationExceptionHandlerUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.userRepositoryProvider = userRepositoryProvider;
    this.authenticationExceptionHandlerUseCaseProvider = authenticationExceptionHandlerUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public AuthenticationViewModel get() {
    // The argument order must match the AuthenticationViewModel constructor: repository, exception
    // handler, then saved state. A scoped binding may hand back the same object on repeated calls,
    // while an unscoped one yields a new object per view model.
    return newInstance(userRepositoryProvider.get(), authenticationExceptionHandlerUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static AuthenticationViewModel_Factory create(
      Provider<UserRepositoryV2> userRepositoryProvider,
      Provider<AuthenticationExceptionHandlerUseCase> authenticationExceptionHandlerUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new AuthenticationViewModel_Factory(userRepositoryProvider, authenticationExceptionHandlerUseCaseProvider, savedStateHandleProvider);
  }

  public static AuthenticationViewModel newInstance(UserRepositoryV2 userRepository,
      AuthenticationExceptionHandlerUseCase authenticationExceptionHandlerUseCase,
      SavedStateHandle savedStateHandle) {
    return new AuthenticationViewModel(userRepository, authenticationExceptionHandlerUseCase, savedStateHandle);
  }
}
