/*
 * Supplies the Transacter to the injection graph, built from an application Context. get() pulls
 * the Context from the stored provider on every call and hands it to the static provideTransactor.
 * That method delegates to the TransactorModule singleton and rejects a null result with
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

import oreilly.queue.data.sources.local.transacter.Transacter;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class TransactorModule_ProvideTransactorFactory implements Factory<Transacter> {
  private final Provider<Context> contextProvider;

  public TransactorModule_ProvideTransactorFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Caches nothing, so the module method runs again on each call.
   */
  @Override
  public Transacter get() {
    return provideTransactor(contextProvider.get());
  }

  /**
   * Builds a new factory around the given provider each time.
   */
  public static TransactorModule_ProvideTransactorFactory create(
      Provider<Context> contextProvider) {
    return new TransactorModule_ProvideTransactorFactory(contextProvider);
  }

  public static Transacter provideTransactor(Context context) {
    return Preconditions.checkNotNullFromProvides(TransactorModule.INSTANCE.provideTransactor(context));
  }
}
