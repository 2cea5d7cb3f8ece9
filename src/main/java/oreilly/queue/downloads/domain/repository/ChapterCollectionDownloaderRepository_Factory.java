/*
 * Builds ChapterCollectionDownloaderRepository objects for Dagger from five providers: the
 * signed-in user, content elements, table of contents, book assets and annotations. The
 * constructor or create() stores the providers. Each get() then reads one value from every
 * provider and passes them to newInstance, which calls the repository constructor. Code that
 * already holds the five values can call newInstance directly and skip the providers. The empty
 * scope metadata leaves caching to the component, so this factory builds a new repository on every
 * get().
 */
package oreilly.queue.downloads.domain.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.annotations.domain.AnnotationRepository;
import oreilly.queue.assets.domain.model.BookAssetsRepository;
import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2;
import oreilly.queue.content.kotlin.domain.TableOfContentsRepository;
import oreilly.queue.data.entities.auth.User;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChapterCollectionDownloaderRepository_Factory implements Factory<ChapterCollectionDownloaderRepository> {
  private final Provider<User> userProvider;

  private final Provider<ContentElementRepositoryV2> contentElementRepositoryV2Provider;

  private final Provider<TableOfContentsRepository> tableOfContentsRepositoryProvider;

  private final Provider<BookAssetsRepository> bookAssetsRepositoryProvider;

  private final Provider<AnnotationRepository> annotationRepositoryProvider;

  public ChapterCollectionDownloaderRepository_Factory(Provider<User> userProvider,
      Provider<ContentElementRepositoryV2> contentElementRepositoryV2Provider,
      Provider<TableOfContentsRepository> tableOfContentsRepositoryProvider,
      Provider<BookAssetsRepository> bookAssetsRepositoryProvider,
      Provider<AnnotationRepository> annotationRepositoryProvider) {
    this.userProvider = userProvider;
    this.contentElementRepositoryV2Provider = contentElementRepositoryV2Provider;
    this.tableOfContentsRepositoryProvider = tableOfContentsRepositoryProvider;
    this.bookAssetsRepositoryProvider = bookAssetsRepositoryProvider;
    this.annotationRepositoryProvider = annotationRepositoryProvider;
  }

  @Override
  public ChapterCollectionDownloaderRepository get() {
    // Java evaluates the provider reads left to right, so if one provider throws, the providers
    // after it are never read and no repository is built.
    return newInstance(userProvider.get(), contentElementRepositoryV2Provider.get(), tableOfContentsRepositoryProvider.get(), bookAssetsRepositoryProvider.get(), annotationRepositoryProvider.get());
  }

  /**
   * Static entry point used by generated component code; it only wraps the providers and reads
   * none of them until get() is called.
   */
  public static ChapterCollectionDownloaderRepository_Factory create(
      Provider<User> userProvider,
      Provider<ContentElementRepositoryV2> contentElementRepositoryV2Provider,
      Provider<TableOfContentsRepository> tableOfContentsRepositoryProvider,
      Provider<BookAssetsRepository> bookAssetsRepositoryProvider,
      Provider<AnnotationRepository> annotationRepositoryProvider) {
    return new ChapterCollectionDownloaderRepository_Factory(userProvider, contentElementRepositoryV2Provider, tableOfContentsRepositoryProvider, bookAssetsRepositoryProvider, annotationRepositoryProvider);
  }

  public static ChapterCollectionDownloaderRepository newInstance(User user,
      ContentElementRepositoryV2 contentElementRepositoryV2,
      TableOfContentsRepository tableOfContentsRepository,
      BookAssetsRepository bookAssetsRepository, AnnotationRepository annotationRepository) {
    // The arguments follow the repository constructor's parameter order exactly, so adding or
    // reordering a dependency means changing this call, get() and create() together.
    return new ChapterCollectionDownloaderRepository(user, contentElementRepositoryV2, tableOfContentsRepository, bookAssetsRepository, annotationRepository);
  }
}
