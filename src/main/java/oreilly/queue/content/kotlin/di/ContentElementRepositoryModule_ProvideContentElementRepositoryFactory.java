/*
 * Assembles a ContentElementRepositoryV2 from a remote ContentApi, a local WorkDao and three
 * mappers. The mappers turn work-detail DTOs into books or media, and chapter DTOs into HTML
 * chapters. The five providers are stored at construction, and each is queried once per get(). The
 * static provide method then hands the resolved objects to
 * ContentElementRepositoryModule.INSTANCE. No repository is kept here, so repeated get() calls
 * build it again unless the caller caches the result.
 */
package oreilly.queue.content.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.local.dao.WorkDao;
import oreilly.queue.content.kotlin.data.mapper.ChapterDtoToHtmlChapterMapper;
import oreilly.queue.content.kotlin.data.mapper.WorkDetailDtoToBookMapper;
import oreilly.queue.content.kotlin.data.mapper.WorkDetailDtoToMediaMapper;
import oreilly.queue.content.kotlin.data.remote.api.ContentApi;
import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ContentElementRepositoryModule_ProvideContentElementRepositoryFactory implements Factory<ContentElementRepositoryV2> {
  private final Provider<ContentApi> contentElementApiProvider;

  private final Provider<WorkDao> workDaoProvider;

  private final Provider<WorkDetailDtoToBookMapper> bookMapperProvider;

  private final Provider<WorkDetailDtoToMediaMapper> mediaMapperProvider;

  private final Provider<ChapterDtoToHtmlChapterMapper> chapterMapperProvider;

  /**
   * The constructor resolves nothing, so creating this factory cannot fail on a missing or failing
   * dependency. Such failures show up only in get().
   */
  public ContentElementRepositoryModule_ProvideContentElementRepositoryFactory(
      Provider<ContentApi> contentElementApiProvider, Provider<WorkDao> workDaoProvider,
      Provider<WorkDetailDtoToBookMapper> bookMapperProvider,
      Provider<WorkDetailDtoToMediaMapper> mediaMapperProvider,
      Provider<ChapterDtoToHtmlChapterMapper> chapterMapperProvider) {
    this.contentElementApiProvider = contentElementApiProvider;
    this.workDaoProvider = workDaoProvider;
    this.bookMapperProvider = bookMapperProvider;
    this.mediaMapperProvider = mediaMapperProvider;
    this.chapterMapperProvider = chapterMapperProvider;
  }

  @Override
  public ContentElementRepositoryV2 get() {
    // All five types differ, so the compiler catches a swapped argument. Providers are read in
    // this order: API, DAO, then the book, media and chapter mappers.
    return provideContentElementRepository(contentElementApiProvider.get(), workDaoProvider.get(), bookMapperProvider.get(), mediaMapperProvider.get(), chapterMapperProvider.get());
  }

  public static ContentElementRepositoryModule_ProvideContentElementRepositoryFactory create(
      Provider<ContentApi> contentElementApiProvider, Provider<WorkDao> workDaoProvider,
      Provider<WorkDetailDtoToBookMapper> bookMapperProvider,
      Provider<WorkDetailDtoToMediaMapper> mediaMapperProvider,
      Provider<ChapterDtoToHtmlChapterMapper> chapterMapperProvider) {
    return new ContentElementRepositoryModule_ProvideContentElementRepositoryFactory(contentElementApiProvider, workDaoProvider, bookMapperProvider, mediaMapperProvider, chapterMapperProvider);
  }

  public static ContentElementRepositoryV2 provideContentElementRepository(
      ContentApi contentElementApi, WorkDao workDao, WorkDetailDtoToBookMapper bookMapper,
      WorkDetailDtoToMediaMapper mediaMapper, ChapterDtoToHtmlChapterMapper chapterMapper) {
    // A null repository from the module raises an exception here instead of reaching injection
    // sites.
    return Preconditions.checkNotNullFromProvides(ContentElementRepositoryModule.INSTANCE.provideContentElementRepository(contentElementApi, workDao, bookMapper, mediaMapper, chapterMapper));
  }
}
