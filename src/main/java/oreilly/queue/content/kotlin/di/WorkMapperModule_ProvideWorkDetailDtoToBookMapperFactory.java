/*
 * Builds a WorkDetailDtoToBookMapper by first obtaining a ChapterDtoToHtmlChapterMapper from its
 * provider and handing it to WorkMapperModule.INSTANCE. The provider is fixed at construction.
 * Every get() resolves it afresh and calls the module again, so whether instances are shared
 * depends on how the injected provider is scoped.
 */
package oreilly.queue.content.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.mapper.ChapterDtoToHtmlChapterMapper;
import oreilly.queue.content.kotlin.data.mapper.WorkDetailDtoToBookMapper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkMapperModule_ProvideWorkDetailDtoToBookMapperFactory implements Factory<WorkDetailDtoToBookMapper> {
  private final Provider<ChapterDtoToHtmlChapterMapper> chapterDtoToHtmlChapterMapperProvider;

  public WorkMapperModule_ProvideWorkDetailDtoToBookMapperFactory(
      Provider<ChapterDtoToHtmlChapterMapper> chapterDtoToHtmlChapterMapperProvider) {
    this.chapterDtoToHtmlChapterMapperProvider = chapterDtoToHtmlChapterMapperProvider;
  }

  @Override
  public WorkDetailDtoToBookMapper get() {
    // The chapter mapper is fetched before the module call, so if that provider fails, the failure
    // surfaces here and no book mapper is built.
    return provideWorkDetailDtoToBookMapper(chapterDtoToHtmlChapterMapperProvider.get());
  }

  public static WorkMapperModule_ProvideWorkDetailDtoToBookMapperFactory create(
      Provider<ChapterDtoToHtmlChapterMapper> chapterDtoToHtmlChapterMapperProvider) {
    return new WorkMapperModule_ProvideWorkDetailDtoToBookMapperFactory(chapterDtoToHtmlChapterMapperProvider);
  }

  // Rejects a null module result with NullPointerException.
  public static WorkDetailDtoToBookMapper provideWorkDetailDtoToBookMapper(
      ChapterDtoToHtmlChapterMapper chapterDtoToHtmlChapterMapper) {
    return Preconditions.checkNotNullFromProvides(WorkMapperModule.INSTANCE.provideWorkDetailDtoToBookMapper(chapterDtoToHtmlChapterMapper));
  }
}
