/*
 * Supplies AnnotationDao objects to the injection graph: get() pulls an application Context and a
 * Transacter from their providers and hands both to
 * AnnotationModule.INSTANCE.providesAnnotationDao. create() builds the factory from the two
 * providers, and the static providesAnnotationDao lets code that already holds both values call
 * the module directly. The factory stores no DAO, so each get() call reaches the module again.
 */
package oreilly.queue.annotations.presentation.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.annotations.data.dao.AnnotationDao;
import oreilly.queue.data.sources.local.transacter.Transacter;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class AnnotationModule_ProvidesAnnotationDaoFactory implements Factory<AnnotationDao> {
  private final Provider<Context> contextProvider;

  private final Provider<Transacter> transactorProvider;

  public AnnotationModule_ProvidesAnnotationDaoFactory(Provider<Context> contextProvider,
      Provider<Transacter> transactorProvider) {
    this.contextProvider = contextProvider;
    this.transactorProvider = transactorProvider;
  }

  @Override
  public AnnotationDao get() {
    return providesAnnotationDao(contextProvider.get(), transactorProvider.get());
  }

  public static AnnotationModule_ProvidesAnnotationDaoFactory create(
      Provider<Context> contextProvider, Provider<Transacter> transactorProvider) {
    return new AnnotationModule_ProvidesAnnotationDaoFactory(contextProvider, transactorProvider);
  }

  public static AnnotationDao providesAnnotationDao(Context context, Transacter transactor) {
    // A null result from the module throws here instead of surfacing later where the DAO is used.
    return Preconditions.checkNotNullFromProvides(AnnotationModule.INSTANCE.providesAnnotationDao(context, transactor));
  }
}
