/*
 * Provides the PopularCoursesDao interface by letting StructureLearningModule build it from the
 * application Context. get() reads the context provider, then the static method calls the module
 * and fails on a null result. This binding is singleton-scoped, while PopularCoursesDaoImpl also
 * has its own unscoped constructor factory; requests for the interface type are served by this
 * binding.
 */
package oreilly.queue.structured_learning.data.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.structured_learning.data.dao.PopularCoursesDao;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class StructureLearningModule_ProvidePopularCoursesDaoFactory implements Factory<PopularCoursesDao> {
  private final StructureLearningModule module;

  /**
   * Qualified as the application context, per the qualifier metadata.
   */
  private final Provider<Context> contextProvider;

  public StructureLearningModule_ProvidePopularCoursesDaoFactory(StructureLearningModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PopularCoursesDao get() {
    // The context is resolved before the module call on every invocation.
    return providePopularCoursesDao(module, contextProvider.get());
  }

  public static StructureLearningModule_ProvidePopularCoursesDaoFactory create(
      StructureLearningModule module, Provider<Context> contextProvider) {
    return new StructureLearningModule_ProvidePopularCoursesDaoFactory(module, contextProvider);
  }

  public static PopularCoursesDao providePopularCoursesDao(StructureLearningModule instance,
      Context context) {
    // A null return from the module throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providePopularCoursesDao(context));
  }
}
