/*
 * Shows a playlist's content elements in a RecyclerView, where many entries start as stubs
 * carrying only an API URL and are filled in later by batched metadata requests. The playlist
 * comes from a PlaylistProvider and holds the full ordered element list; mUrlToContentElementMap
 * holds the loaded elements by URL, mUrlOrIdentifierToPositionMap maps URLs and identifiers to
 * indices in the full list, and mFilteredItemUrls holds the URLs actually shown, in row order. A
 * refresh runs readThenFetch on an AsyncOp: it fetches from the server, saves and rereads owned or
 * followed playlists from the database, registers and indexes the elements, rebuilds the shown
 * URLs, then sends metadata batches of up to twenty URLs. MetadataCallback swaps the returned
 * elements in for the stubs and hides URLs that got no metadata. Most methods call getPlaylist()
 * without a null check, so a provider must be set before they run, and a filter query must be set
 * before the filtering methods run.
 */
package oreilly.queue.playlists;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.core.view.ViewCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.common.base.Objects;
import com.quadalor.queue.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oreilly.queue.QueueApplication;
import oreilly.queue.accessibility.OverflowActionsAccessibilityDelegate;
import oreilly.queue.analytics.AmplitudeHelper;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.content.BaseContentElementAdapter;
import oreilly.queue.content.BaseContentElementAdapterInterface;
import oreilly.queue.content.ContentElementItemHolder;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.chaptercollection.Book;
import oreilly.queue.data.entities.content.ContentCollection;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.history.ContentElementsFilterQuery;
import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.data.entities.playlists.Playlists;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Dates;
import oreilly.queue.data.entities.utils.Exceptions;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.data.sources.remote.playlists.MetadataRequestBody;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.os.AsyncOp;
import oreilly.queue.usercontent.UserContentMenu;
import oreilly.queue.utils.ExtensionsKt;
import oreilly.queue.widget.ReorderHandle;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PlaylistAdapter extends BaseContentElementAdapter<PlaylistAdapter.ItemHolder> implements ItemTouchHelperAdapter {
    /**
     * Largest number of URLs sent in one metadata request; fetchMissingItemsAndMetadata sends a
     * body as soon as it reaches this size, so 45 stubs go out as batches of 20, 20 and 5.
     */
    public static final int METADATA_BATCH_SIZE = 20;
    private Activity mActivity;
    private Context mContext;
    /**
     * API URLs of the shown rows, in row order. getItemCount and getContentElement read only this
     * list, so adapter positions index it and not the playlist. The same instance is cleared and
     * refilled, which means getFilteredItemUrls callers see every later change.
     */
    private final List<String> mFilteredItemUrls;
    /**
     * Keys are API URLs and also identifiers, both mapped to indices in the playlist's full
     * element list rather than to filtered row positions. indexPositions rebuilds it, and
     * hideItems, updateContentElements, remove and updateItemProgress use it to find the row to
     * notify.
     */
    private final Map<String, Integer> mUrlOrIdentifierToPositionMap = new HashMap<>();
    /**
     * Holds loaded, non-stub elements by API URL. registerContentElements adds or overwrites
     * entries but never removes one, so a URL keeps the last loaded element it was given.
     */
    private final Map<String, ContentElement> mUrlToContentElementMap = new HashMap<>();
    /**
     * While true, stub rows collapse and loaded elements that are not available offline are dimmed
     * and open a no-connection dialog.
     */
    private boolean mIsOffline;
    /**
     * URLs whose metadata request failed or came back without them. Stub rows with these URLs
     * collapse to zero height, and a URL is taken out again once metadata for it arrives in
     * updateContentElements.
     */
    private Set<String> mUrlsToHide = new HashSet<>();
    private PlaylistProvider mPlaylistProvider;
    private Listener mListener;
    // Pending metadata calls; canceled via #destroy.
    private Set<Call> mPendingCalls = new HashSet<>();
    private OnItemDragListener mOnItemDragListener;
    private boolean mIsInEditMode;
    /**
     * Stays null until setFilterQuery is called; applyFilterQuery, setFilteredResults and
     * setInEditMode dereference it.
     */
    private ContentElementsFilterQuery mContentElementsFilterQuery = null;

    /**
     * Keeps the activity for dialogs and Amplitude events, and the context for strings and
     * application lookups. getItemCount counts only mFilteredItemUrls, which starts empty, so no
     * rows appear until the shown URLs are populated.
     */
    public PlaylistAdapter(Activity activity, Context context,
            @NotNull List<? extends ContentElement> initialItems) {
        super(initialItems);
        mFilteredItemUrls = new ArrayList<>();
        mActivity = activity;
        mContext = context;
    }

    /**
     * Rebuilds the shown URLs from the query's result over the full element list, and does nothing
     * when there is no playlist. It does not notify the adapter itself; add and remove do that
     * afterwards.
     */
    public void applyFilterQuery() {
        if (getPlaylist() == null) return;
        populateFilteredItems(mContentElementsFilterQuery.applyFilters(getPlaylist().getContentElements()));
    }

    /**
     * Shows every playlist element with no filter applied, in playlist order.
     */
    public void populateFilteredItems() {
        if (getPlaylist() == null) return;
        populateFilteredItems(getPlaylist().getContentElements());
    }

    /**
     * Leaves mActivity and mContext unset, and the metadata requests, dialogs and analytics in
     * this class read them.
     */
    public PlaylistAdapter(@NotNull List<? extends ContentElement> initialItems) {
        super(initialItems);
        mFilteredItemUrls = new ArrayList<>();
    }

    /**
     * Sets the search text on the current query, then rebuilds the shown URLs from it.
     */
    public void applyFilterQuery(String filter) {
        mContentElementsFilterQuery.setSearchQuery(filter);
        applyFilterQuery();
    }

    /**
     * Left empty because onBindViewHolder does all row decoration.
     */
    @Override
    public void decorateListItem(@NotNull ItemHolder holder, @NotNull ContentElement element, int position) {

    }

    @Override
    public ItemHolder onCreateViewHolder(final ViewGroup parent, final int i) {
        // Every row inflates the same layout, so the view type argument is ignored.
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_playlist_item, parent, false);
        return new ItemHolder(view);
    }

    /**
     * Removes null entries from the given list in place, and when that list is the playlist's own
     * list the playlist itself changes. It then copies each element's API URL in order, reindexes
     * and broadcasts a local item-count change. For example, [A, null, B] becomes [A, B] and the
     * shown URLs become [urlA, urlB].
     */
    public void populateFilteredItems(List<? extends ContentElement> contentElements) {
        AppLogger.d("2825", "populateFilteredItems num items " + contentElements.size());
        // The list is final and shared through getFilteredItemUrls, so it is emptied and refilled
        // rather than replaced.
        if (mFilteredItemUrls != null && !mFilteredItemUrls.isEmpty()) mFilteredItemUrls.clear();
        contentElements.removeAll(Collections.singleton(null));
        CollectionUtils.map(contentElements, ContentElement::getApiUrl, mFilteredItemUrls);
        // indexPositions reads the full playlist list, not this argument, so the map of positions
        // always describes the unfiltered order.
        indexPositions();
        Intent intent = new Intent(ContentCollection.INTENT_ITEM_COUNT_CHANGED);
        LocalBroadcastManager.getInstance(QueueApplication.Companion.getInstance()).sendBroadcast(intent);
    }

    @Override
    public void onBindViewHolder(@NotNull final ItemHolder holder, final int position) {
        try {
            final ContentElement contentElement = getContentElement(position);
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemView.setTag(position);
            // getContentElement returns null when the URL has no registered loaded element, so
            // null and stub both show the waiting placeholder.
            if (contentElement == null || contentElement.isStub()) {
                holder.readyContainer.setOnClickListener(null);
                holder.readyContainer.setVisibility(View.GONE);
                holder.waitingContainer.setVisibility(View.VISIBLE);
                // A stub collapses when offline because it cannot be loaded, or when its URL is in
                // the hide set. A null element has no URL to check, so it collapses whenever any
                // URL is waiting to be hidden.
                if (
                        mIsOffline ||
                        (contentElement != null && mUrlsToHide.contains(contentElement.getApiUrl())) ||
                        (contentElement == null && !mUrlsToHide.isEmpty())) {
                    holder.itemView.setVisibility(View.GONE);
                    holder.itemView.getLayoutParams().height = 0;
                }
            } else {
                holder.waitingContainer.setVisibility(View.GONE);
                holder.readyContainer.setVisibility(View.VISIBLE);
                // An element that cannot be opened offline still gets its standard decoration but
                // is shown at half opacity, and a tap shows the no-connection dialog.
                if (mIsOffline && !ExtensionsKt.isAvailableOffline(contentElement)) {
                    AppLogger.d(this, "no connection, element is not available offline, should be hiding context menu. "
                            + contentElement.getTitle());
                    BaseContentElementAdapterInterface.Companion.decorateStandardViews(contentElement, holder, position);
                    holder.readyContainer.setAlpha(0.5f);
                    holder.readyContainer.setTag(null);
                    holder.readyContainer.setOnClickListener(mOfflineClickListener);
                } else {
                    holder.readyContainer.setTag(position);
                    // The lambda captures the element and position of this bind, and a later
                    // rebind replaces it.
                    holder.readyContainer.setOnClickListener(view -> {
                        listItemClickListener(view, contentElement, position, holder);
                    });
                    holder.readyContainer.setAlpha(1.0f);
                    BaseContentElementAdapterInterface.Companion.decorateStandardViews(contentElement, holder, position);
                }
                // for accessibility talkback support
                holder.overflowView.setTag(contentElement);
                // The overflow view's tag holds the element, so the shared menu handler gets it
                // from the view alone.
                holder.overflowView.setOnClickListener(UserContentMenu::showFromView);
                if (OverflowActionsAccessibilityDelegate.Companion.isTalkBackAccessibilityEnabled()) {
                    // With TalkBack on, the tag set just above is replaced by the element so that
                    // mOnLongClickListener finds a non-null tag and opens the menu.
                    holder.readyContainer.setTag(contentElement);
                    ViewCompat.setAccessibilityDelegate(
                            holder.readyContainer, new OverflowActionsAccessibilityDelegate());
                    holder.readyContainer.setOnLongClickListener(mOnLongClickListener);
                }
            }
            // Both calls also run for stub rows, and updateOverflowState then receives a null
            // element.
            updateForEditMode(holder);
            updateOverflowState(holder.overflowView, contentElement);
        } catch (IndexOutOfBoundsException exception) {
            // Suppresses a crash on IOOBE; the exception is only logged.
            AppLogger.e(exception);
        }
    }

    /**
     * Only acts when the view carries a tag. Returning true consumes the long press, and returning
     * false lets default handling go on.
     */
    private View.OnLongClickListener mOnLongClickListener = view -> {
        if (view.getTag() != null) {
            UserContentMenu.showFromView(view);
            return true;
        }
        return false;
    };

    /**
     * Replaces the normal item click for elements that cannot be opened without a connection.
     */
    private final View.OnClickListener mOfflineClickListener = view -> {
        QueueApplication.Companion.from(mContext)
                .getDialogProvider()
                .showMessage(R.string.error_server_no_connection, R.string.usercontentcollections_need_connection_to_view);
    };

    /**
     * Does nothing for a null view. The text uses the plural form chosen for the follower count,
     * and the icon goes at the start edge: the follower drawable when isFollowerView is true,
     * otherwise the sharing-mode drawable. If the followers resource fails to load, it returns
     * after setting only the text.
     */
    public static void decorateFollowerTextView(
            TextView textView, boolean isFollowerView, int iconColor, Playlist playlist) {
        if (textView == null) {
            return;
        }
        Context context = textView.getContext();

        // getQuantityString picks the plural form by count, for example the singular for 1 and the
        // plural for 0 or 5, depending on the locale's rules.
        String followerText = context.getResources().getQuantityString(R.plurals.follower, playlist.getFollowerCount());
        textView.setText(
                context.getString(R.string.playlist_follower_count_placeholder, playlist.getFollowerCount(), followerText));
        Drawable drawable = null;
        if (isFollowerView) {
            drawable = ResourcesCompat.getDrawable(context.getResources(), R.drawable.ic_followers_dark, context.getTheme());
            if (drawable == null) {
                return;
            }
            drawable.setTint(iconColor);
            drawable = playlist.getFollowerDrawable(context, iconColor);
        } else {
            drawable = playlist.getSharingModeDrawable(context, iconColor);
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(
                drawable,
                null,
                null,
                null);
    }

    /**
     * Copies ownership, following state and description from the manifest's playlist with the same
     * identifier. When the manifest has none, the playlist is marked neither owned nor followed
     * and its description is left unchanged.
     */
    public static void decorateFromManifest(Context context, Playlist playlist) {
        Playlist playlistFromManifest =
                QueueApplication.Companion.from(context).getPlaylistManifest().getPlaylistById(playlist.getIdentifier());
        if (playlistFromManifest == null) {
            playlist.setOwned(false);
            playlist.setFollowing(false);
            return;
        }
        playlist.setOwned(playlistFromManifest.isOwned());
        playlist.setFollowing(playlistFromManifest.isFollowing());
        playlist.setDescription(playlistFromManifest.getDescription());
    }

    /**
     * Computes the requested URLs minus the returned ones and hides the rest. It works on a copy
     * so the request body's list is not altered. For a request of [u1, u2, u3] and a response with
     * u1 and u3, only u2 is hidden. List.remove drops one occurrence per returned element.
     */
    private void findItemsWithoutMetadataResponseAndHide(List<? extends ContentElement> metadataResponse, List<String> requestUrls) {
        List<String> copyOfRequestUrls = new ArrayList<>(requestUrls);
        AppLogger.d("2825", "all urls: " + copyOfRequestUrls);
        for (ContentElement contentElement : metadataResponse) {
            AppLogger.d("2825", "removing " + contentElement.getApiUrl());
            copyOfRequestUrls.remove(contentElement.getApiUrl());
        } // so copyOfRequestUrls will be everything that wasn't in the response here
        hideItems(copyOfRequestUrls);
    }

    /**
     * Null when no provider is set.
     */
    private Playlist getPlaylist() {
        return mPlaylistProvider != null ? mPlaylistProvider.getPlaylist() : null;
    }

    /**
     * Records the URLs first so later binds of those rows collapse them. Only URLs already indexed
     * get an immediate notifyItemChanged, at their index in the full playlist list.
     */
    private void hideItems(List<String> urls) {
        AppLogger.d("2825", "hideItems: " + urls);
        mUrlsToHide.addAll(urls);
        for (String url : urls) {
            Integer index = mUrlOrIdentifierToPositionMap.get(url);
            AppLogger.d("2825", "hiding item at position " + index);
            if (index != null) {
                notifyItemChanged(index);
            }
        }
    }

    /**
     * This method simply reads from the local database and does not do a strict validation of currently
     * cached content.
     */
    private void readAsync() {
        // Runs the database read on an AsyncOp. On failure it logs the error and gives the
        // listener a message built with the playlist title.
        new AsyncOp() {
            @Override
            public void performWorkInBackgroundThread() {
                try {
                    populateFromDatabase();
                } catch (Exception exception) {
                    AppLogger.d(PlaylistAdapter.this, Exceptions.describe(exception));
                    if (mListener != null) {
                        Exception derivedException = new Exception(
                                mContext.getString(
                                        R.string.playlists_refresh_error_message,
                                        getPlaylist().getTitle()
                                )
                        );
                        mListener.onException(derivedException);
                    }
                }
            }
        }.start();
    }

    /**
     * Blocks, so it runs inside readThenFetchAsync. The try block fetches from the server and, for
     * owned or followed playlists, saves each element and records parent issued dates. The finally
     * block runs even when the server step throws, so local items are still read, registered,
     * indexed, shown and sent for metadata before the exception reaches the caller.
     */
    private void readThenFetch() throws Exception {
        AppLogger.d("2825", "readThenFetch, has items: " + getPlaylist().getContentElements().size());

        // Only owned or followed playlists are saved to and reread from the local database.
        boolean playlistIsUserContent =
            getPlaylist().isOwned() || getPlaylist().isFollowing();

        // keys are parentIdentifier, issuedDate
        Map<String, DateTime> parentIdentifierToDateLookupMap = new HashMap<>();

        try {
            List<String> identifiersFromServer = getIdentifiersFromServer();

            AppLogger.d("2825", "urls from server: " + identifiersFromServer);

            if (playlistIsUserContent) {
                // Update content elements identifiers with the identifiers from the server
                getPlaylist().updateLocalIdentifiers(identifiersFromServer);
                // Runs only after updateLocalIdentifiers, so each save uses the identifiers
                // returned by the server.
                for (int i = 0; i < getPlaylist().getContentElements().size(); i++) {
                    ContentElement contentElement = getPlaylist().getContentElements().get(i);
                    // Save to the content table by user identifier
                    String userIdentifier = QueueApplication.Companion.getInstance().getUser().getIdentifier();
                    QueueApplication.Companion.getInstance().getContentElementRepository().save(
                            userIdentifier != null ? userIdentifier : "", contentElement, false);
                    // Examine the content element, add its parent identifier and issued date to the map if it exists. Used later.
                    if (!Objects.equal(contentElement.getParentIdentifier(), "")) {
                        parentIdentifierToDateLookupMap.put(contentElement.getParentIdentifier(), contentElement.getIssuedDate());
                    }
                }
            }
        } finally {
            AppLogger.d("2825", "readThenFetch, after getIdentifiers from server, has items: " + getPlaylist().getContentElements().size());
            AppLogger.d("2825", "readThenFetch, element urls: " + CollectionUtils.map(getPlaylist().getContentElements(), ContentElement::getApiUrl, new ArrayList<>()));

            if (playlistIsUserContent) {
                // Reads the playlist items from the database
                QueueApplication.Companion.from(mContext).getContentElementRepository().readPlaylistItems(getPlaylist());

                for (int i = 0; i < getPlaylist().getContentElements().size(); i++) {
                    ContentElement contentElement = getPlaylist().getContentElements().get(i);
                    QueueApplication.Companion.from(mContext).getContentElementRepository().readIssuedDate(contentElement);
                    // a missing issuedDate defaults to the parent's issuedDate
                    if (contentElement.getIssuedDate() == null) {
                        // The lookup gives null for a parent not recorded above, which includes
                        // every parent when the server step threw, and the date then stays null.
                        contentElement.setIssuedDate(parentIdentifierToDateLookupMap.get(contentElement.getParentIdentifier()));
                    }
                }
                AppLogger.d("2825", "readThenFetch, after readItems, element urls: " + CollectionUtils.map(getPlaylist().getContentElements(), ContentElement::getApiUrl, new ArrayList<>()));
            }

            // Maps the URLs of the content elements to the elements themselves (mUrlToContentElementMap)
            registerContentElements();
            // Maps both URL and identifier to the item position
            indexPositions();
            // Shows all elements unfiltered, ignoring any active filter query.
            populateFilteredItems();
            if (mListener != null) {
                mListener.onUpdated();
            }
            // Requests metadata for the stub content elements
            fetchMissingItemsAndMetadata();
        }
    }

    /**
     * Does nothing without a playlist. Otherwise it records a Firebase "view_item" event and an
     * Amplitude event, and adds productType and formatType to each only when the element has those
     * values.
     */
    private void recordFirebaseAnalytics(ContentElement contentElement) {
        Playlist playlist = getPlaylist();
        if (playlist == null) return;
        Map<String, Object> firebaseParams = new HashMap<>();
        firebaseParams.put("item_id", contentElement.getIdentifier());
        firebaseParams.put("item_name", contentElement.getTitle());
        firebaseParams.put("item_category", contentElement.getFormat());
        firebaseParams.put("payment_type", playlist.getPlaylistTypeForAnalytics());
        if (contentElement.getUpstreamType() != null) {
            firebaseParams.put("productType", contentElement.getUpstreamType());
        }
        if (contentElement.getUpstreamMarketingType() != null) {
            firebaseParams.put("formatType", contentElement.getUpstreamMarketingType());
        }
        new AnalyticsEvent("view_item", firebaseParams).recordFirebaseEvent(mContext);

        // Section instances are recorded as "View Content" and every other element as "View
        // Content Title".
        String amplitudeContentContentSelected =
                (contentElement instanceof Section)
                        ? "View Content"
                        : "View Content Title";
        Map<String, Object> amplitudeParams = new HashMap<>();
        amplitudeParams.put("titleId", contentElement.getIdentifier());
        amplitudeParams.put("title", contentElement.getTitle());
        // The format and video classification are first combined by the ExtensionsKt helper, and
        // the result is then mapped to Amplitude's format name.
        amplitudeParams.put("contentType",
                AmplitudeHelper.INSTANCE.getAmplitudeFormat(
                        ExtensionsKt.convertVideoContentTypeToCourse(
                                contentElement.getFormat(),
                                contentElement.getVideoClassification()
                        )
                )
        );
        if (contentElement.getUpstreamType() != null) {
            amplitudeParams.put("productType", contentElement.getUpstreamType());
        }
        if (contentElement.getUpstreamMarketingType() != null) {
            amplitudeParams.put("formatType", contentElement.getUpstreamMarketingType());
        }
        new AnalyticsEvent(amplitudeContentContentSelected, amplitudeParams).recordAmplitudeEvent(mActivity);
    }

    /**
     * onCallsComplete fires each time the set becomes empty, so with overlapping batches it fires
     * once the last outstanding call has answered. The callbacks call this before applying their
     * response, so the notice comes before that batch's elements are stored.
     */
    private void removePendingCall(Call call) {
        mPendingCalls.remove(call);
        if (mPendingCalls.isEmpty() && mListener != null) {
            mListener.onCallsComplete();
        }
    }

    /**
     * Saves the non-stub content elements to the content table.
     */
    private void saveMetadata(List<ContentElement> contentElements) {
        for (ContentElement contentElement : contentElements) {
            AppLogger.d(2825, "should be saving content element: " + (contentElement == null ? "null" : contentElement.getClass()));
            // Stubs carry no metadata, so only loaded elements are written.
            if (contentElement == null || contentElement.isStub()) {
                continue;
            }
            AppLogger.d(2825, "not null, not stub, saving to content table");
            QueueApplication application = QueueApplication.Companion.from(mActivity);
            User user = application.getUser();
            // Saves with the flag set to true, while readThenFetch saves with false.
            application.getContentElementRepository().save(user.getIdentifier(), contentElement, true);
        }
    }

    /**
     * Moves the database writes off the calling thread, and the list is used as given.
     */
    private void saveMetadataAsync(final List<ContentElement> contentElements) {
        new AsyncOp() {
            @Override
            public void performWorkInBackgroundThread() {
                saveMetadata(contentElements);
            }
        }.start();
    }

    /**
     * Without a connection, the batch is dropped and the listener is told. No call is recorded in
     * that case, so this path never leads to onCallsComplete.
     */
    private void sendMetadataRequest(MetadataRequestBody body) {
        if (!QueueApplication.Companion.from(mContext)
                .getNetworkState()
                .hasConnection()) {
            if (mListener != null) {
                mListener.onException(new IllegalStateException(mContext.getString(R.string.error_server_no_connection)));
            }
            return;
        }

        // The callback keeps the request body so it can compare the URLs asked for with what comes
        // back.
        MetadataCallback callback = new MetadataCallback(body);
        QueueApplication application = QueueApplication.Companion.from(mContext);
        Call<List<ContentElement>> call = application.getServiceStore().getMetadataService().getMetadata(body);
        // The call is added before enqueue, so it is already in the set when its callback removes
        // it.
        mPendingCalls.add(call);
        call.enqueue(callback);
    }

    /**
     * Drops null entries, then replaces each element whose URL is indexed at that index in the
     * full list and rebinds that row. A Work also gets its topics decorated. Returned elements
     * whose URL is not indexed are not inserted but are still saved. Afterwards it re-registers,
     * reindexes, saves asynchronously and calls onUpdated.
     */
    private void updateContentElements(List<ContentElement> incomingElements) {
        incomingElements.removeAll(Collections.singleton(null));
        AppLogger.d(2825, "updateContentElements: " + incomingElements.size());
        for (ContentElement incomingElement : incomingElements) {
            AppLogger.d(2825, "Received contentElement with identifier: " + incomingElement.getIdentifier() + ":" + incomingElement.getClass().getSimpleName());

            Integer index = mUrlOrIdentifierToPositionMap.get(incomingElement.getApiUrl());
            if (index != null) {
                getPlaylist().getContentElements().set(index, incomingElement);
                if (incomingElement instanceof Work) {
                    Work work = (Work) incomingElement;
                    AppLogger.d(2825, "topics before: " + ServiceGenerator.getGson().toJson(work.getTopics()));
                    QueueApplication.Companion.from(mContext).getTopicManager().decorateTopics(work.getTopics());
                    AppLogger.d(2825, "topics after: " + ServiceGenerator.getGson().toJson(work.getTopics()));
                }
                notifyItemChanged(index);
            }

            // Once metadata arrives, the URL no longer collapses on later binds.
            if (mUrlsToHide.contains(incomingElement.getApiUrl())) {
                mUrlsToHide.remove(incomingElement.getApiUrl());
            }
        }
        // Re-registers so getContentElement now returns the loaded element instead of null for
        // these URLs.
        registerContentElements();
        indexPositions();
        saveMetadataAsync(incomingElements);
        if (mListener != null) {
            mListener.onUpdated();
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void updateForEditMode(ItemHolder holder) {
        View.OnTouchListener onTouchListener = null;
        View.OnClickListener onClickListener = null;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.reorderHandle.getLayoutParams();
        if (mIsInEditMode) {
            // In edit mode; show the drag handle and start a drag on touch down.
            holder.reorderHandle.setAlpha(1.0f);
            params.leftMargin = 0;
            // onClickListener is null here, so this clears the item click set during binding and
            // taps in edit mode do not open the element.
            holder.readyContainer.setOnClickListener(onClickListener);
            onTouchListener = (view, motionEvent) -> {
                if (mOnItemDragListener != null && motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    mOnItemDragListener.onStartDrag(holder);
                }
                // Returning false leaves the touch unconsumed, so the handle's own touch handling
                // still runs.
                return false;
            };
        } else {
            // Not in edit mode, hide the drag handle and shift it off screen with a negative margin.
            holder.reorderHandle.setAlpha(0.0f);
            params.leftMargin = -holder.itemView.getContext().getResources().getDimensionPixelSize(R.dimen.baseline_6x);
        }
        holder.reorderHandle.setOnTouchListener(onTouchListener);
        holder.reorderHandle.setLayoutParams(params);
    }

    private void updateOverflowState(View overflowView, ContentElement contentElement) {
        // The overflow menu shows only outside edit mode, and only when online or when the element
        // is available offline.
        boolean visible = !mIsInEditMode && (!mIsOffline || ExtensionsKt.isAvailableOffline(contentElement));
        overflowView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Reapplies the filter, announces an insertion at row 0 and reindexes. It therefore takes the
     * new element to be at the head of the shown list.
     */
    public void add() {
        applyFilterQuery();
        notifyItemInserted(0);
        indexPositions();
    }

    /**
     * Cancels every outstanding metadata call but does not empty the set itself.
     */
    public void destroy() {
        for (Call call : mPendingCalls) {
            call.cancel();
        }
    }

    /**
     * Walks the full element list. A stub is always requested. A loaded Section is requested again
     * when its work title or full path fails Strings.validate. With no qualifying items, no
     * request is sent and onCallsComplete does not fire.
     */
    public void fetchMissingItemsAndMetadata() {
        MetadataRequestBody body = new MetadataRequestBody();
        AppLogger.d("2825", "create MetaDataRequestBody, about to start iterating: " + getPlaylist().getContentElements().size());
        Iterator<ContentElement> iterator = getPlaylist().getContentElements().iterator();
        while (iterator.hasNext()) {
            ContentElement item = iterator.next();
            if (item.isStub()) {
                AppLogger.d("2825", "item is stub, get meta for it: " + item.getApiUrl());
                body.addUrl(item.getApiUrl());
            } else if (item instanceof Section) {
                if (!(Strings.validate(((Section) item).getWorkTitle()) && Strings.validate(((Section) item).getFullPath()))) {
                    body.addUrl(item.getApiUrl());
                }
            }
            // Checked after every item, so a batch never exceeds twenty URLs.
            if (body.getUrls().size() >= METADATA_BATCH_SIZE) {
                AppLogger.d("2825", "has batch size or more, send existing body and make new one");
                sendMetadataRequest(body);
                body = new MetadataRequestBody();
            }
        }
        // make sure there are no leftovers
        if (!body.getUrls().isEmpty()) {
            AppLogger.d("2825", "an existing body has URLs, send it");
            sendMetadataRequest(body);
        }
    }

    @Override
    @NotNull
    public ContentElement getContentElement(int i) {
        // Maps the row position to a shown URL and then to a registered element. The result is
        // null for a URL that still has only a stub, and an out-of-range position throws
        // IndexOutOfBoundsException.
        String url = this.mFilteredItemUrls.get(i);
        return mUrlToContentElementMap.get(url);
    }

    public ContentElementsFilterQuery getFilterQuery() {
        return mContentElementsFilterQuery;
    }

    public List<String> getFilteredItemUrls() {
        return mFilteredItemUrls;
    }

    /**
     * When the manifest is not already fetching, this tells the listener that new data is
     * requested, throws if there is no connection, and calls playlist.fetch() on the current
     * thread. When the manifest is fetching, it skips the fetch and uses the current elements.
     * Either way it returns the elements' API URLs in playlist order and calls onUpdated.
     */
    public List<String> getIdentifiersFromServer() throws Exception {
        QueueApplication application = QueueApplication.Companion.from(mContext);
        if (!application.getPlaylistManifest().isFetching()) {
            if (mListener != null) {
                mListener.onRequestNewData();
            }
            if (!application.getNetworkState().hasConnection()) {
                throw new IllegalStateException("No connection - could not fetch Playlist items from server");
            }
            getPlaylist().fetch();
            AppLogger.d("2825", "fetched... " + getPlaylist().getContentElements().size());
        }
        if (mListener != null) {
            mListener.onUpdated();
        }
        List<String> identifiersFromServer = new ArrayList<>();
        CollectionUtils.map(getPlaylist().getContentElements(), ContentElement::getApiUrl, identifiersFromServer);
        return identifiersFromServer;
    }

    @Override
    public int getItemCount() {
        // Counts the shown rows, which can be fewer than the playlist's elements when a filter is
        // active.
        return mFilteredItemUrls.size();
    }

    public Listener getListener() {
        return mListener;
    }

    @Override
    public void handleUnsupportedContent(@NotNull ContentElement contentElement) {
        // A Book with a web URL gets a dialog built with its full web URL, and every other element
        // gets the plain dialog.
        if (contentElement instanceof Book && contentElement.getWebUrl() != null) {
            contentElement.showUnsupportedContentDialog(
                    mActivity, contentElement.getFullWebUrl());
        } else {
            contentElement.showUnsupportedContentDialog(
                mActivity);
        }
    }

    public boolean hasSomeContent() {
        return Playlists.hasSomeContent(getPlaylist());
    }

    /**
     * Rebuilds the map from the full list. Every non-null element's URL maps to its index. The
     * identifier is added only when that URL has a registered element with a valid identifier, so
     * a stub can be found by URL only. For example, a registered element at index 3 with URL u and
     * identifier x gives u→3 and x→3.
     */
    public void indexPositions() {
        AppLogger.d("2825", "indexPositions # of content elements - " + getPlaylist().getContentElements().size());
        mUrlOrIdentifierToPositionMap.clear();

        for (int i = 0; i < getPlaylist().getContentElements().size(); i++) {
            ContentElement stubElement = getPlaylist().getContentElements().get(i);
            if (stubElement != null) {
                mUrlOrIdentifierToPositionMap.put(stubElement.getApiUrl(), i);
                ContentElement contentElement = mUrlToContentElementMap.get(stubElement.getApiUrl());
                if (contentElement != null && Strings.validate(contentElement.getIdentifier())) {
                    mUrlOrIdentifierToPositionMap.put(contentElement.getIdentifier(), i);
                } else if (contentElement == null) {
                    AppLogger.d("2825", "indexPositions content element is null");
                } else {
                    AppLogger.d("2825", "No identifier to add to the map womp womp");
                }
            } else {
                AppLogger.d("2825", "indexPositions stub is null");
            }
        }
    }

    public boolean isInEditMode() {
        return mIsInEditMode;
    }

    public boolean isOffline() {
        return mIsOffline;
    }

    @Override
    public void listItemClickListener(@NotNull View view, @NotNull ContentElement contentElement, int position, @NotNull ItemHolder holder) {
        // Defers entirely to the base adapter's click handling.
        super.listItemClickListener(view, contentElement, position, holder);
    }

    @Override
    public void onItemMove(int fromPosition, int toPosition) {
        AppLogger.d(this, "onItemMove from: " + fromPosition + " to: " + toPosition);
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(getPlaylist().getContentElements(), i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(getPlaylist().getContentElements(), i, i - 1);
            }
        }
        notifyItemMoved(fromPosition, toPosition);
        populateFilteredItems();
    }

    /**
     * Reads the playlist items from the database.
     */
    public void populateFromDatabase() {
        // Blocks, and does nothing without a playlist. It re-registers and reindexes but leaves
        // the shown URLs unchanged, so rows change only after populateFilteredItems runs.
        if (getPlaylist() == null) return;
        QueueApplication.Companion.from(mContext).getContentElementRepository().readPlaylistItems(getPlaylist());
        registerContentElements();
        indexPositions();
        if (mListener != null) {
            mListener.onUpdated();
        }
    }

    public void readThenFetchAsync() {
        // Runs readThenFetch on an AsyncOp. After it succeeds, the shown URLs are rebuilt from the
        // full list. The inner catch only prints a failure of that rebuild, so it is not reported
        // as a refresh error.
        new AsyncOp() {
            @Override
            public void performWorkInBackgroundThread() {
                try {
                    readThenFetch();

                    try {
                        List<ContentElement> elements = getPlaylist().getContentElements();
                        populateFilteredItems(elements);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } catch (Exception exception) {
                    AppLogger.e(PlaylistAdapter.this, Exceptions.describe(exception));
                    if (mListener != null) {
                        // Falls back to a generic title string when the playlist is missing, so
                        // the message can still be built.
                        String title = (getPlaylist() != null) ? getPlaylist().getTitle()
                                : mContext.getString(R.string.playlists_refresh_error_message_title);
                        Exception derivedException = new Exception(
                                mContext.getString(
                                        R.string.playlists_refresh_error_message,
                                        title
                                )
                        );
                        mListener.onException(derivedException);
                    }
                }
            }
        }.start();
    }

    /**
     * Reads the playlist items, then fetches them from the server.
     */
    public void refresh() {
        readThenFetchAsync();
    }

    /**
     * This would be used by an activity or fragment to refresh the data from the database.
     */
    public void refreshLocally() {
        readAsync();
    }

    protected void registerContentElements() {
        // Skips null elements and stubs and removes nothing, so entries from earlier loads stay.
        if (getPlaylist() == null
            || getPlaylist().getContentElements() == null) return;
        for (ContentElement contentElement : getPlaylist().getContentElements()) {
            if (contentElement == null || contentElement.isStub()) {
                continue;
            }
            AppLogger.d("2825", "Registered " + contentElement.getIdentifier());
            mUrlToContentElementMap.put(contentElement.getApiUrl(), contentElement);
        }
    }

    public void remove(String identifierOrUrl) {
        // Keys unknown to the position map are ignored. This method never changes the element
        // list; it only recomputes the shown URLs and positions and rebinds everything, so the
        // element must already be gone from the playlist.
        if (!mUrlOrIdentifierToPositionMap.containsKey(identifierOrUrl)) {
            return;
        }
        applyFilterQuery();
        indexPositions();
        notifyDataSetChanged();
    }

    @Override
    public void sendListItemClickAnalytics(@NotNull Context context, @NotNull ContentElement contentElement, int position) {
        // Queues a pending content-access request with the playlist identifier, the current UTC
        // time as a string, whether the device is offline, and the element's API URL, then records
        // the analytics events.
        QueueApplication application = QueueApplication.Companion.from(context);
        PlaylistContentAccessPendingRequest pendingRequest = new PlaylistContentAccessPendingRequest(
                getPlaylist().getIdentifier(),
                Dates.dateToString(DateTime.now(DateTimeZone.UTC)),
                !application.getNetworkState().hasConnection(),
                contentElement.getApiUrl());
        application.getPendingRequestManager().submit(pendingRequest);
        recordFirebaseAnalytics(contentElement);
    }

    public void setFilterQuery(ContentElementsFilterQuery filterQuery) {
        mContentElementsFilterQuery = filterQuery;
    }

    /**
     * Filters the full list through the current query, and sends an item-count broadcast after the
     * one inside populateFilteredItems.
     */
    public void setFilteredResults() {
        if (getPlaylist() == null) return;
        populateFilteredItems(mContentElementsFilterQuery.applyFilters(getPlaylist().getContentElements()));
        Intent intent = new Intent(ContentCollection.INTENT_ITEM_COUNT_CHANGED);
        LocalBroadcastManager.getInstance(QueueApplication.Companion.getInstance()).sendBroadcast(intent);
    }

    /**
     * Clears the filter query so every element is shown and row positions match full-list indices
     * while items are reordered. It then rebinds every row so the handles and overflow views
     * update.
     */
    public void setInEditMode(boolean inEditMode) {
        if (getPlaylist() == null) return;
        mIsInEditMode = inEditMode;
        mContentElementsFilterQuery.reset();
        indexPositions();
        populateFilteredItems();
        notifyItemRangeChanged(0, getPlaylist().getContentElements().size());
    }

    public void setListener(Listener listener) {
        this.mListener = listener;
    }

    public void setOffline(boolean offlineState) {
        // Rebinds all rows only when the state actually changes.
        if (mIsOffline != offlineState) {
            AppLogger.d(this, "setting offline state to: " + offlineState);
            mIsOffline = offlineState;
            notifyDataSetChanged();
        }
    }

    public void setOnItemDragListener(OnItemDragListener listener) {
        mOnItemDragListener = listener;
    }

    /**
     * Sets the provider and populates the filtered items from its playlist.
     */
    public void setPlaylistProvider(PlaylistProvider playlistProvider) {
        // Reads the playlist at once, so the provider must already hold one with an element list.
        this.mPlaylistProvider = playlistProvider;
        populateFilteredItems(getPlaylist().getContentElements());
    }

    /**
     * Accepts either an API URL or an identifier, and rebinds the row at the indexed position when
     * the key is known.
     */
    public void updateItemProgress(String id) {
        Integer index = mUrlOrIdentifierToPositionMap.get(id);
        if (index != null) {
            notifyItemChanged(index);
        }
    }

    /**
     * updateForEditMode calls this on a touch-down of the reorder handle.
     */
    public interface OnItemDragListener {
        void onStartDrag(RecyclerView.ViewHolder viewHolder);
    }

    /**
     * Adds the reorder handle and content layout to the shared item holder, and sets the inherited
     * isInternal flag to true.
     */
    public static class ItemHolder extends ContentElementItemHolder {
        public ReorderHandle reorderHandle;
        public RelativeLayout contentElementLayout;

        public ItemHolder(final View itemView) {
            super(itemView);
            reorderHandle = itemView.findViewById(R.id.button_reorder_handle);
            contentElementLayout = itemView.findViewById(R.id.contentelement);
            isInternal = true;
        }
    }

    /**
     * onUpdated and onException are also called from work running inside AsyncOp, not only from
     * the main thread.
     */
    public interface Listener {
        void onCallsComplete();
        void onException(Exception exception);
        void onRequestNewData();
        void onUpdated();
    }

    /**
     * One instance per batch. It keeps the batch's body so the response can be compared with the
     * URLs that were asked for.
     */
    private class MetadataCallback implements Callback<List<ContentElement>> {
        private MetadataRequestBody mMetadataRequestBody;

        public MetadataCallback(MetadataRequestBody body) {
            AppLogger.d("2825", "new MetaDataCallback");
            mMetadataRequestBody = body;
        }

        @Override
        public void onFailure(Call<List<ContentElement>> call, Throwable throwable) {
            removePendingCall(call);
            AppLogger.e("Failed to fetch metadata for: " + mMetadataRequestBody.getUrls().toString());
            AppLogger.d(PlaylistAdapter.this, "onFailure, throwable=" + throwable);
            if (mListener != null) {
                mListener.onException(new IllegalStateException(mContext.getString(R.string.error_playlist_metadata_fetch)));
            }
        }

        @Override
        public void onResponse(Call<List<ContentElement>> call, Response<List<ContentElement>> response) {
            removePendingCall(call);
            if (response.isSuccessful() && response.body() != null) {
                List<ContentElement> responseBody = response.body();
                // Response.body() returns the same list object, so the nulls removed here are also
                // gone from the list passed to updateContentElements.
                responseBody.removeAll(Collections.singleton(null));
                updateContentElements(response.body());
                // Only a short response triggers hiding. For example, 20 URLs requested and 18
                // elements returned hides the 2 URLs missing from the response.
                if (responseBody.size() < mMetadataRequestBody.getUrls().size()) {
                    // Hide the stubs that got no metadata in the response.
                    findItemsWithoutMetadataResponseAndHide(responseBody, mMetadataRequestBody.getUrls());
                }
            } else {
                // An unsuccessful response or an empty body hides every URL in the batch and
                // reports an error.
                hideItems(mMetadataRequestBody.getUrls());
                if (mListener != null) {
                    mListener.onException(new IllegalStateException(mContext.getString(R.string.error_playlist_metadata_fetch)));
                }
            }
        }
    }
}
