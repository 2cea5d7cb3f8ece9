/*
 * Downloads the metadata of a video series. It merges stored work data into the collection and
 * gives it a storage directory if it has none. It then loads the meta and the table of contents
 * through the repository, builds chapters from that table, downloads the cover, and saves after
 * each stage. The chapter order is stored as each chapter URL's index. The cancel and error
 * callbacks push NOT_STARTED or ERROR to the children in the download manifest, while success
 * marks HAS_SUPPLEMENTAL_DATA and broadcasts.
 */
package oreilly.queue.chaptercollection.networking;

import android.content.Context;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.chaptercollection.MediaChapterCollection;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.sources.ContentElementRepository;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.data.sources.local.transacter.readers.DecorateWorkReader;
import oreilly.queue.data.sources.local.transacter.writers.UpdateChapterOrderWriter;
import oreilly.queue.downloads.DownloadedContentManager;
import oreilly.queue.logging.QueueLogger;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class VideoSeriesMetaDownloader extends ContentElementDownloader<MediaChapterCollection> {


   private Context mContext;

   public VideoSeriesMetaDownloader(MediaChapterCollection videoSeries, Context context) {
        super(videoSeries, context);
        mContext = context;
    }

   @Override
   public void attemptDownload() throws Exception {

      QueueLogger.d(this, "generateResultOnBackgroundThread");
      MediaChapterCollection chapterCollection = getContentElement();

      String apiUrl = chapterCollection.getApiUrl();
      final QueueApplication queueApplication = QueueApplication.Companion.from(mContext);
      String userIdentifier = queueApplication.getUser().getIdentifier();
      final Transacter transacter = queueApplication.getTransacter();
      // One transacter serves both the decorate read and prepopulate. It is closed only after both
      // have run.
      transacter.read(new DecorateWorkReader(userIdentifier, chapterCollection));

      if (chapterCollection.getStorageLocation() == null) {
         chapterCollection.setStorageLocation(DownloadedContentManager.getPotentialDownloadDirectoryForCurrentUserAndChapterCollectionIdentifier(chapterCollection.getIdentifier()));
      }
      assertIsNotCancelled();
      chapterCollection.setApiUrl(apiUrl);

      assertIsNotCancelled();
      chapterCollection.prepopulate(transacter);
      transacter.close();
      assertIsNotCancelled();

      final QueueApplication queueApplication2 = QueueApplication.Companion.from(mContext);
      ContentElementRepository contentElementRepository = queueApplication2.getContentElementRepository();
      contentElementRepository.readAndSetMetaSync(mContext, userIdentifier, chapterCollection);

      contentElementRepository.save(userIdentifier, chapterCollection, false);
      QueueLogger.d(this, "saved meta, title=" + chapterCollection.getTitle());

      assertIsNotCancelled();
      queueApplication2.getContentElementRepository().readAndSetWorkTocSync(userIdentifier, chapterCollection);
      chapterCollection.populateChaptersFromToc(true);

      // Unlike the other saves, this one passes true, right after chapters are built from the
      // table of contents.
      contentElementRepository.save(userIdentifier, chapterCollection, true);
      QueueLogger.d(this, "saved toc... " + chapterCollection.getTocItems().size());

      assertIsNotCancelled();
      chapterCollection.downloadCoverImage();

      contentElementRepository.save(userIdentifier, chapterCollection, false);
      QueueLogger.d(this, "saved cover, uri=" + chapterCollection.getCoverImageUri());

      assertIsNotCancelled();
      Transacter transacter1 = QueueApplication.Companion.from(mContext).getTransacter();
      // Each chapter URL is written with its zero-based position, so the third URL gets order 2. A
      // null or empty list writes nothing, but the transacter is still closed.
      if (!CollectionUtils.isNullOrEmpty(chapterCollection.getChapterUrls())) {
                for (int i = 0; i < chapterCollection.getChapterUrls().size(); i++) {
                    String chapterUrl = chapterCollection.getChapterUrls().get(i);
                    transacter1.write(new UpdateChapterOrderWriter(chapterUrl, i));
                }
      }
      transacter1.close();
      QueueLogger.d(this, "saved chapter orders to db... ");

      assertIsNotCancelled();
      chapterCollection.setDownloadDate(DateTime.now(DateTimeZone.UTC));
   }

   @Override
   public void onCancelled() {
      ChapterCollection chapterCollection = getContentElement();
      chapterCollection.setDownloadStatus(Downloadable.Status.NOT_STARTED);
      QueueApplication.Companion.from(mContext).getDownloadManifest().setChildrenStatus(getContentElement().getIdentifier(), Downloadable.Status.NOT_STARTED);
   }

   @Override
   public void onError(Exception e) {
      // After the base error handling, the children in the manifest are marked ERROR so they do
      // not keep a stale status.
      super.onError(e);
      QueueApplication.Companion.from(mContext).getDownloadManifest().setChildrenStatus(getContentElement().getIdentifier(), Downloadable.Status.ERROR);
   }

   @Override
   public void onSuccess() {
      getContentElement().setDownloadStatus(Downloadable.Status.HAS_SUPPLEMENTAL_DATA);
      broadcastSuccess();
   }
}
