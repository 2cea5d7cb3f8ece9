/*
 * Assembles the TableOfContentsRepository from a remote TableOfContentsApi, a local
 * TableOfContentsDao and three mappers that turn DTOs into HTML-chapter, video-clip and audio-clip
 * entries. The held TableOfContentsRepositoryModule instance does the construction. This class
 * stores the module and five providers, resolves the providers in a fixed order on each get(), and
 * checks that the result is non-null. Its inputs have the same types as the outputs of other
 * factories in this package, but which ones are connected is set by the caller of create.
 */
package oreilly.queue.content.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.local.dao.TableOfContentsDao;
import oreilly.queue.content.kotlin.data.mapper.MediaTableOfContentsDtoToAudioClipTocItemMapper;
import oreilly.queue.content.kotlin.data.mapper.MediaTableOfContentsDtoToVideoClipTocItemMapper;
import oreilly.queue.content.kotlin.data.mapper.TableOfContentsDtoToHtmlChapterTocItemMapper;
import oreilly.queue.content.kotlin.data.remote.api.TableOfContentsApi;
import oreilly.queue.content.kotlin.domain.TableOfContentsRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TableOfContentsRepositoryModule_ProvideTableOfContentsRepositoryModuleFactory implements Factory<TableOfContentsRepository> {
  /**
   * Held for the factory's lifetime and used on every get(). A null module fails only when get()
   * runs.
   */
  private final TableOfContentsRepositoryModule module;

  private final Provider<TableOfContentsApi> tableOfContentsApiProvider;

  private final Provider<TableOfContentsDao> tableOfContentsDaoProvider;

  /**
   * Each of the three mapper providers has a distinct type, so mixing them up in create or the
   * constructor fails to compile.
   */
  private final Provider<TableOfContentsDtoToHtmlChapterTocItemMapper> tableOfContentsHtmlChapterMapperProvider;

  private final Provider<MediaTableOfContentsDtoToVideoClipTocItemMapper> tableOfContentsVideoClipMapperProvider;

  private final Provider<MediaTableOfContentsDtoToAudioClipTocItemMapper> tableOfContentsAudioClipMapperProvider;

  public TableOfContentsRepositoryModule_ProvideTableOfContentsRepositoryModuleFactory(
      TableOfContentsRepositoryModule module,
      Provider<TableOfContentsApi> tableOfContentsApiProvider,
      Provider<TableOfContentsDao> tableOfContentsDaoProvider,
      Provider<TableOfContentsDtoToHtmlChapterTocItemMapper> tableOfContentsHtmlChapterMapperProvider,
      Provider<MediaTableOfContentsDtoToVideoClipTocItemMapper> tableOfContentsVideoClipMapperProvider,
      Provider<MediaTableOfContentsDtoToAudioClipTocItemMapper> tableOfContentsAudioClipMapperProvider) {
    this.module = module;
    this.tableOfContentsApiProvider = tableOfContentsApiProvider;
    this.tableOfContentsDaoProvider = tableOfContentsDaoProvider;
    this.tableOfContentsHtmlChapterMapperProvider = tableOfContentsHtmlChapterMapperProvider;
    this.tableOfContentsVideoClipMapperProvider = tableOfContentsVideoClipMapperProvider;
    this.tableOfContentsAudioClipMapperProvider = tableOfContentsAudioClipMapperProvider;
  }

  @Override
  public TableOfContentsRepository get() {
    // Providers are resolved in this order: API, DAO, then the HTML, video and audio mappers. If
    // one provider throws, later ones are not queried and no repository is built.
    return provideTableOfContentsRepositoryModule(module, tableOfContentsApiProvider.get(), tableOfContentsDaoProvider.get(), tableOfContentsHtmlChapterMapperProvider.get(), tableOfContentsVideoClipMapperProvider.get(), tableOfContentsAudioClipMapperProvider.get());
  }

  public static TableOfContentsRepositoryModule_ProvideTableOfContentsRepositoryModuleFactory create(
      TableOfContentsRepositoryModule module,
      Provider<TableOfContentsApi> tableOfContentsApiProvider,
      Provider<TableOfContentsDao> tableOfContentsDaoProvider,
      Provider<TableOfContentsDtoToHtmlChapterTocItemMapper> tableOfContentsHtmlChapterMapperProvider,
      Provider<MediaTableOfContentsDtoToVideoClipTocItemMapper> tableOfContentsVideoClipMapperProvider,
      Provider<MediaTableOfContentsDtoToAudioClipTocItemMapper> tableOfContentsAudioClipMapperProvider) {
    return new TableOfContentsRepositoryModule_ProvideTableOfContentsRepositoryModuleFactory(module, tableOfContentsApiProvider, tableOfContentsDaoProvider, tableOfContentsHtmlChapterMapperProvider, tableOfContentsVideoClipMapperProvider, tableOfContentsAudioClipMapperProvider);
  }

  /**
   * Despite the Module suffix in its name, this method returns the repository itself, as does the
   * module method it wraps.
   */
  public static TableOfContentsRepository provideTableOfContentsRepositoryModule(
      TableOfContentsRepositoryModule instance, TableOfContentsApi tableOfContentsApi,
      TableOfContentsDao tableOfContentsDao,
      TableOfContentsDtoToHtmlChapterTocItemMapper tableOfContentsHtmlChapterMapper,
      MediaTableOfContentsDtoToVideoClipTocItemMapper tableOfContentsVideoClipMapper,
      MediaTableOfContentsDtoToAudioClipTocItemMapper tableOfContentsAudioClipMapper) {
    // The arguments follow the module method's parameter order. A null result triggers an
    // exception instead of a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideTableOfContentsRepositoryModule(tableOfContentsApi, tableOfContentsDao, tableOfContentsHtmlChapterMapper, tableOfContentsVideoClipMapper, tableOfContentsAudioClipMapper));
  }
}
