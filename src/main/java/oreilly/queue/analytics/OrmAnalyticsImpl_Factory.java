/*
 * Dagger factory that builds OrmAnalyticsImpl from an injected Context; get() pulls the Context
 * from its provider and constructs a new instance on every call, with no caching, while create
 * wraps a provider and newInstance builds one from a Context directly.
 */
package oreilly.queue.analytics;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

/** A {@link Factory} for {@link oreilly.queue.analytics.OrmAnalyticsImpl}. */
@DaggerGenerated
@SuppressWarnings({
  "unchecked",
  "rawtypes"
})
@QualifierMetadata
@ScopeMetadata
public final class OrmAnalyticsImpl_Factory implements Factory<OrmAnalyticsImpl> {
  private final Provider<Context> contextProvider;

  public OrmAnalyticsImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OrmAnalyticsImpl get() {
    return newInstance(contextProvider.get());
  }

  /** Creates a new instance of {@link OrmAnalyticsImpl}. */
  public static OrmAnalyticsImpl_Factory create(Provider<Context> contextProvider) {
    return new OrmAnalyticsImpl_Factory(contextProvider);
  }

  public static OrmAnalyticsImpl newInstance(Context context) {
    return new OrmAnalyticsImpl(context);
  }
}
