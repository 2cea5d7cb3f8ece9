/*
 * Supplies the OrmFirebaseAnalytics object for injection: get() takes a Context from the stored
 * provider and hands it, with the module, to the static provideOrmFirebaseAnalytics. That method
 * calls the module method of the same name and uses Preconditions to throw if the result is null.
 * Nothing is cached here, so every get() call runs the module method again.
 */
package oreilly.queue.analytics.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.analytics.OrmFirebaseAnalytics;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AnalyticsModule_ProvideOrmFirebaseAnalyticsFactory implements Factory<OrmFirebaseAnalytics> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  public AnalyticsModule_ProvideOrmFirebaseAnalyticsFactory(AnalyticsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OrmFirebaseAnalytics get() {
    return provideOrmFirebaseAnalytics(module, contextProvider.get());
  }

  /**
   * Needs only the module and a provider, so the Context is fetched later, on each get() call, not
   * when the factory is built.
   */
  public static AnalyticsModule_ProvideOrmFirebaseAnalyticsFactory create(AnalyticsModule module,
      Provider<Context> contextProvider) {
    return new AnalyticsModule_ProvideOrmFirebaseAnalyticsFactory(module, contextProvider);
  }

  public static OrmFirebaseAnalytics provideOrmFirebaseAnalytics(AnalyticsModule instance,
      Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideOrmFirebaseAnalytics(context));
  }
}
