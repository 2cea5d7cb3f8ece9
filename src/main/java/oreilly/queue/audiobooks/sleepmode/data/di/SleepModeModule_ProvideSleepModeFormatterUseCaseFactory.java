/*
 * Supplies SleepModeEndChapterFormatterUseCase by calling
 * SleepModeModule.provideSleepModeFormatterUseCase. That method takes no arguments, so the factory
 * stores only the module and has no providers to resolve. The Singleton scope metadata leaves
 * reuse of the single result to the component.
 */
package oreilly.queue.audiobooks.sleepmode.data.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.audiobooks.sleepmode.domain.usecase.SleepModeEndChapterFormatterUseCase;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class SleepModeModule_ProvideSleepModeFormatterUseCaseFactory implements Factory<SleepModeEndChapterFormatterUseCase> {
  private final SleepModeModule module;

  public SleepModeModule_ProvideSleepModeFormatterUseCaseFactory(SleepModeModule module) {
    this.module = module;
  }

  @Override
  public SleepModeEndChapterFormatterUseCase get() {
    return provideSleepModeFormatterUseCase(module);
  }

  public static SleepModeModule_ProvideSleepModeFormatterUseCaseFactory create(
      SleepModeModule module) {
    return new SleepModeModule_ProvideSleepModeFormatterUseCaseFactory(module);
  }

  public static SleepModeEndChapterFormatterUseCase provideSleepModeFormatterUseCase(
      SleepModeModule module) {
    // Null results from the module method throw a NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(module.provideSleepModeFormatterUseCase());
  }
}
