package oreilly.queue.playlists;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.MutableLiveData;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.data.entities.utils.Exceptions;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.data.sources.local.transacter.readers.GetPlaylistsReader;
import oreilly.queue.data.sources.local.transacter.writers.SavePlaylistsWriter;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.os.AsyncOp;
import oreilly.queue.os.DeterminativeAsyncOp;

import org.joda.time.DateTime;

import retrofit2.Response;

/**
 * Class to represent all the playlists for the user
 */
public class PlaylistManifest {

    public static final String INTENT_ITEMS_FETCH_ATTEMPTED =
            PlaylistManifest.class.getCanonicalName() + ":INTENT_ITEMS_FETCH_ATTEMPTED";
    public static final String INTENT_ITEMS_FETCHED =
            PlaylistManifest.class.getCanonicalName() + ":INTENT_ITEMS_FETCHED";
    public static final String INTENT_ITEMS_READ =
            PlaylistManifest.class.getCanonicalName() + ":INTENT_ITEMS_READ";
    public static final String INTENT_ITEMS_UPDATED =
            PlaylistManifest.class.getCanonicalName() + ":INTENT_ITEMS_UPDATED";
    public static final String INTENT_EXCEPTION =
            PlaylistManifest.class.getCanonicalName() + ":INTENT_EXCEPTION";
    public static final String EXTRA_EXCEPTION =
            "EXTRA_EXCEPTION";
    public static final String EXTRA_PLAYLIST_ID =
            "EXTRA_PLAYLIST_ID";

    /**
     * Passed as the since-date, so the server is asked for every playlist rather than for recent
     * changes only.
     */
    public static final DateTime UNIX_EPOCH_DATE =
            new DateTime("1970-01-01T00:00:00Z");

    /* instance variables */
    private final List<Playlist> mPlaylists =
            new ArrayList<>();

    private Context mContext;
    /**
     * Rebuilt from mPlaylists by registerPlaylists(), so it must be refreshed after every change
     * to the list.
     */
    private Map<String, Playlist> mPlaylistMap =
            new HashMap<>();
    private AsyncOp mLastFetchOp;

    private boolean mHasFetched;
    private boolean mHasRead;
    private boolean mIsFetching;
    private boolean mIsErrored;

    public PlaylistManifest(Context context) {
        mContext = context;
    }

    private void addAllPlaylists(List<Playlist> playlists) {
        for (Playlist playlist : playlists) {
            if (playlist != null) {
                mPlaylists.add(playlist);
            } else {
                AppLogger.e(new IllegalStateException("Attempting to add " +
                        "null playlist to manifest"));
            }
        }
    }

    /**
     * Stamps each playlist with the current user id and indexes it by identifier; for duplicate
     * identifiers the later entry in the list wins the map slot.
     */
    private void registerPlaylists() {
        mPlaylistMap.clear();
        QueueApplication app = QueueApplication.Companion.from(mContext);
        String userId = app.getUser().getIdentifier();
        for (Playlist playlist : mPlaylists) {
            if (playlist == null) {
                AppLogger.e(new IllegalStateException("Attempting to register a null playlist"));
                continue;
            }

            playlist.setUserId(userId);
            mPlaylistMap.put(playlist.getIdentifier(), playlist);
            removeDuplicatePlaylistItems(playlist);
        }
    }

    /**
     * Keeps the first item for each API URL and drops later repeats, preserving order; for example
     * URLs a, b, a, c become a, b, c.
     */
    private void removeDuplicatePlaylistItems(Playlist playlist) {
        Set<String> contentElementIds = new HashSet<>();
        Iterator<ContentElement> iter = playlist.getContentElements().iterator();

        while (iter.hasNext()) {
            ContentElement contentElement = iter.next();
            if (! contentElementIds.add(contentElement.getApiUrl())) {
                iter.remove();
            }
        }
    }

    /**
     * Method to add the playlist to the playlist manifest.
     * @param playlist The playlist to add.
     */
    public synchronized void add(Playlist playlist) {
        if (playlist == null) {
            AppLogger.e(new IllegalStateException("Trying to add a null playlist"));
            return;
        }
        // Inserted at the front so a new playlist appears first until sort() is called.
        mPlaylists.add(0, playlist);
        registerPlaylists();
        broadcastItemsUpdated();
    }

    /**
     * Throw an exception if the fetch op was cancelled or null.
     * @throws Exception
     */
    public void assertFetchWasNotCancelled() throws Exception {
        // A null op counts as cancelled, so this also throws after cancelFetch() or reset().
        if (mLastFetchOp == null || mLastFetchOp.isCancelledOrInterrupted()) {
            throw new IllegalStateException("Fetch op was cancelled");
        }
    }

