/*
 * Supplies AnnotationSharedViewModel objects, which take no dependencies: get() and the static
 * newInstance() both call the no-argument constructor, and create() hands out one shared factory.
 */
package oreilly.queue.annotations.presentation.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class AnnotationSharedViewModel_Factory implements Factory<AnnotationSharedViewModel> {
  @Override
  public AnnotationSharedViewModel get() {
    return newInstance();
  }

  /**
   * Returns the same factory object on every call, which works because the factory holds no
   * fields.
   */
  public static AnnotationSharedViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnnotationSharedViewModel newInstance() {
    return new AnnotationSharedViewModel();
  }

  /**
   * The holder class loads only when create() first reads INSTANCE, so the factory is built
   * lazily, and class initialization runs once even if several threads call create() together.
   */
  private static final class InstanceHolder {
    private static final AnnotationSharedViewModel_Factory INSTANCE = new AnnotationSharedViewModel_Factory();
  }
}
