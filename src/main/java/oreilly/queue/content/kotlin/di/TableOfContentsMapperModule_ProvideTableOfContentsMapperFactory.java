/*
 * Provides the mapper that turns table-of-contents DTOs into HTML chapter entries, taken from the
 * held TableOfContentsMapperModule with no other inputs. The factory stores only the module, and
 * every get() asks it again instead of reusing an earlier mapper.
 */
package oreilly.queue.content.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.content.kotlin.data.mapper.TableOfContentsDtoToHtmlChapterTocItemMapper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TableOfContentsMapperModule_ProvideTableOfContentsMapperFactory implements Factory<TableOfContentsDtoToHtmlChapterTocItemMapper> {
  /**
   * This is the same module type used by the audio-clip and video-clip mapper factories. Whether
   * they share one module object is decided by whoever calls create.
   */
  private final TableOfContentsMapperModule module;

  public TableOfContentsMapperModule_ProvideTableOfContentsMapperFactory(
      TableOfContentsMapperModule module) {
    this.module = module;
  }

  @Override
  public TableOfContentsDtoToHtmlChapterTocItemMapper get() {
    return provideTableOfContentsMapper(module);
  }

  public static TableOfContentsMapperModule_ProvideTableOfContentsMapperFactory create(
      TableOfContentsMapperModule module) {
    return new TableOfContentsMapperModule_ProvideTableOfContentsMapperFactory(module);
  }

  public static TableOfContentsDtoToHtmlChapterTocItemMapper provideTableOfContentsMapper(
      TableOfContentsMapperModule instance) {
    // Throws if the module yields null, so get() either returns a mapper or fails.
    return Preconditions.checkNotNullFromProvides(instance.provideTableOfContentsMapper());
  }
}
