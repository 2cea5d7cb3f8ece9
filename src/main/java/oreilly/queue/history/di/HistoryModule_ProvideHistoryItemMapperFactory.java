/*
 * Dagger factory that yields the HistoryItemToContentElementMapper by calling
 * HistoryModule.provideHistoryItemMapper. That method takes no dependencies, so the module
 * instance is the only state held.
 */
package oreilly.queue.history.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.history.data.mapper.HistoryItemToContentElementMapper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class HistoryModule_ProvideHistoryItemMapperFactory implements Factory<HistoryItemToContentElementMapper> {
  private final HistoryModule module;

  public HistoryModule_ProvideHistoryItemMapperFactory(HistoryModule module) {
    this.module = module;
  }

  @Override
  public HistoryItemToContentElementMapper get() {
    return provideHistoryItemMapper(module);
  }

  public static HistoryModule_ProvideHistoryItemMapperFactory create(HistoryModule module) {
    return new HistoryModule_ProvideHistoryItemMapperFactory(module);
  }

  /**
   * Each call reaches the module anew. A null result raises a NullPointerException through
   * checkNotNullFromProvides instead of being returned.
   */
  public static HistoryItemToContentElementMapper provideHistoryItemMapper(HistoryModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHistoryItemMapper());
  }
}
