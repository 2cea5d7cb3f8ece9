/*
 * Supplies WorkDetailDtoToBookMapper objects. Each one is built around a
 * ChapterDtoToHtmlChapterMapper that is obtained from the stored provider when get is called.
 */
package oreilly.queue.content.kotlin.data.mapper;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class WorkDetailDtoToBookMapper_Factory implements Factory<WorkDetailDtoToBookMapper> {
  private final Provider<ChapterDtoToHtmlChapterMapper> htmlChapterMapperProvider;

  public WorkDetailDtoToBookMapper_Factory(
      Provider<ChapterDtoToHtmlChapterMapper> htmlChapterMapperProvider) {
    this.htmlChapterMapperProvider = htmlChapterMapperProvider;
  }

  @Override
  public WorkDetailDtoToBookMapper get() {
    // A new book mapper is made on every call. Whether the chapter mapper is shared between them
    // depends on how its provider is bound.
    return newInstance(htmlChapterMapperProvider.get());
  }

  public static WorkDetailDtoToBookMapper_Factory create(
      Provider<ChapterDtoToHtmlChapterMapper> htmlChapterMapperProvider) {
    return new WorkDetailDtoToBookMapper_Factory(htmlChapterMapperProvider);
  }

  /**
   * Lets callers build the mapper from a chapter mapper they already hold, without any provider.
   */
  public static WorkDetailDtoToBookMapper newInstance(
      ChapterDtoToHtmlChapterMapper htmlChapterMapper) {
    return new WorkDetailDtoToBookMapper(htmlChapterMapper);
  }
}
