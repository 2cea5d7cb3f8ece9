/*
 * Provides the mapper from media table-of-contents DTOs to video-clip entries, obtained from the
 * held TableOfContentsMapperModule with no other dependencies. It mirrors the audio-clip mapper
 * factory and differs only in the module method called and the type returned. Nothing is cached,
 * so each get() calls the module again.
 */
package oreilly.queue.content.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.content.kotlin.data.mapper.MediaTableOfContentsDtoToVideoClipTocItemMapper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TableOfContentsMapperModule_ProvideTableOfContentsVideoClipMapperFactory implements Factory<MediaTableOfContentsDtoToVideoClipTocItemMapper> {
  private final TableOfContentsMapperModule module;

  public TableOfContentsMapperModule_ProvideTableOfContentsVideoClipMapperFactory(
      TableOfContentsMapperModule module) {
    this.module = module;
  }

  @Override
  public MediaTableOfContentsDtoToVideoClipTocItemMapper get() {
    return provideTableOfContentsVideoClipMapper(module);
  }

  public static TableOfContentsMapperModule_ProvideTableOfContentsVideoClipMapperFactory create(
      TableOfContentsMapperModule module) {
    return new TableOfContentsMapperModule_ProvideTableOfContentsVideoClipMapperFactory(module);
  }

  public static MediaTableOfContentsDtoToVideoClipTocItemMapper provideTableOfContentsVideoClipMapper(
      TableOfContentsMapperModule instance) {
    // A null from the module method becomes an exception rather than a null mapper.
    return Preconditions.checkNotNullFromProvides(instance.provideTableOfContentsVideoClipMapper());
  }
}
