/*
 * Builds SplashActivityViewModel instances for Dagger from a ContentElementRepositoryV2 provider
 * and a MediaClipTypeRegexUseCase provider held in final fields. On each get call it pulls one
 * value from each provider and passes both to newInstance, which calls the constructor. create
 * wraps the two providers in a new factory.
 */
package oreilly.queue;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2;
import oreilly.queue.data.entities.utils.use_cases.MediaClipTypeRegexUseCase;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SplashActivityViewModel_Factory implements Factory<SplashActivityViewModel> {
  private final Provider<ContentElementRepositoryV2> contentRepositoryProvider;

  private final Provider<MediaClipTypeRegexUseCase> mediaClipTypeRegexUseCaseProvider;

  public SplashActivityViewModel_Factory(
      Provider<ContentElementRepositoryV2> contentRepositoryProvider,
      Provider<MediaClipTypeRegexUseCase> mediaClipTypeRegexUseCaseProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.mediaClipTypeRegexUseCaseProvider = mediaClipTypeRegexUseCaseProvider;
  }

  @Override
  public SplashActivityViewModel get() {
    // Both providers are queried on every call, so each call returns a new view model. Whether its
    // two dependencies are shared or new depends on how those bindings are scoped.
    return newInstance(contentRepositoryProvider.get(), mediaClipTypeRegexUseCaseProvider.get());
  }

  public static SplashActivityViewModel_Factory create(
      Provider<ContentElementRepositoryV2> contentRepositoryProvider,
      Provider<MediaClipTypeRegexUseCase> mediaClipTypeRegexUseCaseProvider) {
    return new SplashActivityViewModel_Factory(contentRepositoryProvider, mediaClipTypeRegexUseCaseProvider);
  }

  // Lets callers that already hold both dependencies build a view model without going through the
  // providers.
  public static SplashActivityViewModel newInstance(ContentElementRepositoryV2 contentRepository,
      MediaClipTypeRegexUseCase mediaClipTypeRegexUseCase) {
    return new SplashActivityViewModel(contentRepository, mediaClipTypeRegexUseCase);
  }
}
