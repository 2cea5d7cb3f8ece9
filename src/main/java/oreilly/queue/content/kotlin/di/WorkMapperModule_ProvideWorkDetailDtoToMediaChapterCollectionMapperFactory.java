/*
 * Builds a WorkDetailDtoToMediaMapper: get() resolves a ChapterDtoToMediaClipMapper, passes it to
 * WorkMapperModule.INSTANCE.provideWorkDetailDtoToMediaChapterCollectionMapper, and checks the
 * result for null. The clip-mapper provider is set once in the constructor and consulted on each
 * get().
 */
package oreilly.queue.content.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.mapper.ChapterDtoToMediaClipMapper;
import oreilly.queue.content.kotlin.data.mapper.WorkDetailDtoToMediaMapper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class WorkMapperModule_ProvideWorkDetailDtoToMediaChapterCollectionMapperFactory implements Factory<WorkDetailDtoToMediaMapper> {
  // Held as a Provider rather than a mapper, so the clip mapper is obtained only when get() runs,
  // not when the factory is created.
  private final Provider<ChapterDtoToMediaClipMapper> chapterDtoToMediaClipMapperProvider;

  public WorkMapperModule_ProvideWorkDetailDtoToMediaChapterCollectionMapperFactory(
      Provider<ChapterDtoToMediaClipMapper> chapterDtoToMediaClipMapperProvider) {
    this.chapterDtoToMediaClipMapperProvider = chapterDtoToMediaClipMapperProvider;
  }

  @Override
  public WorkDetailDtoToMediaMapper get() {
    return provideWorkDetailDtoToMediaChapterCollectionMapper(chapterDtoToMediaClipMapperProvider.get());
  }

  public static WorkMapperModule_ProvideWorkDetailDtoToMediaChapterCollectionMapperFactory create(
      Provider<ChapterDtoToMediaClipMapper> chapterDtoToMediaClipMapperProvider) {
    return new WorkMapperModule_ProvideWorkDetailDtoToMediaChapterCollectionMapperFactory(chapterDtoToMediaClipMapperProvider);
  }

  // Static entry for callers that already hold a clip mapper; a null return from the module throws
  // NullPointerException.
  public static WorkDetailDtoToMediaMapper provideWorkDetailDtoToMediaChapterCollectionMapper(
      ChapterDtoToMediaClipMapper chapterDtoToMediaClipMapper) {
    return Preconditions.checkNotNullFromProvides(WorkMapperModule.INSTANCE.provideWorkDetailDtoToMediaChapterCollectionMapper(chapterDtoToMediaClipMapper));
  }
}
