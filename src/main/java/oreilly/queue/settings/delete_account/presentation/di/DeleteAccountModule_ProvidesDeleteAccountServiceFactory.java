/*
 * Supplies DeleteAccountService by passing a Retrofit instance to DeleteAccountModule's provider
 * method. The factory is tagged with the RetrofitMobileV1 qualifier, which ties this binding to
 * that Retrofit configuration rather than to any other bound one. The binding is marked
 * singleton-scoped, but each get() here still calls the module again.
 */
package oreilly.queue.settings.delete_account.presentation.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.settings.delete_account.data.DeleteAccountService;

import retrofit2.Retrofit;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("oreilly.queue.networking.NetworkModule.RetrofitMobileV1")
@DaggerGenerated
public final class DeleteAccountModule_ProvidesDeleteAccountServiceFactory implements Factory<DeleteAccountService> {
  private final Provider<Retrofit> retrofitProvider;

  public DeleteAccountModule_ProvidesDeleteAccountServiceFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DeleteAccountService get() {
    return providesDeleteAccountService(retrofitProvider.get());
  }

  public static DeleteAccountModule_ProvidesDeleteAccountServiceFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new DeleteAccountModule_ProvidesDeleteAccountServiceFactory(retrofitProvider);
  }

  public static DeleteAccountService providesDeleteAccountService(Retrofit retrofit) {
    // A null result from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(DeleteAccountModule.INSTANCE.providesDeleteAccountService(retrofit));
  }
}
