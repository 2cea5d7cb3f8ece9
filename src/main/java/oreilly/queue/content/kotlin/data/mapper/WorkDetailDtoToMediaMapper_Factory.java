/*
 * Supplies WorkDetailDtoToMediaMapper objects, each wrapping a ChapterDtoToMediaClipMapper taken
 * from the provider given at construction.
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
public final class WorkDetailDtoToMediaMapper_Factory implements Factory<WorkDetailDtoToMediaMapper> {
  private final Provider<ChapterDtoToMediaClipMapper> mediaClipMapperProvider;

  public WorkDetailDtoToMediaMapper_Factory(
      Provider<ChapterDtoToMediaClipMapper> mediaClipMapperProvider) {
    this.mediaClipMapperProvider = mediaClipMapperProvider;
  }

  @Override
  public WorkDetailDtoToMediaMapper get() {
    // The clip mapper is requested from its provider on each call and then handed to newInstance,
    // so every call returns a separate media mapper.
    return newInstance(mediaClipMapperProvider.get());
  }

  public static WorkDetailDtoToMediaMapper_Factory create(
      Provider<ChapterDtoToMediaClipMapper> mediaClipMapperProvider) {
    return new WorkDetailDtoToMediaMapper_Factory(mediaClipMapperProvider);
  }

  /**
   * Direct constructor route for a clip mapper the caller already has.
   */
  public static WorkDetailDtoToMediaMapper newInstance(
      ChapterDtoToMediaClipMapper mediaClipMapper) {
    return new WorkDetailDtoToMediaMapper(mediaClipMapper);
  }
}
