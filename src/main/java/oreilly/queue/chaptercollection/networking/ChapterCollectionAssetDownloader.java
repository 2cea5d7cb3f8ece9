/*
 * Downloads a chapter collection's asset files one at a time, driven like an iterator. hasNext and
 * next walk the chapter asset list through a position that starts at -1, and getProgress reports
 * the fraction already handled. The constructor loads a per-path status map from local storage, so
 * next can skip files that exist and are already complete. Each file is written under the
 * collection's asset directory, AES-encrypted with a per-user key when it is chapter content. The
 * asset's status is then saved back. cancel and the volatile cellular flag let another thread stop
 * a download in progress.
 */
package oreilly.queue.chaptercollection.networking;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Map;

import javax.crypto.CipherOutputStream;

import oreilly.queue.QueueApplication;
import oreilly.queue.concurrent.CancellableCallback;
import oreilly.queue.crypto.AesCipher;
import oreilly.queue.data.entities.chaptercollection.Asset;
import oreilly.queue.data.entities.chaptercollection.BookAssets;
import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.chaptercollection.Stylesheet;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.utils.Paths;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.data.sources.local.transacter.readers.GetAssetsDownloadStatusMapReader;
import oreilly.queue.data.sources.local.transacter.writers.SaveAssetWriter;
import oreilly.queue.downloads.DownloadedContentManager;
import oreilly.queue.downloads.ResourceDownloader;

public class ChapterCollectionAssetDownloader extends CancellableCallback {

	public static final String ACCESS_TOKEN_PLACEHOLDER = "Bearer %s";

	private static final String CONTENT_ASSET_TYPE = "chapter_content";
	private static final String IMAGE_ASSET_TYPE = "image";
	private static final String SITE_STYLE_KEY = "site_stylesheet";

	private BookAssets mBookAssets;
	private ChapterCollection mChapterCollection;
	private File mChapterCollectionDirectory;
	/**
	 * Volatile because another thread sets it while the active ResourceDownloader polls it through
	 * the interrupter callback.
	 */
	private volatile boolean mCellularProhibited;
	/**
	 * Keyed by the asset's raw full path, not the normalized one, matching the lookup in next.
	 */
	private Map<String, Downloadable.Status> mDownloadedAssetsStatus;
	private String mUserId;
	private ResourceDownloader mDownloader;
	/**
	 * Index of the asset most recently handled; -1 means next has not run yet, so with 3 assets
	 * next visits 0, 1 and 2.
	 */
	private int mPosition = -1;

	public ChapterCollectionAssetDownloader(ChapterCollection chapterCollection, BookAssets assets) {
		mChapterCollection = chapterCollection;
		mBookAssets = assets;
		mUserId = QueueApplication.Companion.getInstance().getUser().getIdentifier();
		mChapterCollectionDirectory = DownloadedContentManager
				.getAssetDownloadDirectoryForChapterCollection(
						mChapterCollection);
		Transacter transacter = QueueApplication.Companion.getInstance().getTransacter();
		mDownloadedAssetsStatus = transacter.read(
				new GetAssetsDownloadStatusMapReader(mUserId,
						mChapterCollection.getIdentifier())
		);
		// The transacter is closed straight after the single read; next opens its own for each
		// save.
		transacter.close();
	}

	@Override
	public void cancel() {
		super.cancel();
		// Read once into a local so the null check and the cancel call use the same reference,
		// even if next clears the field in between.
		ResourceDownloader downloader = mDownloader;
		if (downloader != null) {
			downloader.cancel();
		}
	}

	public double getProgress() {
		// Counts the current asset as done: after the first next on 4 assets, (0 + 1) / 4.0 =
		// 0.25.
		return (mPosition + 1) / ((double) mBookAssets.getChapterAssets().size());
	}

	public boolean hasNext() {
		// A null asset list is treated as having nothing to download.
		return (mBookAssets.getChapterAssets() != null) && (mPosition < (mBookAssets.getChapterAssets().size() - 1));
	}

	public boolean isCellularProhibited() {
		return mCellularProhibited;
	}

	public void next() throws Exception {
		assertIsNotCancelled();
		mPosition++;
		Asset asset = mBookAssets.getChapterAssets().get(mPosition);
		// Both identifiers are stamped before the skip checks, so every visited asset carries the
		// current user and collection.
		asset.setUserIdentifier(mUserId);
		asset.setContentIdentifier(mChapterCollection.getIdentifier());
		// The site stylesheet and assets without a path are skipped outright and never saved.
		if (SITE_STYLE_KEY.equals(asset.getAssetType())) {
			return;
		}
		if (asset.getFullPath() == null) {
			return;
		}
		File saveFile = new File(mChapterCollectionDirectory, Paths.normalize(asset.getFullPath()));
		boolean fileAlreadyExists = saveFile.exists();
		// The file is skipped only when it exists and the stored status is COMPLETE. A file left
		// by an interrupted attempt is downloaded again.
		if (fileAlreadyExists && mDownloadedAssetsStatus.get(asset.getFullPath()) == Downloadable.Status.COMPLETE) {
			return;
		}
		assertIsNotCancelled();
		saveFile.getParentFile().mkdirs();
		if (!fileAlreadyExists) {
			saveFile.createNewFile();
		}
		// FileOutputStream truncates an existing file, so a partial earlier download is
		// overwritten from the start.
		OutputStream outputStream = new FileOutputStream(saveFile);

		// Only chapter content is wrapped in a cipher stream, using the key stored for the current
		// user. Images and stylesheets are written as received.
		if (CONTENT_ASSET_TYPE.equals(asset.getAssetType())) {
			QueueApplication application = QueueApplication.Companion.getInstance();
			byte[] key = application.getInstallationSettings()
					.getSecretKeyForUser(application.getUser().getIdentifier());
			outputStream = new CipherOutputStream(outputStream, AesCipher.getEncryptionCipher(key));
		}

		String relativeUrl = Paths.normalize(asset.getRelativeUrl());
		String url = mBookAssets.getBaseUrl() + relativeUrl;
		assertIsNotCancelled();
		mDownloader = new ResourceDownloader();
		mDownloader.setLocation(url);
		mDownloader.setOutputStream(outputStream);
		mDownloader.setDestinationPartition(saveFile);
		// The downloader polls this flag, so a switch to cellular that is prohibited can interrupt
		// a transfer midway.
		mDownloader.setDownloadInterrupter(this::isCellularProhibited);
		try {
			asset.setDownloadStatus(Downloadable.Status.STARTED);
			mDownloader.downloadWithRetries(1);
			asset.setDownloadStatus(Downloadable.Status.COMPLETE);
		} catch (IOException ex) {
			if (IMAGE_ASSET_TYPE.equals(asset.getAssetType())) {
				asset.setDownloadStatus(Downloadable.Status.ERROR);
				return;
			} else {
				throw new FileNotFoundException("Unable to download " + url + ", " + ex.getMessage());
			}
		} finally {
			mDownloader = null;
			assertIsNotCancelled();
			switch (asset.getAssetType()) {
				case "stylesheet":
					Stylesheet stylesheet = new Stylesheet();
					stylesheet.setFullPath(asset.getFullPath());
					mChapterCollection.getStylesheets().add(stylesheet);
					break;
			}
			Transacter transacter = QueueApplication.Companion.getInstance().getTransacter();
			transacter.write(new SaveAssetWriter(asset));
			transacter.close();
		}
	}

	public void setCellularProhibited(boolean cellularProhibited) {
		mCellularProhibited = cellularProhibited;
	}
}
