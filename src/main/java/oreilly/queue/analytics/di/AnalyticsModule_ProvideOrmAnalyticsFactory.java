/*
 * Supplies the OrmAnalytics object for injection: get() takes a Context from the stored provider
 * and passes it, with the module, to the static provideOrmAnalytics. That method calls the
 * module's own provideOrmAnalytics and uses Preconditions to throw if the result is null. The
 * factory keeps no instance itself, so every get() call asks the module again.
 */
package oreilly.queue.analytics.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.analytics.OrmAnalytics;

/**
 * These annotations record the singleton scope and the application-context qualifier on the
 * Context; get() does not read them.
 */
@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AnalyticsModule_ProvideOrmAnalyticsFactory implements Factory<OrmAnalytics> {
  private final AnalyticsModule module;

  private final Provider<Context> contextProvider;

  public AnalyticsModule_ProvideOrmAnalyticsFactory(AnalyticsModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public OrmAnalytics get() {
    return provideOrmAnalytics(module, contextProvider.get());
  }

  public static AnalyticsModule_ProvideOrmAnalyticsFactory create(AnalyticsModule module,
      Provider<Context> contextProvider) {
    return new AnalyticsModule_ProvideOrmAnalyticsFactory(module, contextProvider);
  }

  public static OrmAnalytics provideOrmAnalytics(AnalyticsModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideOrmAnalytics(context));
  }
}
