/*
 * Supplies MediaClipTypeRegexUseCase to the injection graph. create() hands back one shared
 * factory held in a lazily loaded holder class. get() calls the static provider, which asks the
 * RegexUseCaseModule singleton and fails with NullPointerException if it returns null.
 */
package oreilly.queue.data.entities.utils.use_cases.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.data.entities.utils.use_cases.MediaClipTypeRegexUseCase;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class RegexUseCaseModule_ProvidesMediaClipTypeRegexFactory implements Factory<MediaClipTypeRegexUseCase> {
  /**
   * Caches nothing: each call runs the module method again.
   */
  @Override
  public MediaClipTypeRegexUseCase get() {
    return providesMediaClipTypeRegex();
  }

  public static RegexUseCaseModule_ProvidesMediaClipTypeRegexFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MediaClipTypeRegexUseCase providesMediaClipTypeRegex() {
    return Preconditions.checkNotNullFromProvides(RegexUseCaseModule.INSTANCE.providesMediaClipTypeRegex());
  }

  /**
   * The nested class initializes INSTANCE the first time create() touches it.
   */
  private static final class InstanceHolder {
    private static final RegexUseCaseModule_ProvidesMediaClipTypeRegexFactory INSTANCE = new RegexUseCaseModule_ProvidesMediaClipTypeRegexFactory();
  }
}
