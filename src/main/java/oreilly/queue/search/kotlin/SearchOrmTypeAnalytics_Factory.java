/*
 * Dagger factory that builds a SearchOrmTypeAnalytics from a Context. The create method wraps a
 * context provider, get resolves that provider, and newInstance builds the object directly from a
 * given context.
 */
package oreilly.queue.search.kotlin;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class SearchOrmTypeAnalytics_Factory implements Factory<SearchOrmTypeAnalytics> {
  private final Provider<Context> contextProvider;

  public SearchOrmTypeAnalytics_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchOrmTypeAnalytics get() {
    // The provider is queried on every call, and no scope is declared, so each call to get
    // constructs a separate instance.
    return newInstance(contextProvider.get());
  }

  public static SearchOrmTypeAnalytics_Factory create(Provider<Context> contextProvider) {
    return new SearchOrmTypeAnalytics_Factory(contextProvider);
  }

  public static SearchOrmTypeAnalytics newInstance(Context context) {
    return new SearchOrmTypeAnalytics(context);
  }
}
