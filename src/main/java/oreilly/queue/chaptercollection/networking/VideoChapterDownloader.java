/*
 * Downloads one video chapter for offline use. attemptDownload gives the chapter a storage file
 * under the user's directory for its parent collection and saves the chapter. downloadVideoFile
 * then streams the video through an AES cipher into that file, resuming from the file's current
 * length when a partial file exists, and stores an asset record once the transfer returns.
 * Captions are fetched afterwards, turned into JSON, compressed and written next to the video, and
 * a captions failure is only logged. Cancellation and cellular permission are checked between most
 * steps, and cancel also stops a running transfer.
 */
package oreilly.queue.chaptercollection.networking;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.SecretKeySpec;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.crypto.AesCipher;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.chaptercollection.Asset;
import oreilly.queue.data.entities.chaptercollection.VideoSeries;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.MediaSection;
import oreilly.queue.data.entities.utils.Exceptions;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.entities.video.VideoClipModel;
import oreilly.queue.data.sources.ContentElementRepository;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.data.sources.local.transacter.readers.GetAssetDownloadStatusReader;
import oreilly.queue.data.sources.local.transacter.writers.SaveAssetWriter;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.downloads.DownloadedContentManager;
import oreilly.queue.downloads.Downloader;
import oreilly.queue.downloads.ResourceDownloader;
import oreilly.queue.logging.QueueLogger;
import oreilly.queue.messaging.Throttler;
import oreilly.queue.utils.Files;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Call;
import retrofit2.Response;

      public class VideoChapterDownloader extends ContentElementDownloader<MediaSection> {
   public static final String ASSET_TYPE_VIDEO = "video";

   private Context mContext;
   /**
    * Fraction of the video received so far. The progress listener writes it and
    * mUpdateProgressRunnable reads it, so 5 of 20 units received gives 0.25.
    */
   private float mProgress;
   private Call mCaptionsCall;
   private ResourceDownloader mResourceDownloader;
   /**
    * The throttler runs this instead of the listener touching the chapter on every buffer, so
    * progress updates reach the chapter at the rate the throttler permits.
    */
   private Runnable mUpdateProgressRunnable = new Runnable() {
      @Override
      public void run() {
         QueueLogger.d("1527", "Downloading " + getContentElement().getIdentifier() + " " + mProgress);
         getContentElement().setDownloadProgress(mProgress);
      }
   };

   public VideoChapterDownloader(MediaSection contentElement, Context context) {
      super(contentElement, context);
        // Only the application context is kept, so the downloader does not hold on to a
        // shorter-lived context such as an Activity.
        mContext = context.getApplicationContext();
    }

   /**
    * Needs the storage location that attemptDownload sets. The captions file goes in the same
    * directory as the video and is named by reference id plus ".captions". It throws
    * IllegalStateException when that directory is missing, the response fails or the body is null.
    */
   private void downloadCaptions() throws IOException {
      getContentElement().setDownloadStatus(Downloadable.Status.DOWNLOADING_RESOURCES);

      File captionsDirectory = getContentElement().getStorageLocation().getParentFile();
      if (captionsDirectory == null || !captionsDirectory.exists()) {
         throw new IllegalStateException("Can not find directory to store captions");
      }
      String refId = getContentElement().getReferenceId();
      File file = new File(captionsDirectory, refId + ".captions");

      // This is a synchronous Retrofit call that blocks the calling thread until the response
      // arrives.
      Response<VideoClipModel> response = QueueApplication.Companion.from(mContext).getServiceStore().getVideoClipService().getVideoClip(refId).execute();
      if (!response.isSuccessful() || response.body() == null) {
         throw new IllegalStateException("Unable to fetch transcriptions");
      }
      VideoClipModel vcm = response.body();

      // The model is serialized again with the shared Gson instance and then compressed, so any
      // reader must decompress first and then parse this JSON form.
      byte[] bytesToWriteToFile = Files.compress(ServiceGenerator.getGson().toJson(vcm));
      Files.writeToFile(bytesToWriteToFile, file);

      new AnalyticsEvent.Builder()
              .addEventName("closedCaptionsSaved")
              .addContentElementAttributes(getContentElement())
              .build()
              .recordEvent(mContext);
   }

   /**
    * Builds an Asset describing the video. When the file exists and the database marks the asset
    * COMPLETE, nothing is downloaded. Otherwise encrypted bytes are appended to the file, and the
    * asset is saved only after download returns and the checks still pass.
    */
   private void downloadVideoFile() throws Exception {
      MediaSection contentElement = getContentElement();
      final QueueApplication queueApplication = QueueApplication.Companion.getInstance();

      final Asset asset = new Asset();
      asset.setFullPath(contentElement.getFullPath());
      final String urlToDownloadFrom = contentElement.fetchVideoUrlAndDuration(false);
      QueueLogger.d("1674", "got url to download: " + urlToDownloadFrom);
      asset.setRelativeUrl(urlToDownloadFrom);
      asset.setDownloadStatus(Downloadable.Status.STARTED);
      asset.setContentIdentifier(contentElement.getApiUrl());
      asset.setUserIdentifier(queueApplication.getUser().getIdentifier());
      asset.setAssetType(ASSET_TYPE_VIDEO);

       File outputFile = contentElement.getStorageLocation();
       if (outputFile ==null) {
          throw new IllegalStateException("Downloaded video file location is null");
       }
      assertIsNotCancelled();
      assertCanUseCellular();
      // Read before createNewFile, which makes the file exist. This value decides both whether to
      // resume and whether to open in append mode.
      boolean fileExists = outputFile.exists();
      // A file on disk is not enough by itself, because a partial file also exists. Only a stored
      // COMPLETE status skips the download, and any other status leads to a resume below.
      if (fileExists && isAssetDownloaded(asset)) {
         return;
      }

      assertIsNotCancelled();
      assertCanUseCellular();
      // Creates the missing directories and an empty file. On an existing file createNewFile
      // leaves the contents untouched, which keeps the partial data for resuming.
      outputFile.getParentFile().mkdirs();
      assertIsNotCancelled();
      assertCanUseCellular();
      outputFile.createNewFile();
      contentElement.setDownloadStatus(Downloadable.Status.DOWNLOADING_RESOURCES_TRACKING);

      // The key is per user. The same key, used with the same IV, is needed to decrypt the file
      // later.
      byte[] secretKeyForUser = queueApplication.getInstallationSettings().getSecretKeyForUser(queueApplication.getUser().getIdentifier());
      Cipher outCipher = AesCipher.getEncryptionCipher(secretKeyForUser);

      mResourceDownloader = new ResourceDownloader();
      // A cipher stream must stay aligned with the byte offset. So the cipher is advanced by the
      // existing length, and the request asks for bytes from that same offset. A 3,145,728-byte
      // partial file resumes both at byte 3,145,728.
      if (fileExists && outputFile.length() > 0) {
         // skip whatever is already recorded with the cipher.
         AesCipher.skip(outCipher, new SecretKeySpec(secretKeyForUser, "AES"), AesCipher.IV_PARAMETER_SPEC, outputFile.length());
         mResourceDownloader.setByteRangeFrom(outputFile.length());
      }
      // Append mode is used only when the file existed before, so new bytes follow the partial
      // data. Otherwise writing starts at zero.
      FileOutputStream fileOutputStream = new FileOutputStream(outputFile, fileExists);
      CipherOutputStream outputStream = new CipherOutputStream(fileOutputStream, outCipher);

      final Throttler throttler = new Throttler(800L);
      mResourceDownloader.setLocation(urlToDownloadFrom);
      mResourceDownloader.setDestinationPartition(outputFile);
      mResourceDownloader.setOutputStream(outputStream);
      // 128 * 1024 = 131,072 bytes per read.
      mResourceDownloader.setBufferSize(128 * 1024);

      // Cellular permission is also checked during the transfer, in addition to the checks made
      // between steps.
      mResourceDownloader.setDownloadInterrupter(this::isCellularProhibited);

      mResourceDownloader.setProgressListener(new Downloader.ProgressListener() {
         @Override
         public void onProgress(long progress, long finished) {
            // The ratio of progress to finished. For example, 64 and 256 give 0.25.
            mProgress = (float) progress / (float) finished;
            throttler.attempt(mUpdateProgressRunnable);
         }

         @Override
         public void onComplete() {
            //noinspection ConstantConditions
            asset.setDownloadStatus(Downloadable.Status.COMPLETE);
         }

         @Override
         public void onFailure(IOException e) {
            QueueLogger.e("Failed to download: " + Exceptions.describe(e));
            //noinspection ConstantConditions
            asset.setDownloadStatus(Downloadable.Status.ERROR);
            throw new RuntimeException(e);
         }
      });

      assertIsNotCancelled();
      assertCanUseCellular();
      mResourceDownloader.download();

      assertIsNotCancelled();
      assertCanUseCellular();
      // The asset is persisted with whatever status the listener set.
      Transacter transacter = queueApplication.getTransacter();
      transacter.write(new SaveAssetWriter(asset));
      transacter.close();
   }

   /**
    * Returns true only when the stored status is COMPLETE. An IllegalArgumentException from the
    * read counts as not downloaded, and the transacter is closed in every case.
    */
   private boolean isAssetDownloaded(Asset asset) {
      Transacter transacter = null;
      try {
         transacter = QueueApplication.Companion.getInstance().getTransacter();
         Downloadable.Status status = transacter.read(new GetAssetDownloadStatusReader(asset));
         if (status == Downloadable.Status.COMPLETE) {
            return true;
         }

      } catch (IllegalArgumentException e) {
         return false;
      } finally {
         if (transacter != null) {
            transacter.close();
         }
      }
      return false;
   }

    /**
     * The order matters: the storage location must be set before downloadVideoFile and
     * downloadCaptions read it. The chapter is saved once before the video and again at the end,
     * carrying the download date and content key.
     */
    @Override
    public void attemptDownload() throws Exception {
      MediaSection mediaSection = getContentElement();

      QueueLogger.d("713", mediaSection.getIdentifier() + " saving (initial)");
      assertIsNotCancelled();
      assertCanUseCellular();
      mediaSection.setDownloadStatus(Downloadable.Status.SAVING_DATA);

      // Storage location for this chapter
      File userDirectory = DownloadedContentManager.getPotentialAssetDownloadDirectoryForCurrentUserAndChapterCollectionIdentifier(mediaSection.getParentIdentifier());

      String chapterRelativePath = mediaSection.getFullPath();

      if (!Strings.validate(chapterRelativePath)) {
         throw new IllegalStateException("Chapter does not have a defined full path");
      }

      // The chapter's full path is resolved against the directory for the parent collection, so
      // chapters of one collection share a base directory.
      File chapterDownloadLocation = new File(userDirectory, chapterRelativePath);
      mediaSection.setStorageLocation(chapterDownloadLocation);

      final QueueApplication queueApplication = QueueApplication.Companion.from(mContext);
      final User user = queueApplication.getUser();

      ContentElementRepository contentElementRepository = queueApplication.getContentElementRepository();
      contentElementRepository.save(user.getIdentifier(), mediaSection, false);

      QueueLogger.d("713", mediaSection.getIdentifier() + " downloading resources");
      assertIsNotCancelled();
      assertCanUseCellular();
      mediaSection.setDownloadStatus(Downloadable.Status.DOWNLOADING_RESOURCES);
      downloadVideoFile();

      QueueLogger.d("713", mediaSection.getIdentifier() + " saving (final)");
      assertIsNotCancelled();
      assertCanUseCellular();
      mediaSection.setDownloadDate(DateTime.now(DateTimeZone.UTC));
      mediaSection.setContentKey("oreilly.queue.app.InstallationSettings:KEY_ENCRYPTION_KEY_MAP");
      assertIsNotCancelled();
      assertCanUseCellular();
      // Captions are optional. Any exception is logged, and the chapter is still saved as
      // downloaded.
      try {
         downloadCaptions();
      } catch (Exception e) {
         QueueLogger.e("Failed to download captions: " + e.getMessage());
      }
      assertIsNotCancelled();
      assertCanUseCellular();
      queueApplication.getContentElementRepository().save(user.getIdentifier(), mediaSection, false);
   }

   @Override
   public void cancel() {
      super.cancel();
      if (mResourceDownloader != null) {
         mResourceDownloader.cancel();
      }
      if (mCaptionsCall != null) {
         mCaptionsCall.cancel();
      }
   }

   @Override
   protected void handleOutOfSpaceException() {
      final String parentIdentifier = getContentElement().getParentIdentifier();
      if (Strings.validate(parentIdentifier)) {
         VideoSeries videoSeries = new VideoSeries();
         videoSeries.setIdentifier(parentIdentifier);
         videoSeries.cancelDownload();
      }

        Intent intent = new Intent(INTENT_DOWNLOAD_ERROR);
        intent.putExtra("EXTRA_ERROR_TITLE", getContentElement().getTitle());
        intent.putExtra("EXTRA_ERROR_MESSAGE", "No space left on device");
        LocalBroadcastManager.getInstance(QueueApplication.Companion.getInstance()).sendBroadcast(intent);

      super.handleOutOfSpaceException();
   }
}
