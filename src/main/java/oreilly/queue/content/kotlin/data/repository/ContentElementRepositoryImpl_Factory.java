/*
 * Assembles ContentElementRepositoryImpl from five collaborators: the ContentApi, the WorkDao and
 * three mappers that turn work detail into books, media or html chapters. The factory keeps one
 * provider per collaborator and resolves all five on each get. It then passes them through
 * newInstance in the same fixed order as the repository constructor. create and the public
 * constructor take identical arguments, and newInstance accepts resolved values for callers
 * outside the provider graph.
 */
package oreilly.queue.content.kotlin.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.local.dao.WorkDao;
import oreilly.queue.content.kotlin.data.mapper.ChapterDtoToHtmlChapterMapper;
import oreilly.queue.content.kotlin.data.mapper.WorkDetailDtoToBookMapper;
import oreilly.queue.content.kotlin.data.mapper.WorkDetailDtoToMediaMapper;
import oreilly.queue.content.kotlin.data.remote.api.ContentApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ContentElementRepositoryImpl_Factory implements Factory<ContentElementRepositoryImpl> {
  private final Provider<ContentApi> contentElementApiProvider;

  private final Provider<WorkDao> workDaoProvider;

  private final Provider<WorkDetailDtoToBookMapper> bookMapperProvider;

  private final Provider<WorkDetailDtoToMediaMapper> mediaMapperProvider;

  private final Provider<ChapterDtoToHtmlChapterMapper> chapterMapperProvider;

  public ContentElementRepositoryImpl_Factory(Provider<ContentApi> contentElementApiProvider,
      Provider<WorkDao> workDaoProvider, Provider<WorkDetailDtoToBookMapper> bookMapperProvider,
      Provider<WorkDetailDtoToMediaMapper> mediaMapperProvider,
      Provider<ChapterDtoToHtmlChapterMapper> chapterMapperProvider) {
    this.contentElementApiProvider = contentElementApiProvider;
    this.workDaoProvider = workDaoProvider;
    this.bookMapperProvider = bookMapperProvider;
    this.mediaMapperProvider = mediaMapperProvider;
    this.chapterMapperProvider = chapterMapperProvider;
  }

  @Override
  public ContentElementRepositoryImpl get() {
    // Arguments are evaluated left to right, so the api provider is called first and the html
    // chapter mapper provider last. An exception from any of them stops the remaining lookups, and
    // no repository is created.
    return newInstance(contentElementApiProvider.get(), workDaoProvider.get(), bookMapperProvider.get(), mediaMapperProvider.get(), chapterMapperProvider.get());
  }

  public static ContentElementRepositoryImpl_Factory create(
      Provider<ContentApi> contentElementApiProvider, Provider<WorkDao> workDaoProvider,
      Provider<WorkDetailDtoToBookMapper> bookMapperProvider,
      Provider<WorkDetailDtoToMediaMapper> mediaMapperProvider,
      Provider<ChapterDtoToHtmlChapterMapper> chapterMapperProvider) {
    return new ContentElementRepositoryImpl_Factory(contentElementApiProvider, workDaoProvider, bookMapperProvider, mediaMapperProvider, chapterMapperProvider);
  }

  /**
   * Values are forwarded by position. When a dependency is added or removed, this parameter list,
   * the argument list in get and the repository constructor must stay in the same order.
   */
  public static ContentElementRepositoryImpl newInstance(ContentApi contentElementApi,
      WorkDao workDao, WorkDetailDtoToBookMapper bookMapper, WorkDetailDtoToMediaMapper mediaMapper,
      ChapterDtoToHtmlChapterMapper chapterMapper) {
    return new ContentElementRepositoryImpl(contentElementApi, workDao, bookMapper, mediaMapper, chapterMapper);
  }
}
