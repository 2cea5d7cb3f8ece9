/*
 * Supplies a ChapterDtoToHtmlChapterMapper from WorkMapperModule.INSTANCE and fails with
 * NullPointerException on a null result. It has no dependencies, so one shared factory instance
 * serves every caller.
 */
package oreilly.queue.content.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.content.kotlin.data.mapper.ChapterDtoToHtmlChapterMapper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkMapperModule_ProvideChapterDtoToHtmlChapterMapperFactory implements Factory<ChapterDtoToHtmlChapterMapper> {
  @Override
  public ChapterDtoToHtmlChapterMapper get() {
    return provideChapterDtoToHtmlChapterMapper();
  }

  public static WorkMapperModule_ProvideChapterDtoToHtmlChapterMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ChapterDtoToHtmlChapterMapper provideChapterDtoToHtmlChapterMapper() {
    return Preconditions.checkNotNullFromProvides(WorkMapperModule.INSTANCE.provideChapterDtoToHtmlChapterMapper());
  }

  // The JVM initializes this nested class only when create() first touches it, so INSTANCE is
  // built lazily and only once, even under concurrent first calls.
  private static final class InstanceHolder {
    private static final WorkMapperModule_ProvideChapterDtoToHtmlChapterMapperFactory INSTANCE = new WorkMapperModule_ProvideChapterDtoToHtmlChapterMapperFactory();
  }
}