    /**
     * Broadcast an exception message.
     * @param e The exception that will be broadcast.
     */
    public void broadcastException(Exception e) {
        AppLogger.d(this, "broadcasting exception");
        Intent intent = new Intent(INTENT_EXCEPTION);
        intent.putExtra(EXTRA_EXCEPTION, Exceptions.describe(e));
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Broadcast that a fetch attempt was made.
     */
    public void broadcastFetchAttempted() {
        Intent intent = new Intent(INTENT_ITEMS_FETCH_ATTEMPTED);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Broadcast that a fetch is complete.
     */
    public void broadcastFetchComplete() {
        Intent intent = new Intent(INTENT_ITEMS_FETCHED);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Broadcast that playlist items have been updated.
     */
    public void broadcastItemsUpdated() {
        Intent intent = new Intent(INTENT_ITEMS_UPDATED);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Broadcast that the read operation is complete.
     */
    public void broadcastReadComplete() {
        AppLogger.d(this, "broadcasting read complete");
        Intent intent = new Intent(INTENT_ITEMS_READ);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    /**
     * Cancel the fetching of playlists.
     */
    public void cancelFetch() {
        if (mLastFetchOp != null) {
            mLastFetchOp.cancel(true);
            mLastFetchOp = null;
            mIsFetching = false;
        }
    }

    /**
     * Get the playlists for the user from the server.
     * @return True if a fetch was started.
     */
    public boolean fetch() {
        return fetch(null);
    }

    /**
     * Get the playlists for the user from the server, posting them to the given observable.
     * @param observable Instance of LiveData that receives the fetched playlists; may be null.
     * @return True if a fetch was started.
     */
    public boolean fetch(MutableLiveData<List<Playlist>> observable) {
        // Returns false without starting anything while a fetch is running, so concurrent callers
        // share one request.
        AppLogger.d(this, "fetch");
        if (mIsFetching) {
            AppLogger.d(this, "already fetching, fast failing");
            return false;
        }
        mIsFetching = true;
        mLastFetchOp = new FetchOp(observable);
        mLastFetchOp.start();
        return true;
    }

    /**
     * Gets the playlist with the given ID.
     * @param id the ID to look up.
     * @return The playlist with the given ID.
     */
    public Playlist getPlaylistById(String id) {
        return mPlaylistMap.get(id);
    }

    /**
     * Gets the playlist mapped to its unique ID.
     * @return The map containing all of the playlists.
     */
    public Map<String, Playlist> getPlaylistMap() {
        // Returns the live map, not a copy; callers see later rebuilds.
        return mPlaylistMap;
    }

    /**
     * Get the playlists from the manifest.
     * @return List filled with Playlists.
     */
    public List<Playlist> getPlaylists() {
        // Returns the live backing list, which background operations clear and refill.
        return mPlaylists;
    }

    /**
     * @return true if there are no playlists in this manifest.
     */
    public boolean isEmpty() {
        return mPlaylists.isEmpty();
    }

    /**
     * @return true once playlists were fetched from the server.
     */
    public boolean hasFetched() {
        return mHasFetched;
    }

    /**
     * @return true once the manifest was filled from the database or the server.
     */
    public boolean hasPopulatedManifest() {
        return mHasRead || mHasFetched;
    }

    /**
     * @return true if the last fetch failed.
     */
    public boolean isErrored() {
        return mIsErrored;
    }

    /**
     * @return true if there's currently a fetch operation in progress.
     */
    public boolean isFetching() {
        return this.mIsFetching;
    }

    /**
     * Method to retrieve all playlists from the database and adding them to the manifest.
     */
    public synchronized void populateFromDatabase() {
        AppLogger.d("1396", "populateFromDatabase");
        QueueApplication app = QueueApplication.Companion.from(mContext);
        String userId = app.getUser().getIdentifier();
        Transacter transacter = app.getTransacter();
        GetPlaylistsReader reader = new GetPlaylistsReader(userId);
        // Clears before reading, so a failed read leaves the manifest empty.
        mPlaylists.clear();
        addAllPlaylists(transacter.read(reader));
        AppLogger.d("1396", "playlist count: " + mPlaylists.size());
        registerPlaylists();
        transacter.close();
    }

    /**
     * Method to retrieve all playlists from the server and adding them to the manifest.
     */
    public void populateFromServer() throws Exception {
        AppLogger.d("1396", "populateFromServer");
        QueueApplication application = QueueApplication.Companion.from(mContext);
        if (! application.getNetworkState().hasConnection()) {
           throw new IllegalStateException("No connection, cannot fetch playlists from server");
        }

        // Without the playlist view permission the list is emptied and no request is made; the map
        // is not rebuilt here.
        if (! application.getUser().getJwt().hasPermissionToView("plyls")) {
            mPlaylists.clear();
            return;
        }

        Response response = application.getServiceStore().getMobilePlaylistsService()
                .getPlaylists(UNIX_EPOCH_DATE).execute();
        AppLogger.d("1396", "code: " + response.code());
        // A 304 means nothing changed, so existing playlists are kept and the fetch still counts
        // as done.
        if (response.code() == 304) {
            mHasFetched = true;
            return;
        } else if (! response.isSuccessful() || response.body() == null) {
            AppLogger.d("1396", "response not successful");
            throw new IllegalStateException("Could not fetch Playlists from server");
        }
        synchronized (this) {
            mPlaylists.clear();
            addAllPlaylists((List<Playlist>) response.body());
            AppLogger.d("1396", "playlist count: " + mPlaylists.size());
            registerPlaylists();
        }
        mHasFetched = true;
    }

    /**
     * Read the current playlist manifest from the database, without sending updates to observers.
     */
    public void read() {
        AppLogger.d("1396", "PM read");
        ReadOp task = new ReadOp(false);
        task.start();
    }

    /**
     * Method to remove the playlist from the playlist manifest.
     * @param playlist The playlist to remove.
     */
    public synchronized void remove(Playlist playlist) {
        if (playlist == null) {
            AppLogger.e(new IllegalStateException("Trying to remove a null playlist"));
            return;
        }
        mPlaylists.remove(playlist);
        registerPlaylists();
        broadcastItemsUpdated();
    }

    /**
     * Reset the playlist manifest by clearing all the playlists.
     */
    public synchronized void reset() {
        // Cancels first so a running fetch stops before the state it would write back is cleared.
        cancelFetch();
        mPlaylists.clear();
        mPlaylistMap.clear();
        mLastFetchOp = null;
        mHasFetched = false;
        mHasRead = false;
        mIsFetching = false;
    }

    /**
     * Method to save all of the playlists in the manifest to the database.
     */
    public synchronized void saveToDatabase() {
        AppLogger.d("1396", "saveToDatabase");
        QueueApplication app = QueueApplication.Companion.from(mContext);
        String userId = app.getUser().getIdentifier();
        Transacter transacter = app.getTransacter();
        transacter.write(new SavePlaylistsWriter(mContext, mPlaylists, userId));
        transacter.close();
    }

    /**
     * Method to sort the playlists in the manifest.
     */
    public synchronized void sort() {
        /* sort the user playlists */
        Collections.sort(mPlaylists);
    }

    private class FetchOp extends DeterminativeAsyncOp<Void> {

        /* instance variables */
        private MutableLiveData<List<Playlist>> mObservable;

        /* constructor */
        public FetchOp(MutableLiveData<List<Playlist>> observable) {
            mObservable = observable;
        }

        /* overridden from superclass */
        @Override
        public Void generateResultOnBackgroundThread() throws Exception {
            AppLogger.d("1396", "FetchOp generateResultOnBackgroundThread");
            assertIsNotCancelled();
            // Fetching state is set again on the background thread in case the op was started
            // directly rather than through fetch().
            mIsFetching = true;
            try {
                populateFromServer();
                if (mObservable != null) {
                    mObservable.postValue(mPlaylists);
                }
                // Skips saving if the fetch was cancelled meanwhile, so reset data is not written
                // back to the database.
                assertFetchWasNotCancelled();
                saveToDatabase();
            } finally {
                // Always reloads from the database, even on failure, so the manifest reflects
                // stored data whatever happened on the server.
                populateFromDatabase();
            }
            return null;
        }

        /* overridden from superclass */
        @Override
        public void onFailedToGenerateResult(Exception e) {
            AppLogger.d("1148", Exceptions.describe(e));
            AppLogger.stackTrace(e);
            broadcastFetchAttempted();
            broadcastException(e);
            mIsErrored = true;
            // Clears the running state so a later fetch() is allowed to start.
            mIsFetching = false;
            mLastFetchOp = null;
        }

        /* overridden from superclass */
        @Override
        public void onResultGenerated(Void result) {
            broadcastFetchAttempted();
            broadcastFetchComplete();
            mIsErrored = false;
            mIsFetching = false;
            mLastFetchOp = null;
        }
    }

    public class ReadOp extends DeterminativeAsyncOp<Void> {

        /* instance variables */
        private boolean mFetchAfter;
        private MutableLiveData<List<Playlist>> mObservable;

        public ReadOp(boolean fetchAfter) {
            this(fetchAfter, null);
        }

        public ReadOp(boolean fetchAfter, MutableLiveData<List<Playlist>> observable) {
            super();
            AppLogger.d("1396", "new ReadOp instantiated.  Fetch after? " + fetchAfter);
            mFetchAfter = fetchAfter;
            mObservable = observable;
        }

        @Override
        public Void generateResultOnBackgroundThread() throws Exception {
            AppLogger.d("1396", "reading");
            populateFromDatabase();
            if (mObservable != null) {
                mObservable.postValue(mPlaylists);
            }
            return null;
        }

        @Override
        public void onFailedToGenerateResult(Exception e) {
            broadcastException(e);
            AppLogger.d(this, "failed to read playlist items from db: " +
                    Exceptions.describe(e));
            AppLogger.e("Failed to read " + e.getMessage());
        }

        @Override
        public void onResultGenerated(Void result) {
            /* notify that read is complete */
            broadcastReadComplete();
            mHasRead = true;

            /* fetch, if indicated and if the server has not been fetched yet */
            if (mFetchAfter && !mHasFetched) {
                fetch();
            }
        }
    }
}
