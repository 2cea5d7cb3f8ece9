/*
 * Builds PopularCoursesDaoImpl from a Context for Dagger. The qualifier metadata records that the
 * context is the application context, so the DAO does not hold an activity. Each get() constructs
 * a fresh DAO.
 */
package oreilly.queue.structured_learning.data.dao;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class PopularCoursesDaoImpl_Factory implements Factory<PopularCoursesDaoImpl> {
  /**
   * Supplies the application-qualified Context; it is read on every get(), not at construction.
   */
  private final Provider<Context> contextProvider;

  public PopularCoursesDaoImpl_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PopularCoursesDaoImpl get() {
    return newInstance(contextProvider.get());
  }

  public static PopularCoursesDaoImpl_Factory create(Provider<Context> contextProvider) {
    return new PopularCoursesDaoImpl_Factory(contextProvider);
  }

  /**
   * Static, so a caller holding a context can build the DAO directly.
   */
  public static PopularCoursesDaoImpl newInstance(Context context) {
    return new PopularCoursesDaoImpl(context);
  }
}
