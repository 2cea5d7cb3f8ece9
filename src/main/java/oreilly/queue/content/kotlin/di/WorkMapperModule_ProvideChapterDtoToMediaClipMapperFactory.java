/*
 * Supplies a ChapterDtoToMediaClipMapper from WorkMapperModule.INSTANCE and throws
 * NullPointerException if that yields null. With no inputs, a single factory object is shared by
 * all create() callers.
 */
package oreilly.queue.content.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.content.kotlin.data.mapper.ChapterDtoToMediaClipMapper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkMapperModule_ProvideChapterDtoToMediaClipMapperFactory implements Factory<ChapterDtoToMediaClipMapper> {
  @Override
  public ChapterDtoToMediaClipMapper get() {
    return provideChapterDtoToMediaClipMapper();
  }

  public static WorkMapperModule_ProvideChapterDtoToMediaClipMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChapterDtoToMediaClipMapper provideChapterDtoToMediaClipMapper() {
    return Preconditions.checkNotNullFromProvides(WorkMapperModule.INSTANCE.provideChapterDtoToMediaClipMapper());
  }

  // The JVM initializes this nested class on first access from create(), so INSTANCE is built
  // lazily and exactly once.
  private static final class InstanceHolder {
    private static final WorkMapperModule_ProvideChapterDtoToMediaClipMapperFactory INSTANCE = new WorkMapperModule_ProvideChapterDtoToMediaClipMapperFactory();
  }
}
