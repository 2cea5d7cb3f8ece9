/*
 * Builds AnnotationDaoImpl instances for Dagger. The factory keeps one Provider for the
 * QueueApplication, qualified as the application context, and one for the Transacter. Each get()
 * pulls values from both and passes them to the constructor. The static create and newInstance
 * methods let callers either wrap providers or construct the DAO directly from dependencies they
 * have already resolved.
 */
package oreilly.queue.annotations.data.dao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.sources.local.transacter.Transacter;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AnnotationDaoImpl_Factory implements Factory<AnnotationDaoImpl> {
  private final Provider<QueueApplication> applicationContextProvider;

  private final Provider<Transacter> transacterProvider;

  public AnnotationDaoImpl_Factory(Provider<QueueApplication> applicationContextProvider,
      Provider<Transacter> transacterProvider) {
    this.applicationContextProvider = applicationContextProvider;
    this.transacterProvider = transacterProvider;
  }

  @Override
  public AnnotationDaoImpl get() {
    // Both providers are read on every call, so any scoping comes from the providers and not from
    // this factory.
    return newInstance(applicationContextProvider.get(), transacterProvider.get());
  }

  public static AnnotationDaoImpl_Factory create(
      Provider<QueueApplication> applicationContextProvider,
      Provider<Transacter> transacterProvider) {
    return new AnnotationDaoImpl_Factory(applicationContextProvider, transacterProvider);
  }

  public static AnnotationDaoImpl newInstance(QueueApplication applicationContext,
      Transacter transacter) {
    return new AnnotationDaoImpl(applicationContext, transacter);
  }
}
