/*
 * Adapts VideoChapterDownloaderFactory onto VideoChapterDownloader_Factory, turning a Context, a
 * MediaSection and the isLocalCopy flag into a new VideoChapterDownloader on each call.
 */
package oreilly.queue.downloads.di;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.InstanceFactory;

import javax.inject.Provider;

import oreilly.queue.data.entities.content.MediaSection;
import oreilly.queue.downloads.VideoChapterDownloader;
import oreilly.queue.downloads.VideoChapterDownloader_Factory;

@DaggerGenerated
public final class VideoChapterDownloaderFactory_Impl implements VideoChapterDownloaderFactory {
  private final VideoChapterDownloader_Factory delegateFactory;

  VideoChapterDownloaderFactory_Impl(VideoChapterDownloader_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public VideoChapterDownloader create(Context context, MediaSection mediaSection,
      boolean isLocalCopy) {
    // The delegate expects the media section first and the context second; the flag stays last.
    return delegateFactory.get(mediaSection, context, isLocalCopy);
  }

  /**
   * Wraps a single adapter so the provider returns it on every get().
   */
  public static Provider<VideoChapterDownloaderFactory> create(
      VideoChapterDownloader_Factory delegateFactory) {
    return InstanceFactory.create(new VideoChapterDownloaderFactory_Impl(delegateFactory));
  }
}
