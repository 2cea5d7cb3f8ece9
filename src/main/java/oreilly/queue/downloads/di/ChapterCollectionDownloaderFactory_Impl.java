/*
 * Adapts ChapterCollectionDownloaderFactory onto BookDownloader_Factory, so a request for a
 * chapter-collection downloader with a Context and a ContentElement produces a BookDownloader.
 */
package oreilly.queue.downloads.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.downloads.BookDownloader;
import oreilly.queue.downloads.BookDownloader_Factory;

@DaggerGenerated
public final class ChapterCollectionDownloaderFactory_Impl implements ChapterCollectionDownloaderFactory {
  private final BookDownloader_Factory delegateFactory;

  ChapterCollectionDownloaderFactory_Impl(BookDownloader_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public BookDownloader create(Context context, ContentElement contentElement) {
    // The delegate expects the content element before the context, the reverse of this interface's
    // order.
    return delegateFactory.get(contentElement, context);
  }

  /**
   * Every get() on the returned provider gives the same adapter.
   */
  public static Provider<ChapterCollectionDownloaderFactory> create(
      BookDownloader_Factory delegateFactory) {
    return InstanceFactory.create(new ChapterCollectionDownloaderFactory_Impl(delegateFactory));
  }
}
