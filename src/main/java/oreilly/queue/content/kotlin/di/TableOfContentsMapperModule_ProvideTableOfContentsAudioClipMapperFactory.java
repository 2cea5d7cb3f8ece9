/*
 * Provides the mapper from media table-of-contents DTOs to audio-clip entries by asking the held
 * TableOfContentsMapperModule for it. It takes no other dependencies, so get() only calls the
 * module. Each call returns whatever the module method yields, and this class does no caching.
 */
package oreilly.queue.content.kotlin.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.content.kotlin.data.mapper.MediaTableOfContentsDtoToAudioClipTocItemMapper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class TableOfContentsMapperModule_ProvideTableOfContentsAudioClipMapperFactory implements Factory<MediaTableOfContentsDtoToAudioClipTocItemMapper> {
  private final TableOfContentsMapperModule module;

  public TableOfContentsMapperModule_ProvideTableOfContentsAudioClipMapperFactory(
      TableOfContentsMapperModule module) {
    this.module = module;
  }

  @Override
  public MediaTableOfContentsDtoToAudioClipTocItemMapper get() {
    return provideTableOfContentsAudioClipMapper(module);
  }

  public static TableOfContentsMapperModule_ProvideTableOfContentsAudioClipMapperFactory create(
      TableOfContentsMapperModule module) {
    return new TableOfContentsMapperModule_ProvideTableOfContentsAudioClipMapperFactory(module);
  }

  public static MediaTableOfContentsDtoToAudioClipTocItemMapper provideTableOfContentsAudioClipMapper(
      TableOfContentsMapperModule instance) {
    // A null mapper from the module is rejected with an exception. A null module fails earlier,
    // with a NullPointerException on this call.
    return Preconditions.checkNotNullFromProvides(instance.provideTableOfContentsAudioClipMapper());
  }
}
