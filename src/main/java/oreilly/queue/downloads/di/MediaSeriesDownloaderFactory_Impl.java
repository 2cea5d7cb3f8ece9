/*
 * Adapts MediaSeriesDownloaderFactory onto MediaSeriesDownloader_Factory, so a Context and a
 * ContentElement supplied at call time yield a new MediaSeriesDownloader.
 */
package oreilly.queue.downloads.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.downloads.use_case.MediaSeriesDownloader;
import oreilly.queue.downloads.use_case.MediaSeriesDownloader_Factory;

@DaggerGenerated
public final class MediaSeriesDownloaderFactory_Impl implements MediaSeriesDownloaderFactory {
  private final MediaSeriesDownloader_Factory delegateFactory;

  MediaSeriesDownloaderFactory_Impl(MediaSeriesDownloader_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public MediaSeriesDownloader create(Context context, ContentElement contentElement) {
    // The arguments pass through in the same order the interface receives them.
    return delegateFactory.get(context, contentElement);
  }

  /**
   * The returned provider always yields this one adapter, which in turn creates a fresh downloader
   * on each create() call.
   */
  public static Provider<MediaSeriesDownloaderFactory> create(
      MediaSeriesDownloader_Factory delegateFactory) {
    return InstanceFactory.create(new MediaSeriesDownloaderFactory_Impl(delegateFactory));
  }
}
