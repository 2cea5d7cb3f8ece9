/*
 * Downloads a chapter collection as a fixed sequence of stages, announcing each by setting a
 * download status. The stages are metadata, storage location and progress, format check, table of
 * contents, chapters, annotations, save, cover, asset list, and finally each asset file. Between
 * stages it checks for cancellation and for the cellular prohibition, so a stop request takes
 * effect at the next boundary by throwing out of attemptDownload. Asset files are fetched through
 * ChapterCollectionAssetDownloader, driven with hasNext and next, with its progress copied into
 * the download manifest record after each asset.
 */
package oreilly.queue.chaptercollection.networking;

import android.content.Context;

import com.quadalor.queue.R;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.chaptercollection.BookAssets;
import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.sources.remote.chaptercollection.BookAssetsService;
import oreilly.queue.downloads.DownloadManifest;
import oreilly.queue.downloads.DownloadedContentManager;
import oreilly.queue.logging.QueueLogger;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

public class ChapterCollectionDownloader extends ContentElementDownloader<ChapterCollection> {

	/**
	 * Kept for string resources and for looking up the application instance.
	 */
	private Context mContext;

	public ChapterCollectionDownloader(ChapterCollection chapterCollection, Context context) {
		super(chapterCollection, context);
		mContext = context;
	}

	@Override
	public void attemptDownload() throws Exception {
		QueueLogger.d(this, "attemptDownload");
		ChapterCollection chapterCollection = getContentElement();
		QueueLogger.d("1182", "chapters size: " + chapterCollection.getContentElements().size());

		QueueLogger.d(this, "about to set download status to FETCHING_METADATA");
		chapterCollection.setDownloadStatus(Downloadable.Status.FETCHING_METADATA);
		QueueApplication application = QueueApplication.Companion.from(mContext);
		User user = application.getUser();
		application.getContentElementRepository().readAndSetMetaSync(mContext, user.getIdentifier(), chapterCollection);
		QueueLogger.d("1182", "chapters size: " + chapterCollection.getContentElements().size());
		assertIsNotCancelled();
		assertCanUseCellular();
		// The storage location is set before the first save, so the stored record already points
		// at the download directory.
		chapterCollection.setStorageLocation(DownloadedContentManager.getPotentialDownloadDirectoryForCurrentUserAndChapterCollectionIdentifier(chapterCollection.getIdentifier()));
		application.getContentElementRepository().save(user.getIdentifier(), chapterCollection, false);
		chapterCollection.updateMostRecentProgress(true, mContext);
		chapterCollection.saveProgress(mContext);

		assertIsNotCancelled();
		assertCanUseCellular();
		// An unsupported format stops the download here. The localized message becomes the
		// exception message, which the base class puts into its error broadcast.
		if (!chapterCollection.isSupportedFormat()) {
			chapterCollection.handleUnsupportedFormat();
			throw new Exception(mContext.getString(R.string.usercontentcollections_error_unsupported_content_message));
		}
		// Recorded in UTC, and only once the format check has passed.
		chapterCollection.setDownloadDate(DateTime.now(DateTimeZone.UTC));

		QueueLogger.d(this, "about to set download status to FETCHING_TOC");
		chapterCollection.setDownloadStatus(Downloadable.Status.FETCHING_TOC);
		application.getContentElementRepository().readAndSetWorkTocSync(user.getIdentifier(), chapterCollection);
		QueueLogger.d("1182", "chapters size: " + chapterCollection.getContentElements().size());

		assertIsNotCancelled();
		assertCanUseCellular();
		QueueLogger.d(this, "about to set download status to FETCHING_CHAPTERS");
		chapterCollection.setDownloadStatus(Downloadable.Status.FETCHING_CHAPTERS);
		// Builds the chapter list from the table of contents read just above, so it must follow
		// readAndSetWorkTocSync.
		chapterCollection.populateChaptersFromToc(true);

		assertIsNotCancelled();
		assertCanUseCellular();
		QueueLogger.d("1182", "chapters size: " + chapterCollection.getContentElements().size());
		QueueLogger.d(this, "about to set download status to FETCHING_ANNOTATIONS");
		chapterCollection.setDownloadStatus(Downloadable.Status.FETCHING_ANNOTATIONS);
		application.getAnnotationsManifest().fetch(chapterCollection);

		assertIsNotCancelled();
		assertCanUseCellular();
		QueueLogger.d(this, "about to set download status to SAVING_DATA");
		chapterCollection.setDownloadStatus(Downloadable.Status.SAVING_DATA);
		// A second save, now with chapters and annotations in place and the flag set to true.
		application.getContentElementRepository().save(user.getIdentifier(), chapterCollection, true);

		assertIsNotCancelled();
		assertCanUseCellular();
		QueueLogger.d(this, "about to set download status to DOWNLOADING_COVER");
		chapterCollection.setDownloadStatus(Downloadable.Status.DOWNLOADING_COVER);
		try {
			chapterCollection.downloadCoverImage();

		} catch (Exception e) {
			// Errors with the cover image are ignored
		}
		assertIsNotCancelled();
		assertCanUseCellular();
		QueueLogger.d(this, "about to set download status to FETCHING_ASSETS_LIST");
		chapterCollection.setDownloadStatus(Downloadable.Status.FETCHING_ASSETS_LIST);
		BookAssetsService bookAssetsService = QueueApplication.Companion.from(mContext).getServiceStore()
				.getBookAssetsService();

		assertIsNotCancelled();
		assertCanUseCellular();
		QueueLogger.d(this, "about to set download status to DOWNLOADING_RESOURCES_TRACKING");
		chapterCollection.setDownloadStatus(Downloadable.Status.DOWNLOADING_RESOURCES_TRACKING);
		// execute runs the request synchronously on this download thread.
		BookAssets assets = bookAssetsService.getAssets(chapterCollection.getIdentifier()).execute().body();

		assertIsNotCancelled();
		assertCanUseCellular();
		ChapterCollectionAssetDownloader assetDownloader = new ChapterCollectionAssetDownloader(chapterCollection, assets);
		// Copies the flag once. Later changes to this downloader's flag are not forwarded, but the
		// loop's assertCanUseCellular catches them before each asset.
		assetDownloader.setCellularProhibited(isCellularProhibited());
		DownloadManifest.Record manifestRecord = QueueApplication.Companion.from(mContext)
				.getDownloadManifest().getByContentElement(chapterCollection);
		// Cancellation and cellular checks run before every asset, so a stop takes effect between
		// files as well as inside the current transfer.
		while (assetDownloader.hasNext()) {
			assertIsNotCancelled();
			assertCanUseCellular();
			assetDownloader.next();
			manifestRecord.setDownloadProgress((float) assetDownloader.getProgress());
		}
	}
}
