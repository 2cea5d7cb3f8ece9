/*
 * Builds and runs a popup overflow menu for one content element, choosing its items from the
 * element's playlists, download status, network state and view permission. The constructor
 * computes a few flags, calls buildMenu, installs the click and dismiss listeners and registers
 * local broadcast receivers. Those receivers call buildMenu again when downloads, playlists or
 * connectivity change, so the items follow the current state while the menu is open. The click
 * listener routes each item either to a playlist add or remove, through id maps filled during the
 * build, or to download, cancel, delete, share and detail actions. Dismissing the menu unregisters
 * the receivers.
 */
package oreilly.queue.usercontent;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.app.ShareCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.navigation.NavController;

import com.quadalor.queue.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.AmplitudeHelper;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.analytics.OrmAnalyticsImpl;
import oreilly.queue.analytics.OrmFirebaseAnalyticsImpl;
import oreilly.queue.app.DialogProvider;
import oreilly.queue.app.QueueMessages;
import oreilly.queue.content.BaseContentElementAdapterInterface;
import oreilly.queue.data.entities.auth.JwtPermissions;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.chaptercollection.Audiobook;
import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.chaptercollection.MediaChapterCollection;
import oreilly.queue.data.entities.chaptercollection.VideoSeries;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.Downloadable;
import oreilly.queue.data.entities.content.Downloadables;
import oreilly.queue.data.entities.content.FormattedContent;
import oreilly.queue.data.entities.content.HtmlChapter;
import oreilly.queue.data.entities.content.LiveEvent;
import oreilly.queue.data.entities.content.MediaSection;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.data.entities.playlists.Playlists;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Dates;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.entities.utils.Urls;
import oreilly.queue.data.sources.local.transacter.readers.GetDownloadedDurationReader;
import oreilly.queue.downloads.in_memory.data.DownloadRecord;
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads;
import oreilly.queue.functional.Predicate;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.os.AsyncOp;
import oreilly.queue.os.CallbackOp;
import oreilly.queue.playlists.PlaylistManifest;
import oreilly.queue.settings.Settings;
import oreilly.queue.view.Views;

/**
 * Playlist rows get ids generated at build time and kept in two SparseArrays; every other item
 * uses a fixed resource id that the click listener handles in its switch.
 */
public class UserContentMenu extends PopupMenu {

	/**
	 * These strings are passed to ContentElementMenuItemClickCallback.onClick so the host can
	 * react to the actions the menu hands over instead of performing them itself.
	 */
	public static final String ADD_OR_REMOVE_ITEM_FROM_PLAYLIST = "addOrDeleteItemFromPlaylist";
	public static final String CREATE_NEW_PLAYLIST = "createNewPlaylist";
	public static final String DELETE_CONTENT_ELEMENT = "deleteContentElement";
	public static final String HIDE_CONTENT = "hideContent";

	/**
	 * Installed with setContentElementMenuItemClickCallback; when it is set, several items pass
	 * control to it instead of running their default behavior.
	 */
	public interface ContentElementMenuItemClickCallback {
		void onClick(String text);
	}

	/**
	 * Threshold in minutes used twice: calculateDuration subtracts already downloaded time only
	 * above it, and showDurationAndConfirm asks for confirmation at or above it.
	 */
	private static final int MINIMUM_MINUTES_TO_WARN = 45;
	private static final String NO_ELEMENT_ATTACHED_EXCEPTION_MESSAGE = "No ContentElement was attached to this View";

	/**
	 * Null unless a host sets it; the playlist remove and create-new branches check it before use.
	 */
	private ContentElementMenuItemClickCallback callback;
	private Context mContext;
	private ContentElement mContentElement;
	/**
	 * Taken from the application in the constructor; each build copies and sorts its playlists.
	 */
	private PlaylistManifest mPlaylistManifest;
	/**
	 * Maps generated menu item ids to playlist identifiers; filled by addAddMenuItem and
	 * addRemoveMenuItem and consulted first by the click listener.
	 */
	private SparseArray<String> mAddMenuItemIdToPlaylistMap;
	private SparseArray<String> mRemoveMenuItemIdToPlaylistMap;
	/**
	 * True when at least one playlist does not already hold the element in a removable way;
	 * recomputed by every buildMenu.
	 */
	private boolean mIsAddEnabled;
	/**
	 * Defaults to true; when false, buildMenu leaves out every playlist item. A change only shows
	 * up in later builds.
	 */
	private boolean mEnablePlaylistOptions = true;
	private NavController mNavController = null;
	/**
	 * Set once from the element's isRemovable in the constructor; adds the remove-from-history
	 * item at the end of each build.
	 */
	private boolean isHideOptionVisible;
	/**
	 * Share and view-detail items appear only after displayShareOption(true) followed by a
	 * rebuild.
	 */
	private boolean isShareVisible;
	/**
	 * Together with the element being an Audiobook, this enables the audiobook branch of
	 * viewWorkDetailView.
	 */
	private boolean isFromAudioBook;
	/**
	 * Relative path made absolute in share(); stays null until setAudioBookUrl is called.
	 */
	private String audioBookUrl;
	/**
	 * Passed to the share and view-details analytics; set by setAudioBook.
	 */
	private Audiobook audioBook;
	/**
	 * True for an HTML chapter that has a valid parent format; such chapters take the per-item
	 * download branch of buildMenu even when they are not downloadable.
	 */
	private boolean mIsHtmlChapter;
	private boolean mIsVideoDetail;
	/**
	 * Lazy cache filled by getChapters and built once per menu instance.
	 */
	private List<Section> mVideoChapters;

