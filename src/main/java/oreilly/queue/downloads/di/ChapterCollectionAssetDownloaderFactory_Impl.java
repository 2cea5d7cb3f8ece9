/*
 * Adapts the two-argument create() that ChapterCollectionAssetDownloaderFactory requires onto
 * ChapterCollectionAssetDownloader_Factory. That delegate takes the runtime ChapterCollection and
 * BookAssets and builds the downloader, so each create() call yields a new downloader.
 */
package oreilly.queue.downloads.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import oreilly.queue.data.entities.chaptercollection.BookAssets;
import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.downloads.ChapterCollectionAssetDownloader;
import oreilly.queue.downloads.ChapterCollectionAssetDownloader_Factory;

@DaggerGenerated
public final class ChapterCollectionAssetDownloaderFactory_Impl implements ChapterCollectionAssetDownloaderFactory {
  private final ChapterCollectionAssetDownloader_Factory delegateFactory;

  ChapterCollectionAssetDownloaderFactory_Impl(
      ChapterCollectionAssetDownloader_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ChapterCollectionAssetDownloader create(ChapterCollection<?> chapterCollection,
      BookAssets bookAssets) {
    return delegateFactory.get(chapterCollection, bookAssets);
  }

  /**
   * Wraps one adapter in an InstanceFactory, so every get() on the returned provider hands back
   * that same adapter object.
   */
  public static Provider<ChapterCollectionAssetDownloaderFactory> create(
      ChapterCollectionAssetDownloader_Factory delegateFactory) {
    return InstanceFactory.create(new ChapterCollectionAssetDownloaderFactory_Impl(delegateFactory));
  }
}
