/*
 * Builds TableOfContentsRepositoryImpl from a TableOfContentsApi, a TableOfContentsDao and three
 * mappers that produce html chapter, video clip and audio clip table-of-contents items. Each
 * collaborator sits behind its own provider. get resolves all five in order and passes them to
 * newInstance, which calls the repository constructor in the same positional order. create is the
 * static entry point that returns a factory wired to the given providers.
 */
package oreilly.queue.content.kotlin.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.local.dao.TableOfContentsDao;
import oreilly.queue.content.kotlin.data.mapper.MediaTableOfContentsDtoToAudioClipTocItemMapper;
import oreilly.queue.content.kotlin.data.mapper.MediaTableOfContentsDtoToVideoClipTocItemMapper;
import oreilly.queue.content.kotlin.data.mapper.TableOfContentsDtoToHtmlChapterTocItemMapper;
import oreilly.queue.content.kotlin.data.remote.api.TableOfContentsApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class TableOfContentsRepositoryImpl_Factory implements Factory<TableOfContentsRepositoryImpl> {
  private final Provider<TableOfContentsApi> tableOfContentsApiProvider;

  private final Provider<TableOfContentsDao> tableOfContentsDaoProvider;

  private final Provider<TableOfContentsDtoToHtmlChapterTocItemMapper> tableOfContentsHtmlChapterMapperProvider;

  /**
   * The video and audio clip mapper providers have distinct generic types, so they cannot be
   * confused for each other even though they sit side by side in every argument list.
   */
  private final Provider<MediaTableOfContentsDtoToVideoClipTocItemMapper> tableOfContentsVideoClipMapperProvider;

  private final Provider<MediaTableOfContentsDtoToAudioClipTocItemMapper> tableOfContentsAudioClipMapperProvider;

  public TableOfContentsRepositoryImpl_Factory(
      Provider<TableOfContentsApi> tableOfContentsApiProvider,
      Provider<TableOfContentsDao> tableOfContentsDaoProvider,
      Provider<TableOfContentsDtoToHtmlChapterTocItemMapper> tableOfContentsHtmlChapterMapperProvider,
      Provider<MediaTableOfContentsDtoToVideoClipTocItemMapper> tableOfContentsVideoClipMapperProvider,
      Provider<MediaTableOfContentsDtoToAudioClipTocItemMapper> tableOfContentsAudioClipMapperProvider) {
    this.tableOfContentsApiProvider = tableOfContentsApiProvider;
    this.tableOfContentsDaoProvider = tableOfContentsDaoProvider;
    this.tableOfContentsHtmlChapterMapperProvider = tableOfContentsHtmlChapterMapperProvider;
    this.tableOfContentsVideoClipMapperProvider = tableOfContentsVideoClipMapperProvider;
    this.tableOfContentsAudioClipMapperProvider = tableOfContentsAudioClipMapperProvider;
  }

  @Override
  public TableOfContentsRepositoryImpl get() {
    // Arguments are evaluated left to right: api, dao, then the html, video and audio mappers. If
    // one provider throws, those after it are not called and no repository is returned. This
    // factory caches nothing, so two calls give two repositories.
    return newInstance(tableOfContentsApiProvider.get(), tableOfContentsDaoProvider.get(), tableOfContentsHtmlChapterMapperProvider.get(), tableOfContentsVideoClipMapperProvider.get(), tableOfContentsAudioClipMapperProvider.get());
  }

  public static TableOfContentsRepositoryImpl_Factory create(
      Provider<TableOfContentsApi> tableOfContentsApiProvider,
      Provider<TableOfContentsDao> tableOfContentsDaoProvider,
      Provider<TableOfContentsDtoToHtmlChapterTocItemMapper> tableOfContentsHtmlChapterMapperProvider,
      Provider<MediaTableOfContentsDtoToVideoClipTocItemMapper> tableOfContentsVideoClipMapperProvider,
      Provider<MediaTableOfContentsDtoToAudioClipTocItemMapper> tableOfContentsAudioClipMapperProvider) {
    return new TableOfContentsRepositoryImpl_Factory(tableOfContentsApiProvider, tableOfContentsDaoProvider, tableOfContentsHtmlChapterMapperProvider, tableOfContentsVideoClipMapperProvider, tableOfContentsAudioClipMapperProvider);
  }

  /**
   * Forwards its five arguments by position. Adding a dependency means updating this list, the
   * fields, the constructor, create and get together so the orders keep matching.
   */
  public static TableOfContentsRepositoryImpl newInstance(
      TableOfContentsApi tableOfContentsApi, TableOfContentsDao tableOfContentsDao,
      TableOfContentsDtoToHtmlChapterTocItemMapper tableOfContentsHtmlChapterMapper,
      MediaTableOfContentsDtoToVideoClipTocItemMapper tableOfContentsVideoClipMapper,
      MediaTableOfContentsDtoToAudioClipTocItemMapper tableOfContentsAudioClipMapper) {
    return new TableOfContentsRepositoryImpl(tableOfContentsApi, tableOfContentsDao, tableOfContentsHtmlChapterMapper, tableOfContentsVideoClipMapper, tableOfContentsAudioClipMapper);
  }
}
