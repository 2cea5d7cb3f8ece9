/*
 * Builds GetFullVideoSeriesUseCaseImpl from a ContentElementRepositoryV2, a
 * TableOfContentsRepository and a ProgressRepository. The three providers are kept from
 * construction and read only inside get, which hands the resolved repositories to newInstance.
 */
package oreilly.queue.content.kotlin.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2;
import oreilly.queue.content.kotlin.domain.TableOfContentsRepository;
import oreilly.queue.progress.data.repository.ProgressRepository;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class GetFullVideoSeriesUseCaseImpl_Factory implements Factory<GetFullVideoSeriesUseCaseImpl> {
  /**
   * The providers carry the types declared in the constructor. The use case therefore receives
   * whatever the graph binds to each of those types, which need not be the Impl classes in this
   * package.
   */
  private final Provider<ContentElementRepositoryV2> contentRepositoryProvider;

  private final Provider<TableOfContentsRepository> tableOfContentsRepositoryProvider;

  private final Provider<ProgressRepository> progressRepositoryProvider;

  public GetFullVideoSeriesUseCaseImpl_Factory(
      Provider<ContentElementRepositoryV2> contentRepositoryProvider,
      Provider<TableOfContentsRepository> tableOfContentsRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider) {
    this.contentRepositoryProvider = contentRepositoryProvider;
    this.tableOfContentsRepositoryProvider = tableOfContentsRepositoryProvider;
    this.progressRepositoryProvider = progressRepositoryProvider;
  }

  @Override
  public GetFullVideoSeriesUseCaseImpl get() {
    // Each call resolves all three repositories in parameter order and returns a fresh use case.
    // If an earlier provider throws, the later ones are not asked.
    return newInstance(contentRepositoryProvider.get(), tableOfContentsRepositoryProvider.get(), progressRepositoryProvider.get());
  }

  public static GetFullVideoSeriesUseCaseImpl_Factory create(
      Provider<ContentElementRepositoryV2> contentRepositoryProvider,
      Provider<TableOfContentsRepository> tableOfContentsRepositoryProvider,
      Provider<ProgressRepository> progressRepositoryProvider) {
    return new GetFullVideoSeriesUseCaseImpl_Factory(contentRepositoryProvider, tableOfContentsRepositoryProvider, progressRepositoryProvider);
  }

  /**
   * Takes repositories that are already resolved and forwards them by position to the constructor.
   */
  public static GetFullVideoSeriesUseCaseImpl newInstance(
      ContentElementRepositoryV2 contentRepository,
      TableOfContentsRepository tableOfContentsRepository,
      ProgressRepository progressRepository) {
    return new GetFullVideoSeriesUseCaseImpl(contentRepository, tableOfContentsRepository, progressRepository);
  }
}
