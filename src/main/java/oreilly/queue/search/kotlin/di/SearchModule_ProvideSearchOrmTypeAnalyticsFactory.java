/*
 * Dagger factory that supplies SearchOrmTypeAnalytics through the SearchModule provides method,
 * using the application context. The get method pulls a context from the provider and hands it to
 * the static helper, which calls the module's single INSTANCE and rejects a null result.
 */
package oreilly.queue.search.kotlin.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.search.kotlin.SearchOrmTypeAnalytics;

@ScopeMetadata
@DaggerGenerated
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
public final class SearchModule_ProvideSearchOrmTypeAnalyticsFactory implements Factory<SearchOrmTypeAnalytics> {
  private final Provider<Context> contextProvider;

  public SearchModule_ProvideSearchOrmTypeAnalyticsFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchOrmTypeAnalytics get() {
    return provideSearchOrmTypeAnalytics(contextProvider.get());
  }

  public static SearchModule_ProvideSearchOrmTypeAnalyticsFactory create(
      Provider<Context> contextProvider) {
    return new SearchModule_ProvideSearchOrmTypeAnalyticsFactory(contextProvider);
  }

  public static SearchOrmTypeAnalytics provideSearchOrmTypeAnalytics(Context context) {
    // checkNotNullFromProvides throws when the module returns null, so a null value never reaches
    // anything that depends on this binding.
    return Preconditions.checkNotNullFromProvides(SearchModule.INSTANCE.provideSearchOrmTypeAnalytics(context));
  }
}