	/**
	 * Handles every item click and always reports the click as consumed by returning true.
	 */
	private OnMenuItemClickListener mOnMenuItemClickListener = new OnMenuItemClickListener() {
		private long mLastRejectedTimestamp;

		@SuppressWarnings({"StringConcatenationMissingWhitespace", "SwitchStatementWithoutDefaultBranch"})
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			int itemId = item.getItemId();
			// Playlist rows have generated ids, so both maps are checked before the switch on
			// fixed ids; a hit in the add map adds, and a hit in the remove map removes and also
			// tells the host with DELETE_CONTENT_ELEMENT.
			String playlistId = mAddMenuItemIdToPlaylistMap.get(itemId);
			if (playlistId != null) {
				addToPlaylist(playlistId);
				return true;
			}
			playlistId = mRemoveMenuItemIdToPlaylistMap.get(itemId);
			if (playlistId != null) {
				removeFromPlaylist(playlistId);
				if (callback != null) {
					callback.onClick(DELETE_CONTENT_ELEMENT);
				}
				return true;
			}
			switch (itemId) {
				case R.id.menu_item_hide_content_element:
					callback.onClick(HIDE_CONTENT);
					break;
				case R.id.menu_item_contentelement_view_detail:
					viewWorkDetailView();
					break;
				case R.id.menu_item_contentelement_share:
					share();
					break;
				case R.id.menu_item_contentelement_add_or_remove_from_playlist:
					// With a host callback the choice is delegated; without one the default
					// multi-playlist flow in Playlists runs.
					if(callback != null){
						callback.onClick(ADD_OR_REMOVE_ITEM_FROM_PLAYLIST);
					} else {
						addToPlaylists();
					}
					break;
				case R.id.menu_item_contentelement_create_new_playlist:
					// The delegation and its analytics event both happen only when a callback is
					// set; without one this click has no effect.
					if(callback != null){
						callback.onClick(CREATE_NEW_PLAYLIST);
						new AnalyticsEvent.Builder()
										.addEventName("add_to_new_playlist_dropdown")
										.build()
										.recordFirebaseEvent(mContext);
					}
					break;
				case R.id.menu_item_contentelement_add_and_download:
					addAndDownload();
					break;
				case R.id.menu_item_contentelement_delete:
					QueueApplication app = QueueApplication.Companion.from(mContext);
					final User user = app.getUser();
					// The status is reset to NOT_STARTED at once on the calling thread, so the UI
					// and any rebuild see it before the files are removed in the background.
					app.inMemoryDownloads.setDownloadStatus(mContentElement.getIdentifier(), Downloadable.Status.NOT_STARTED);
					new CallbackOp(() -> {
						app.getContentElementRepository().deleteSavedResources(user.getIdentifier(), mContentElement);
						// For a media chapter, the parent work's status is recomputed after the
						// chapter's files are gone: for example 2 chapters still downloaded gives
						// PARTIALLY_DOWNLOADED and 0 gives NOT_STARTED. A null work identifier
						// leaves the parent unchanged.
						if (mContentElement instanceof MediaSection) {
							MediaSection mediaSection = (MediaSection) mContentElement;
							MediaChapterCollection work = (MediaChapterCollection) mediaSection.getWork();
							//if there are any children (chapters) downloaded for this work -- mark as partially downloaded

							int downloadedChapterCount = app.getInMemoryDownloads().getDownloadedChildCount(work);
							String identifier = work.getIdentifier();
							if (identifier != null) {
								if (downloadedChapterCount > 0) {
									app.inMemoryDownloads.setDownloadStatus(identifier, Downloadable.Status.PARTIALLY_DOWNLOADED);
								} else {
									app.inMemoryDownloads.setDownloadStatus(identifier, Downloadable.Status.NOT_STARTED);
								}
							}
						}
					}).start();
					break;
				case R.id.menu_item_contentelement_delete_container:
					deleteCollectionFromChapter();
					break;
				// Download-all, retry-all and single retry all end in the same download call on
				// the element; cancel and cancel-all share one cancelDownload call.
				case R.id.menu_item_contentelement_download_all: {
					mContentElement.download();
					break;
				}
				case R.id.menu_item_contentelement_cancel:
				case R.id.menu_item_contentelement_cancel_all: {
					mContentElement.cancelDownload();
					break;
				}
				case R.id.menu_item_contentelement_retry_all: {
					mContentElement.download();
					break;
				}
				// Records the download analytics event, then starts the download once. Any change
				// here must keep the analytics call out of the retry path.
				case R.id.menu_item_contentelement_download: {
					mAnalyticsFacadeUserContentMenu.trackDownloadContent(mContentElement);
					mContentElement.download();
					break;
				}
				case R.id.menu_item_contentelement_retry: {
					mContentElement.download();
					break;
				}
				// confirmAndDelete removes the saved resources directly and resets the status; it
				// shows no dialog of its own.
				case R.id.menu_item_contentelement_delete_all: {
					confirmAndDelete();
					break;
				}
			}
			return true;
		}
	};

	/**
	 * Uses the given element and builds a menu that is not in video-detail mode.
	 */
	public UserContentMenu(ContentElement ce, @NonNull View view) {
		this(ce, view, false);
	}

	/**
	 * Takes the element from the view's tag, so that tag must hold a ContentElement.
	 */
	public UserContentMenu(@NonNull View forView, boolean isVideoDetail) {
		this((ContentElement) forView.getTag(), forView, isVideoDetail);
	}

	public UserContentMenu(@NonNull View forView) {
		this(forView, false);
	}

	/**
	 * The element must be non-null here, because the constructor reads its content type and
	 * removability before buildMenu's own null check.
	 */
	public UserContentMenu(ContentElement ce, @NonNull View forView, boolean isVideoDetail) {
		super(forView.getContext(), forView);
		mIsVideoDetail = isVideoDetail;
		mContentElement = ce;
		mContext = forView.getContext();
		// Assigned here because its field has no initializer. The listeners and receivers declared
		// further down are field initializers, which run before this body, so they already exist
		// when they are installed below.
		mAnalyticsFacadeUserContentMenu= new AnalyticsFacadeUserContentMenu(
			new OrmAnalyticsImpl(mContext),
			new OrmFirebaseAnalyticsImpl(mContext)
		);
		mAddMenuItemIdToPlaylistMap = new SparseArray<>();
		mRemoveMenuItemIdToPlaylistMap = new SparseArray<>();
		QueueApplication app = QueueApplication.Companion.from(mContext);
		mPlaylistManifest = app.getPlaylistManifest();
		// Example: an HTML_CHAPTER with a valid parent format gives true; the same type with an
		// invalid parent format gives false and is handled like other non-downloadable content.
		mIsHtmlChapter = mContentElement.getContentType() == FormattedContent.ContentType.HTML_CHAPTER && Strings.validate(mContentElement.getParentFormat());
		isHideOptionVisible = (mContentElement.isRemovable());

		// Items are built before the listeners and receivers are attached, so the first broadcast
		// can only rebuild a menu that is already populated.
		buildMenu();

		setOnDismissListener(mOnDismissListener);
		setOnMenuItemClickListener(mOnMenuItemClickListener);
		// Registration happens only here, once per instance; the dismiss listener undoes it.
		registerReceivers();
	}

	/**
	 * Adds an add-to-playlist row titled with the playlist name under a freshly generated id, and
	 * records that id against the playlist so the click listener can route it.
	 */
	private void addAddMenuItem(Playlist playlist) {
		MenuItem item = getMenu().add(Menu.NONE, Views.generateViewId(), Menu.NONE,
						mContext.getResources().getString(R.string.item_overflow_add_to_playlist, playlist.getTitle()));
		mAddMenuItemIdToPlaylistMap.put(item.getItemId(), playlist.getIdentifier());
	}

	/**
	 * Mirrors addAddMenuItem for removal, recording the id in the remove map.
	 */
	private void addRemoveMenuItem(Playlist playlist) {
		MenuItem item = getMenu().add(Menu.NONE, Views.generateViewId(), Menu.NONE,
						mContext.getResources().getString(R.string.item_overflow_remove_from_playlist, playlist.getTitle()));
		mRemoveMenuItemIdToPlaylistMap.put(item.getItemId(), playlist.getIdentifier());
	}

	/**
	 * Records the download analytics, then adds the element through Playlists with the flag true;
	 * addToPlaylists makes the same call with false.
	 */
	public void addAndDownload() {
		AppLogger.d(this, "addAndDownload");
		captureDownloadEvent(getContentElement());

		new AnalyticsEvent.Builder()
						.addEventName("add_download_dropdown")
						.build()
						.recordFirebaseEvent(mContext);

		Playlists.addContentElementToPlaylists(getContentElement(), mContext, true);
	}

	/**
	 * Adds the element to the single chosen playlist and records the event against the application
	 * instance rather than the menu's context.
	 */
	private void addToPlaylist(String playlistId) {
		AppLogger.d(this, "Adding to playlist: " + playlistId);
		Playlists.addToPlaylist(mContentElement, playlistId);
		new AnalyticsEvent.Builder()
				.addEventName("contentItemAddedToPlaylistViaContentItemMenu")
				.addContentElementAttributes(mContentElement)
				.build()
				.recordEvent(QueueApplication.Companion.getInstance());
	}

	private void addToPlaylists() {
		Playlists.addContentElementToPlaylists(getContentElement(), mContext, false);
	}

	@SuppressWarnings("PointlessArithmeticExpression")
	public void buildMenu() {
		if (mContentElement == null) {
			AppLogger.e(new IllegalStateException("Attempting to build menu for a null content element"));
			return;
		}

		// clear
		try {
			// If the menu cannot be cleared, the build is abandoned and the previous items stay in
			// place.
			getMenu().clear();
		} catch (Exception ignore) {
			return;
		}

		QueueApplication app = QueueApplication.Companion.from(mContext);
		final User user = app.getUser();
		boolean isAllowedToViewContent = JwtPermissions.INSTANCE.testViewPermissionForContentElement(mContentElement, user);
		boolean isConnected = app.getNetworkState().hasConnection();

		// Generated ids from the previous build no longer exist after the clear, so their add
		// mappings are dropped.
		mAddMenuItemIdToPlaylistMap.clear();
		// copy list because we sort it later
		final List<Playlist> allPlaylistsAtTimeOfCall = new ArrayList<>(mPlaylistManifest.getPlaylists());

		// sort descending so most recently modified playlist is at the top
		allPlaylistsAtTimeOfCall.sort((o1, o2) -> {
			// Nulls sort after every real playlist: (null, p) returns 1, (p, null) returns -1, and
			// two nulls compare equal.
			if (o1 == null || o2 == null) {
				return o1 == null && o2 == null ? 0 : (o1 == null ? 1 : -1);
			} else {
				// Compare descending
				return o2.getLastModifiedTime().compareTo(o1.getLastModifiedTime());
			}
		});

		final List<Playlist> playlistsContentElementIsAlreadyIn = new ArrayList<>();
		final List<Playlist> playlistsContentElementIsNotAlreadyIn = new ArrayList<>();
		// Playlists that forbid user removal are kept out of the already-in list, and playlists
		// that forbid user adds are kept out of the not-in list, so neither kind produces a row.
		for (Playlist playlist : allPlaylistsAtTimeOfCall) {
			if (playlist == null) {
				AppLogger.e(new IllegalStateException("Checking contents of a null playlist"));
				continue;
			}
			if (playlist.contains(mContentElement)) {
				if (!playlist.isPreventUserRemoval()) {
					playlistsContentElementIsAlreadyIn.add(playlist);
				}
			} else {
				if (!playlist.isPreventUserAdd()) {
					playlistsContentElementIsNotAlreadyIn.add(playlist);
				}
			}
		}

		// The count is taken against all playlists, null and locked ones included. Example: 4
		// playlists with the element removable from 2 gives 2 < 4, so true; removable from all 4
		// gives false.
		mIsAddEnabled = (playlistsContentElementIsAlreadyIn.size() < allPlaylistsAtTimeOfCall.size());

		//if is connected and enable playlist options
		if (isConnected && mEnablePlaylistOptions) {
			// Playlist items need both a connection and enablePlaylistOptions; the add and create
			// rows also need isAddable, while remove rows do not.
			if (mContentElement.isAddable()) {
				getMenu().add(Menu.NONE, R.id.menu_item_contentelement_add_or_remove_from_playlist, Menu.NONE, R.string.item_overflow_add_or_remove_from_playlists);
				// Don't add too many playlists to the overflow menu
				if (playlistsContentElementIsNotAlreadyIn.size() <= 2) {
					// With 0 to 2 candidate playlists each one gets its own row; with 3 or more,
					// only the general add-or-remove item is offered.
					for (Playlist playlist : playlistsContentElementIsNotAlreadyIn) {
						addAddMenuItem(playlist);
					}
				}
			}

			// Don't add too many playlists to the overflow menu
			if (playlistsContentElementIsAlreadyIn.size() <= 2) {
				// With 3 or more removable playlists no removal rows appear, and removal then goes
				// only through the general item, which exists only for addable elements.
				for (Playlist playlist : playlistsContentElementIsAlreadyIn) {
					addRemoveMenuItem(playlist);
				}
			}
			if (mContentElement.isAddable()) {
				getMenu().add(Menu.NONE, R.id.menu_item_contentelement_create_new_playlist, Menu.NONE, R.string.item_overflow_create_new_playlist);
			}
		}

		//show share and view detail if content element in from audiobook
		if(isShareVisible) {
			// Both items are handled by audiobook-specific code in share and viewWorkDetailView.
			getMenu().add(Menu.NONE, R.id.menu_item_contentelement_view_detail, Menu.NONE, R.string.item_overflow_view_detail);
			getMenu().add(Menu.NONE, R.id.menu_item_contentelement_share, Menu.NONE, R.string.common_ui_share_label);

		}

		// The normalized status drives the delete and per-item branches; the collection branch
		// further down reads the raw status instead.
		final Downloadable.Status status = Downloadables.normalizeForUi(mContentElement.getDownloadStatus());
		if (status == Downloadable.Status.COMPLETE
				|| status == Downloadable.Status.ERROR) {
			// A downloadable item deletes its own files; a non-downloadable HtmlChapter gets a
			// delete that removes its containing work instead.
			if (mContentElement.isDownloadable()) {
				getMenu().add(Menu.NONE, R.id.menu_item_contentelement_delete, Menu.NONE, R.string.item_overflow_delete_download);
			} else if (mContentElement instanceof HtmlChapter) {
				getMenu().add(Menu.NONE, R.id.menu_item_contentelement_delete_container, Menu.NONE, R.string.item_overflow_delete_download);
			}
		}

		// Non-downloadable content other than HTML chapters gets collection options, which
		// buildVideoCollectionDownloadMenuOptions adds only for VideoSeries and Audiobook.
		if (!mContentElement.isDownloadable() && !mIsHtmlChapter) {
			buildVideoCollectionDownloadMenuOptions(isConnected, isAllowedToViewContent);
		} else {
			// some content still CAN download like HtmlDetails, but not all tiles should show that option
			switch (status) {
				case ERROR: {
					//intentional fall through
				}
				case COMPLETE: {
					// Retry needs a connection and view permission. ERROR always offers it;
					// COMPLETE offers it only when the stored files are missing.
					boolean showRetry = (isConnected && isAllowedToViewContent);
					if (showRetry) {
						showRetry = (status == Downloadable.Status.ERROR);
						if (!showRetry) {
							File storagePointer = mContentElement.getStorageLocation();
							// An HTML chapter may have no storage of its own; the parent work's
							// download record then supplies the location.
							if (mIsHtmlChapter && storagePointer == null) {
								final String parentId = ((Section) mContentElement).getParentIdentifier();
								final DownloadRecord work = QueueApplication.Companion.getInstance().getInMemoryDownloads().getRecordById(parentId);
								if (work != null) {
									storagePointer = work.getStorageLocation();
								}
							}
							// Example: status COMPLETE but the storage directory was deleted, so
							// exists() is false and retry is offered; a null location is treated
							// the same way.
							if (storagePointer == null || !storagePointer.exists()) {
								showRetry = true;
							}
						}
						if (showRetry) {
							getMenu().add(Menu.NONE, R.id.menu_item_contentelement_retry, Menu.NONE, R.string.item_overflow_retry_download);
						}
					}
					break;
				}
				case NOT_STARTED: {
					// Offering a download needs a connection and view permission.
					if (isConnected && isAllowedToViewContent) {
						if (mContentElement instanceof HtmlChapter) {
							HtmlChapter htmlChapter = (HtmlChapter) mContentElement;
							// Returning here also skips decorateUserContentMenu and the hide item
							// for this build.
							if (htmlChapter.getWork().getDownloadStatus() != Downloadable.Status.NOT_STARTED) {
								// the containing work is already being handled, stop building the menu here
								return;
							}
						}
						getMenu().add(Menu.NONE, R.id.menu_item_contentelement_download, Menu.NONE, R.string.item_overflow_download);
						// Add-and-download also needs an addable element and at least one playlist
						// it can still join.
						if (isAddable() && isAddEnabled()) {
							getMenu().add(Menu.NONE, R.id.menu_item_contentelement_add_and_download, Menu.NONE, R.string.item_overflow_add_and_download);
						}
					}
					break;
				}
				case PARTIALLY_DOWNLOADED: {
					// This row uses the single retry id, which calls download just as retry-all
					// does. Delete-all is offered offline as well.
					if (isConnected) {
						getMenu().add(Menu.NONE, R.id.menu_item_contentelement_retry, Menu.NONE, R.string.item_overflow_retry_all);
					}
					getMenu().add(Menu.NONE, R.id.menu_item_contentelement_delete, Menu.NONE, R.string.item_overflow_delete_all);
					break;
				}
				// Both in-flight statuses offer only a cancel.
				case STARTED:
				case DOWNLOADING_RESOURCES_TRACKING: {
					getMenu().add(Menu.NONE, R.id.menu_item_contentelement_cancel, Menu.NONE, R.string.item_overflow_cancel_download);
					break;
				}
			}
		}

		// Lets the element's own type add or change items after the common ones.
		mContentElement.decorateUserContentMenu(mContext, this);

		// Added last so it sits at the bottom of the menu.
		if (isHideOptionVisible) {
			getMenu().add(Menu.NONE, R.id.menu_item_hide_content_element, Menu.NONE, R.string.item_remove_from_history);
		}
	}

	/**
	 * Sends a Download Content event to Amplitude tagged with the history page, the element id and
	 * its format mapped through AmplitudeHelper.
	 */
	private void captureDownloadEvent(@NonNull ContentElement ce) {
		new AnalyticsEvent.Builder()
			.addEventName("Download Content")
			.addAttribute("page", "your_history")
			.addAttribute("titleId", ce.getIdentifier())
			.addAttribute(
				"contentType",
				AmplitudeHelper.INSTANCE.getAmplitudeFormat(ce.getFormat())
			)
			.build()
			.recordAmplitudeEvent(mContext);
	}

	/**
	 * Adds whole-collection actions for a VideoSeries or Audiobook; any other element leaves the
	 * menu unchanged.
	 */
	private void buildVideoCollectionDownloadMenuOptions(boolean connected, boolean hasAccess) {
		AppLogger.d("967", "buildVideoCollectionOptions");
		if (!(mContentElement instanceof VideoSeries) && !(mContentElement instanceof Audiobook)) {
			AppLogger.d("967", "dropping out because not VideoSeries");
			return;
		}

		ChapterCollection collection = (ChapterCollection) mContentElement;
		InMemoryDownloads inMemoryDownloads = QueueApplication.Companion.from(mContext).getInMemoryDownloads();
		// getOrCreateRecord gives a record even for a collection never downloaded, so its children
		// set can be read.
		final DownloadRecord record = inMemoryDownloads.getOrCreateRecord(collection);

		Set<String> chapters = record.getChildren();
		boolean someInComplete = false;
		boolean someInProgress = false;
		if (chapters != null) {
			// Each chapter's record status is reduced to a UI flag; flag 2 sets someInComplete and
			// flag 1 sets someInProgress, and chapters without a record are skipped.
			for (String chapterId : chapters) {
				DownloadRecord chapterRecord = inMemoryDownloads.getRecordById(chapterId);
				if (chapterRecord != null) {
					final int uxDownloadFlag = Downloadables.getUiFlagFromStatus(chapterRecord.getDownloadStatus());
					switch (uxDownloadFlag) {
						// complete
						case 2: {
							someInComplete = true;
							break;
						}
						// in progress
						case 1: {
							someInProgress = true;
							break;
						}
					}
				}
			}
		}
		AppLogger.d("991", "complete? " + someInComplete + ", started? " + someInProgress);

		final Downloadable.Status status = mContentElement.getDownloadStatus();
		// Download-all needs a connection and access and is hidden only when the collection is
		// COMPLETE.
		if (connected && hasAccess) {
			if (status != Downloadable.Status.COMPLETE) {
				getMenu().add(Menu.NONE, R.id.menu_item_contentelement_download_all, Menu.NONE, R.string.item_overflow_download_all);
			}
		}

		// These checks are independent, so ERROR yields both retry-all and delete-all, while
		// COMPLETE yields only delete-all.
		if (status == Downloadable.Status.STARTED || status == Downloadable.Status.PENDING) {
			getMenu().add(Menu.NONE, R.id.menu_item_contentelement_cancel_all, Menu.NONE, R.string.item_overflow_cancel_all);
		}
		if (status == Downloadable.Status.ERROR) {
			getMenu().add(Menu.NONE, R.id.menu_item_contentelement_retry_all, Menu.NONE, R.string.item_overflow_retry_all);
		}
		if (status == Downloadable.Status.ERROR || status == Downloadable.Status.COMPLETE) {
			getMenu().add(Menu.NONE, R.id.menu_item_contentelement_delete_all, Menu.NONE, R.string.item_overflow_delete_all);
		}
	}

	/**
	 * Estimates the minutes of media still to download for a ChapterCollection; any other element
	 * gives 0. showDurationForAllDownloadsAndConfirm runs it on a background thread, since it may
	 * read from the transacter.
	 */
	private int calculateDuration(ContentElement work) {
		int minutesRemaining = 0;
		if (work instanceof ChapterCollection) {

			final ChapterCollection collection = (ChapterCollection) work;
			// Example: 5400 seconds gives 90 minutes; 59 seconds gives 0 by integer division and
			// falls through to the chapter sum.
			if (collection.getDurationSeconds() > 0) {
				minutesRemaining = collection.getDurationSeconds() / 60;
			}
			if (minutesRemaining == 0) {
				// Only chapters still NOT_STARTED are summed, through mReadyToDownloadPredicate.
				List<Section> chapters = getChapters();
				if (chapters != null) {
					// Calculating minutes remaining without including downloaded content...
					List<Section> filteredList = new ArrayList<>();
					CollectionUtils.filter(chapters, mReadyToDownloadPredicate, filteredList);
					for (Section mediaChapter : filteredList) {
						minutesRemaining += mediaChapter.getMinutesRequired();
					}
				}
			}

			// subtract what is already downloaded once above the warning threshold
			if (minutesRemaining > MINIMUM_MINUTES_TO_WARN) {
				QueueApplication app = QueueApplication.Companion.from(mContext);
				String audiobookId = work.getIdentifier();
				String userId = app.getUser().getIdentifier();
				// Example: 90 minutes in total with 30 already downloaded for this user leaves 60.
				// A total of 45 or less is returned unchanged.
				Integer durationDownloaded = app.getTransacter().read(new GetDownloadedDurationReader(audiobookId, userId));
				minutesRemaining -= durationDownloaded;
			}
		}
		return minutesRemaining;
	}

	/**
	 * Deletes synchronously on the calling thread, unlike the menu's single delete, which uses
	 * CallbackOp, then resets the status to NOT_STARTED.
	 */
	public void confirmAndDelete() {
		AppLogger.d("713", "confirm and delete for: " + mContentElement.getIdentifier());
		QueueApplication app = QueueApplication.Companion.from(mContext);
		final User user = app.getUser();
		app.getContentElementRepository().deleteSavedResources(user.getIdentifier(), mContentElement);
		app.inMemoryDownloads.setDownloadStatus(mContentElement.getIdentifier(), Downloadable.Status.NOT_STARTED);
	}

	/**
	 * Records both download events and returns the dialog from Settings.confirmOkToDownload, with
	 * download as the action and a handler that shows the exception's description in an error
	 * dialog.
	 */
	public Dialog confirmAndDownload() {
		new AnalyticsEvent.Builder()
			.addEventName("download_content").build().recordFirebaseEvent(mContext);
		captureDownloadEvent(getContentElement());
		return Settings.confirmOkToDownload(
						mContentElement::download,
						e -> QueueApplication.Companion.from(mContext)
										.getDialogProvider()
										.showMessage(
														R.string.error_title,
														QueueMessages.describeException(e)
										)
		);
	}

	/**
	 * Deletes the whole containing work of a chapter. It logs and stops when neither the section
	 * nor its download record has a valid parent identifier, and does nothing when the element is
	 * not a Section or its work is null.
	 */
	private void deleteCollectionFromChapter() {
		if (mContentElement instanceof Section) {
			QueueApplication app = QueueApplication.Companion.from(mContext);
			Section section = (Section) mContentElement;
			if (!Strings.validate(section.getParentIdentifier())
							&& !Strings.validate(app.getInMemoryDownloads().getByContentElement(section).getParentIdentifier())) {
				AppLogger.e("We're unable to find the work this chapter belongs too.  Please delete the containing work instead");
				return;
			}
			Work work = ((Section) mContentElement).getWork();
			if (work != null) {
				final User user = app.getUser();
				app.getContentElementRepository().deleteSavedResources(user.getIdentifier(), work);
			}
		}
	}

	/**
	 * Takes effect at the next buildMenu, since the constructor has already built the items.
	 */
	public void displayShareOption(boolean show){
		isShareVisible = show;
	}

	/**
	 * Like displayShareOption, this only changes what later builds include.
	 */
	public void enablePlaylistOptions(boolean mEnablePlaylistOptions) {
		this.mEnablePlaylistOptions = mEnablePlaylistOptions;
	}

	/**
	 * Builds stub MediaSection chapters from a VideoSeries or Audiobook's chapter URLs, lets the
	 * collection decorate each one, and caches the list. For other elements the cached list stays
	 * empty. With no chapter URLs it returns null on the first call but leaves an empty list
	 * cached, so later calls return that empty list.
	 */
	private List<Section> getChapters() {
		if (mVideoChapters == null) {
			mVideoChapters = new ArrayList<>();
			if (isInVideoDetail()) {
				final MediaChapterCollection videoSeries = (MediaChapterCollection) mContentElement;
				if (CollectionUtils.isNullOrEmpty(videoSeries.getChapterUrls())) {
					return null;
				} else {
					final List<String> chapterUrls = videoSeries.getChapterUrls();
					for (String url : chapterUrls) {
						MediaSection chapter = new MediaSection();
						chapter.setIdentifier(url);
						videoSeries.decorateSection(chapter);
						mVideoChapters.add(chapter);
					}
				}
			}
		}
		return mVideoChapters;
	}

	/**
	 * Checks the element's type, unlike isVideoDetail, which returns the constructor flag.
	 */
	private boolean isInVideoDetail() {
		return (mContentElement instanceof VideoSeries || mContentElement instanceof Audiobook);
	}

	boolean isVideoDetail(){
		return mIsVideoDetail;
	}
	public ContentElementMenuItemClickCallback getCallback() {
		return callback;
	}

	ContentElement getContentElement() {
		return mContentElement;
	}

	/**
	 * Removes the menu items with the given ids.
	 */

	public void hideItems(int... itemsId) {
		// Items removed here come back whenever a broadcast triggers buildMenu, because each
		// rebuild starts from an empty menu.
		for (int id: itemsId){
			getMenu().removeItem(id);
		}
	}

	/**
	 * Reflects the most recent buildMenu.
	 */
	public boolean isAddEnabled() {
		return mIsAddEnabled;
	}

	public boolean isAddable() {
		return mContentElement.isAddable();
	}

	private void registerReceivers() {
		// Download status changes go to a receiver that rebuilds only for this element or its
		// chapters; the playlist and connectivity actions below rebuild every time.
		LocalBroadcastManager instance = LocalBroadcastManager.getInstance(mContext);
		instance.registerReceiver(mDownloadsModifiedReceiver,
						new IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_STATUS_CHANGE"));
		IntentFilter rebuildFilters = new IntentFilter(PlaylistManifest.INTENT_ITEMS_FETCHED);
		rebuildFilters.addAction(PlaylistManifest.INTENT_ITEMS_READ);
		rebuildFilters.addAction("oreilly.queue.data.entities.playlists.Playlist:INTENT_ITEM_ADDED_LOCALLY");
		rebuildFilters.addAction("oreilly.queue.data.entities.playlists.Playlist:INTENT_ITEM_REMOVED_LOCALLY");
		rebuildFilters.addAction("oreilly.queue.data.entities.playlists.Playlist:INTENT_ITEMS_CHANGED");
		rebuildFilters.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		instance.registerReceiver(mRebuildMenuReceiver, rebuildFilters);
	}

	@SuppressWarnings("StringConcatenationMissingWhitespace")
	private void removeFromPlaylist(String playlistId) {
		AppLogger.d(this, "Removing from playlist: " + playlistId);
		// Removes the element, then records both the generic analytics event and the facade's
		// Firebase event.
		Playlists.removeFromPlaylist(mContentElement, playlistId);
		new AnalyticsEvent.Builder().addEventName("contentItemRemovedFromPlaylistViaContentItemMenu")
				.addContentElementAttributes(mContentElement)
				.build().recordEvent(mContext);
		mAnalyticsFacadeUserContentMenu.trackRemoveFromPlaylistFirebase();
	}

	private void share() {
		// Records the share, then opens a plain-text chooser whose body embeds the audiobook URL
		// made absolute against a fixed base; Locale.US keeps the formatting independent of the
		// device locale.
		mAnalyticsFacadeUserContentMenu.shareAudiobook(audioBook);
		String sharable = mContext.getString(R.string.audiobooks_share_subject);
		String body = String.format(Locale.US, mContext.getString(R.string.audiobooks_share_body), Urls.buildAbsoluteUrl(audioBookUrl, "https://courses.example/"));
		new ShareCompat.IntentBuilder(mContext)
				.setType("text/plain")
				.setChooserTitle(R.string.playlist_share_popup_title)
				.setSubject(sharable)
				.setText(body)
				.startChooser();
	}


	public void setAudioBook(Audiobook audioBook){
		this.audioBook = audioBook;
	}

	public void setAudioBookUrl(String audioBookUrl){
		this.audioBookUrl = audioBookUrl;
	}

	public void setContentElementMenuItemClickCallback(ContentElementMenuItemClickCallback callback){
		this.callback = callback;
	}

	public void setFromAudioBook(boolean fromAudioBook) {
		isFromAudioBook = fromAudioBook;
	}

	public void setNavController(NavController controller){
		mNavController = controller;
	}

	/**
	 * Runs the action at once for durations under 45 minutes; otherwise it shows a confirm dialog
	 * and runs the action only on the affirmative answer. Example: 44 runs immediately, while 45
	 * or 90 asks first.
	 */
	private void showDurationAndConfirm(final int duration, final String format, final Runnable runnable) {
		AppLogger.d("713", "showDurationAndConfirm: + duration");
		if (duration < MINIMUM_MINUTES_TO_WARN) {
			runnable.run();
		} else {
			String durationTime = Dates.minutesToFormattedHoursAndMinutes(duration, "%d:%02d hours");
			// The formats audiobook and audio-clip are described as audio; any other format is
			// described as video.
			String type = Strings.matchesAny(format, "audiobook", "audio-clip") ? "audio" : "video";
			final String OK = mContext.getString(R.string.confirm);
			final String body = mContext.getString(R.string.download_all_warning, durationTime, type);
			QueueApplication.Companion.from(mContext)
							.getDialogProvider()
							.confirm(
											OK,
											body,
											new DialogProvider.AffirmativeConfirmationListener() {
												@Override
												public void onAffirmative() {
													runnable.run();
												}
											}
							);
		}
	}

	/**
	 * Records the download event, then asks Settings.confirmOkToDownload; on approval the duration
	 * check runs and may ask a second time before downloading.
	 */
	private void showDurationAndConfirmOkToDownload() {
		final ContentElement work = getContentElement();
		captureDownloadEvent(work);
		Settings.confirmOkToDownload(
						() -> showDurationForAllDownloadsAndConfirm(),
						e -> QueueApplication.Companion.from(mContext)
										.getDialogProvider()
										.showMessage(
														R.string.error_title,
														QueueMessages.describeException(e)
										)
		);
	}

	private void showDurationAndConfirmOkToDownloadErroredItems() {
		// Same gate as the all-downloads path but without the analytics event, leading to the
		// errored-items duration check.
		Settings.confirmOkToDownload(
						() -> showDurationForErroredDownloadsAndConfirm(),
						e -> QueueApplication.Companion.from(mContext)
										.getDialogProvider()
										.showMessage(
														R.string.error_title,
														QueueMessages.describeException(e)
										)
		);
	}

	private void showDurationForAllDownloadsAndConfirm() {
		// calculate the duration on a background thread, confirm on the UI thread
		new AsyncOp() {
			@Override
			public void performWorkInBackgroundThread() {
				final int minutes = calculateDuration(mContentElement);
				// The dialog has to be shown from the UI thread, so the result is posted back with
				// runOnUiThread.
				runOnUiThread(() -> showDurationAndConfirm(minutes, mContentElement.getFormat(), mContentElement::download));

			}
		}.start();
	}

	private void showDurationForErroredDownloadsAndConfirm() {
		// Unlike the all-downloads path, this computes the duration on the calling thread, then
		// confirms and downloads the whole element.
		final int minutes = calculateDuration(mContentElement);
		List<Section> chapters = getChapters();
		List<Section> erroredChapters = new ArrayList<>();
		CollectionUtils.filter(chapters, mOkToRetryPredicate, erroredChapters);
		showDurationAndConfirm(minutes, mContentElement.getFormat(), mContentElement::download);
	}


	/**
	 * Unregister broadcast receivers/listeners.
	 */
	private void unregisterReceivers() {
		LocalBroadcastManager instance = LocalBroadcastManager.getInstance(mContext);
		instance.unregisterReceiver(mDownloadsModifiedReceiver);
		instance.unregisterReceiver(mRebuildMenuReceiver);
	}

	/**
	 * Opens a detail view: for an Audiobook opened from an audiobook context, its first section's
	 * work; for a LiveEvent, a lightened copy; for a Section, its containing work using the nav
	 * controller. A successful audiobook or live-event path does not return, so execution
	 * continues to the Section check.
	 */
	private void viewWorkDetailView() {

		//if work is from audiobook and content element is audiobook
		if (isFromAudioBook && mContentElement instanceof Audiobook) {
			// any failure here ends the action silently
			try {
				new AnalyticsEvent.Builder()
							.addEventName("View Details")
							.addContentElementAttributes(audioBook)
							.addAttribute("page", "audio_content")
							.build()
							.recordEvent(mContext);

				BaseContentElementAdapterInterface.Companion.decorateDetailViewForContentElement(
								mContext,
								((Audiobook) mContentElement).getFirstSection().getWork(),
								null,
								null
				);
			} catch (Exception e) { return; }
		}

		//open live event detail if it is one
		if (mContentElement instanceof LiveEvent) {
			BaseContentElementAdapterInterface.Companion.decorateDetailViewForContentElement(
							mContext,
							mContentElement.lighten(),
							null,
							null
			);
		}
		// Anything that is not a Section stops here.
		if(!(mContentElement instanceof Section)){
			return;
		}

		Work work = ((Section) mContentElement).getWork();
		if (work != null) {
			// the detail view is shown for the containing work
			BaseContentElementAdapterInterface.Companion.decorateDetailViewForContentElement(
							mContext,
							work,
							null,
							mNavController
			);
		} else {
			// A Section without a work gets an error message instead of navigation.
			QueueApplication app = QueueApplication.Companion.from(mContext);
			app.getDialogProvider().showMessage(app.getString(R.string.error), app.getString(R.string.work_unable_to_parse));
		}
	}

	/**
	 * Builds the menu from the view's tag, lets the element decorate it again, and shows it;
	 * throws IllegalStateException when the tag holds no element.
	 */
	public static UserContentMenu showFromView(View v) {
		AppLogger.d("967", "UserContentMenu.showFromView");
		UserContentMenu contentMenu = new UserContentMenu(v);
		ContentElement ce = (ContentElement) v.getTag();
		if (ce != null) {
			ce.decorateUserContentMenu(v.getContext(), contentMenu);
			contentMenu.show();
			AppLogger.d("967", "should have shown menu");
		} else {
			throw new IllegalStateException(NO_ELEMENT_ATTACHED_EXCEPTION_MESSAGE);
		}
		return contentMenu;
	}

	/**
	 * Same as the tag-based variant but with an explicitly passed element.
	 */
	public static UserContentMenu showFromView(View v, ContentElement ce) {
		AppLogger.d("967", "UserContentMenu.showFromView");
		UserContentMenu contentMenu = new UserContentMenu(ce, v);
		if (ce != null) {
			ce.decorateUserContentMenu(v.getContext(), contentMenu);
			contentMenu.show();
			AppLogger.d("967", "should have shown menu");
		} else {
			throw new IllegalStateException(NO_ELEMENT_ATTACHED_EXCEPTION_MESSAGE);
		}
		return contentMenu;
	}

	/**
	 * Matches chapters not yet started; calculateDuration uses it to sum the minutes still to
	 * download.
	 */
	private Predicate<Section> mReadyToDownloadPredicate =
					section -> section.getDownloadStatus() == Downloadable.Status.NOT_STARTED;
	/**
	 * Matches chapters whose download failed.
	 */
	private Predicate<Section> mOkToRetryPredicate =
					section -> section.getDownloadStatus() == Downloadable.Status.ERROR;


	/**
	 * Dismissal is the only place the receivers are unregistered.
	 */
	private PopupMenu.OnDismissListener mOnDismissListener = menu -> unregisterReceivers();
	private AnalyticsFacadeUserContentMenu mAnalyticsFacadeUserContentMenu;
	/**
	 * Rebuilds only for broadcasts about this element or one of its chapters; intents without an
	 * identifier are ignored.
	 */
	private BroadcastReceiver mDownloadsModifiedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String identifier = intent.getStringExtra("EXTRA_IDENTIFIER");

			if (identifier != null && mContentElement != null) {
				boolean needsUpdate = identifier.equals(mContentElement.getIdentifier());

				// check if any chapter ids have changed...
				if (!needsUpdate && isInVideoDetail() && !CollectionUtils.isNullOrEmpty(getChapters())) {
					List<Section> chapters = getChapters();
					for (Section chapter : chapters) {
						if (chapter != null && identifier.equals(chapter.getIdentifier())) {
							needsUpdate = true;
							break;
						}
					}
				}

				if (needsUpdate) {
					buildMenu();
				}
			}
		}
	};
	/**
	 * Any playlist or connectivity broadcast rebuilds the whole menu unconditionally.
	 */
	private BroadcastReceiver mRebuildMenuReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			buildMenu();
		}
	};
}
