/*
 * Models a playlist: an ordered list of content elements plus ownership, following, sharing and
 * organization metadata, mostly set through plain accessors. The mutators add, move, remove and
 * updateContentElements change the shared element list in place and then announce the change with
 * an in-app LocalBroadcastManager intent keyed by the playlist identifier. fetch pulls the server
 * copy on the calling thread, copies it in only when the identifiers match, decorates each work
 * and then broadcasts that items were fetched. The sharing helpers derive permissions and icons
 * from mSharingMode, mSharingOptions and mType, and compareTo orders playlists by case-insensitive
 * title.
 */
package oreilly.queue.data.entities.playlists;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quadalor.queue.R;

import java.io.IOException;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.content.ContentCollection;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.FormattedContent;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.topics.Topic;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.data.sources.local.transacter.writers.ReplacePlaylistWriter;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.playlists.PlaylistManifest;

import org.joda.time.DateTime;

import retrofit2.Response;

/**
 * equals compares identifiers only, while compareTo compares titles, so two playlists with the
 * same identifier but different titles are equal yet do not compare as 0.
 */
public class Playlist extends ContentCollection<ContentElement> implements Comparable<Playlist> {

    /**
     * Every INTENT_ action is built from this prefix plus a suffix, e.g. INTENT_CREATED is the
     * prefix followed by ":INTENT_CREATED", which keeps these actions distinct from others sent on
     * the same local broadcast manager.
     */
    public static final String CLASS_PREFIX = "oreilly.queue.data.entities.playlists.Playlist";

    /**
     * Extra keys for the broadcasts below: broadcast() fills ID, NAME, DESCRIPTION and
     * PLAYLIST_OWNED, the server helpers fill ID only, and add and remove fill ID and CONTENT_ID.
     */
    public static final String EXTRA_ID           = "ID";
    public static final String EXTRA_NAME         = "NAME";
    public static final String EXTRA_DESCRIPTION  = "DESCRIPTION";
    public static final String EXTRA_IS_OWNED     = "PLAYLIST_OWNED";
    public static final String EXTRA_CONTENT_ID   = "CONTENT_ID";

    /**
     * Values compared against mSharingMode and looked up in mSharingOptions by the sharing helpers
     * and by getSharingModeDrawableId.
     */
    public static final String SHARING_MODE_PRIVATE        = "private";
    public static final String SHARING_MODE_PUBLIC         = "public";
    public static final String SHARING_MODE_ENTERPRISE     = "enterprise";
    public static final String EXTRA_CONTENT_SUMMARY       = "CONTENT_SUMMARY";
    public static final String INTENT_ITEMS_CHANGED = CLASS_PREFIX + ":INTENT_ITEMS_CHANGED";
    public static final String INTENT_CREATED                   = CLASS_PREFIX + ":INTENT_CREATED";
    public static final String INTENT_DELETED                   = CLASS_PREFIX + ":INTENT_DELETED";
    public static final String INTENT_DELETE_FAILED             = CLASS_PREFIX + ":INTENT_DELETE_FAILED";
    public static final String INTENT_DUPLICATE                 = CLASS_PREFIX + ":INTENT_DUPLICATE";
    public static final String INTENT_ITEM_ADDED_LOCALLY        = CLASS_PREFIX + ":INTENT_ITEM_ADDED_LOCALLY";
    public static final String INTENT_ITEM_ADDED_ON_SERVER      = CLASS_PREFIX + ":INTENT_ITEM_ADDED_ON_SERVER";
    public static final String INTENT_ITEM_REMOVED_LOCALLY      = CLASS_PREFIX + ":INTENT_ITEM_REMOVED_LOCALLY";
    public static final String INTENT_ITEM_REMOVED_ON_SERVER    = CLASS_PREFIX + ":INTENT_ITEM_REMOVED_ON_SERVER";
    public static final String INTENT_FOLLOWED                 = CLASS_PREFIX + ":INTENT_FOLLOWED";
    public static final String INTENT_FOLLOW_FAILED            = CLASS_PREFIX + ":INTENT_FOLLOW_FAILED";
    public static final String INTENT_FOLLOW_STARTED           = CLASS_PREFIX + ":INTENT_FOLLOW_STARTED";
    public static final String INTENT_UNFOLLOWED               = CLASS_PREFIX + ":INTENT_UNFOLLOWED";
    public static final String INTENT_UNFOLLOW_FAILED          = CLASS_PREFIX + ":INTENT_UNFOLLOW_FAILED";
    public static final String INTENT_UNFOLLOW_STARTED         = CLASS_PREFIX + ":INTENT_UNFOLLOW_STARTED";
    public static final String TYPE_USER = "user";
    public static final String INTENT_RENAME = CLASS_PREFIX + ":INTENT_RENAME";
    public static final String INTENT_REORDER = CLASS_PREFIX + ":INTENT_REORDER";
    public static final String INTENT_REORDER_FAILED = CLASS_PREFIX + ":INTENT_REORDER_FAILED";
    public static final String INTENT_REORDER_SUCCESSFUL = CLASS_PREFIX + ":INTENT_REORDER_SUCCESSFUL";
    public static final String INTENT_RENAMED = CLASS_PREFIX + ":INTENT_RENAMED";
    /**
     * Matched against mType by isExpertPlaylist, which switches the sharing icon and the analytics
     * type.
     */
    public static final String TYPE_EXPERT = "expert";
    private String                    mUserId;
    private DateTime                  mLastModifiedTime;
    private DateTime                  mCreatedTime;
    private DateTime                  mLastViewedTime;
    private DateTime                  mPublicationTime;
    private boolean                   mIsFollowing;
    /**
     * Defaults to true, so a newly built playlist counts as owned: canBeFollowed is false and the
     * prevent flags are not forced on until setOwned(false) or copy changes it.
     */
    private boolean                   mIsOwned                 = true;
    private boolean                   mIsDeleting;
    private boolean                   mFollowInProgress;
    private boolean                   mUnfollowInProgress;
    private String                    mOwnerDisplayName;
    private String                    mSharingMode;
    /**
     * May be null; canBeShared checks it with CollectionUtils.isNullOrEmpty before canBePublic and
     * canBeSharedEnterprise call contains on it.
     */
    private List<String>              mSharingOptions;
    private int                       mFollowerCount;
    private boolean                   mHasChanged;
    private List<Topic>               mTopics;
    private boolean                   mMetadataFetched;
    private String                    mOrganizationDisplayName;
    private String                    mOrganizationIdentifier;
    private String                    mType;
    private boolean                   mPreventUserAdd;
    private boolean                   mPreventUserRemoval;

    public Playlist(String id) {
        super();
        setIdentifier(id);
    }

    public Playlist() {
        super();
    }

    /**
     * Snapshots the identifier, title, description and ownership flag at send time into an intent
     * with the given action; LocalBroadcastManager delivers it only to receivers registered inside
     * this app.
     */
    private void broadcast(String action) {
        Intent intent = new Intent(action);
        intent.putExtra(EXTRA_ID, getIdentifier());
        intent.putExtra(EXTRA_NAME, getTitle());
        intent.putExtra(EXTRA_DESCRIPTION, getDescription());
        intent.putExtra(EXTRA_IS_OWNED, isOwned());

        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(QueueApplication.Companion.getInstance());
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Static because only the playlist identifier is known here; receivers get no title,
     * description or ownership extras, unlike broadcast().
     */
    public static void broadcastItemAddedToPlaylistOnServer(String id) {
        Intent intent = new Intent(Playlist.INTENT_ITEM_ADDED_ON_SERVER);
        intent.putExtra(Playlist.EXTRA_ID, id);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(QueueApplication.Companion.getInstance());
        broadcastManager.sendBroadcast(intent);
    }

    public static void broadcastItemRemovedFromPlaylistOnServer(String id) {
        Intent intent = new Intent(Playlist.INTENT_ITEM_REMOVED_ON_SERVER);
        intent.putExtra(Playlist.EXTRA_ID, id);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(QueueApplication.Companion.getInstance());
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * The stub is inserted at index 0, so the newest item shows first; the intent carries the
     * original element's identifier and is sent only after the list has changed. Updating
     * mLastModifiedTime also changes the cover URL from getCoverImageUrl.
     */
    public void add(ContentElement contentElement){
        mLastModifiedTime = DateTime.now();
        Intent broadcastIntent = new Intent(INTENT_ITEM_ADDED_LOCALLY);
        broadcastIntent.putExtra(EXTRA_ID, getIdentifier());
        broadcastIntent.putExtra(EXTRA_CONTENT_ID, contentElement.getIdentifier());
        ContentElement contentElementStub = ContentElement.toStub(contentElement);
        getContentElements().add(0, contentElementStub);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(QueueApplication.Companion.getInstance());
        broadcastManager.sendBroadcast(broadcastIntent);
    }

    public void broadcastCreated() {
        broadcast(INTENT_CREATED);
    }

    public void broadcastDeleteFailed() {
        broadcast(INTENT_DELETE_FAILED);
    }

    public void broadcastDeleted() {
        broadcast(INTENT_DELETED);
    }

    public void broadcastDuplicate() {
        broadcast(INTENT_DUPLICATE);
    }

    public void broadcastFollowFailed()  {
        broadcast(INTENT_FOLLOW_FAILED);
    }

    public void broadcastFollowStarted()  {
        broadcast(INTENT_FOLLOW_STARTED);
    }

    public void broadcastFollowed()  {
        broadcast(INTENT_FOLLOWED);
    }

    public void broadcastRename() {
        broadcast(INTENT_RENAME);
    }
    public void broadcastRenamed() {
        broadcast(INTENT_RENAMED);
    }

    public void broadcastReorder() {
        broadcast(INTENT_REORDER);
    }

    public void broadcastReorderFailed() {
        broadcast(INTENT_REORDER_FAILED);
    }

    public void broadcastReorderSuccessful() {
        broadcast(INTENT_REORDER_SUCCESSFUL);
    }

    public void broadcastUnfollowFailed()  {
        broadcast(INTENT_UNFOLLOW_FAILED);
    }

    public void broadcastUnfollowStarted()  {
        broadcast(INTENT_UNFOLLOW_STARTED);
    }

    public void broadcastUnfollowed()  {
        broadcast(INTENT_UNFOLLOWED);
    }

    /**
     * Only playlists the user does not own can be followed.
     */
    public boolean canBeFollowed() {
        return !mIsOwned;
    }

    /**
     * canBeShared runs first and short-circuits, so contains is never called on a null options
     * list.
     */
    public boolean canBePublic() {
        return canBeShared() && mSharingOptions.contains(SHARING_MODE_PUBLIC);
    }

    public boolean canBeShared() {
        return !CollectionUtils.isNullOrEmpty(mSharingOptions);
    }

    public boolean canBeSharedEnterprise() {
        return canBeShared() && mSharingOptions.contains(SHARING_MODE_ENTERPRISE);
    }

    /**
     * Membership is decided by equal api URLs, not by ContentElement.equals. A null argument or
     * one without an api URL gives false, and list entries that are null or lack a URL are
     * skipped.
     */
    public boolean contains(ContentElement contentElement) {
        if(contentElement == null || contentElement.getApiUrl() == null) {
            return false;
        }

        String apiUrl = contentElement.getApiUrl();

        for(ContentElement element : getContentElements()) {
            if(element == null || element.getApiUrl() == null) {
                continue;
            }

            String elementUrl = element.getApiUrl();
            if(elementUrl.equals(apiUrl)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Overwrites this playlist's fields from other. Topics and sharing options are assigned by
     * reference, so both playlists share those lists afterwards. mUserId, mLastViewedTime,
     * mPublicationTime, the deleting and follow-in-progress flags, the organization fields and the
     * prevent flags are left as they were.
     */
    public void copy(Playlist other) {
        setIdentifier(other.getIdentifier());
        setTitle(other.getTitle());
        setDescription(other.getDescription());

        setTopics(other.getTopics());

        mLastModifiedTime = other.getLastModifiedTime();
        mCreatedTime = other.getCreatedTime();
        mIsOwned = other.isOwned();
        mIsFollowing = other.isFollowing();
        mOwnerDisplayName = other.getOwnerDisplayName();
        mSharingMode = other.getSharingMode();
        mSharingOptions = other.getSharingOptions();
        setWebUrl(other.getWebUrl());
        mFollowerCount = other.getFollowerCount();

        // Clearing before addAll replaces the local elements instead of appending to them; the
        // same element objects end up in both lists.
        getContentElements().clear();
        getContentElements().addAll(other.getContentElements());

        mHasChanged = other.hasChanged();
        mMetadataFetched = other.mMetadataFetched;
        setType(other.mType);
    }

    @Override
    public boolean equals(Object other) {
        // Relies on this playlist having a non-null identifier, because getIdentifier().equals is
        // called on it.
        return (other instanceof Playlist) && getIdentifier().equals(((Playlist) other).getIdentifier());
    }

    /**
     * Blocks the calling thread on a Retrofit execute(), so it must run off the Android main
     * thread. A playlist without a valid identifier is rejected before any request is made.
     */
    public void fetch() throws IOException {
        if(!Strings.validate(getIdentifier())) {
            throw new IllegalStateException("Playlist has no identifier");
        }

        QueueApplication application = QueueApplication.Companion.getInstance();

        Response<Playlist> response = application.getServiceStore().getMobilePlaylistsService()
                .getPlaylist(getIdentifier()).execute();

        AppLogger.d("1396", "response.code="+ response.code());

        // 304 returns early, leaving local elements untouched, skipping decoration and sending no
        // INTENT_ITEMS_FETCHED broadcast.
        if (response.code() == 304) {
            return;
        }

        // A failed or empty response is split by status: 404 throws PlaylistNotViewableException,
        // while 500, or a 200 with a null body, throws a plain IllegalStateException. The former
        // extends the latter, so a caller must catch PlaylistNotViewableException first to tell
        // them apart.
        if (!response.isSuccessful() || response.body() == null) {
            if (response.code() >= 400 && response.code() < 500) {
                throw new PlaylistNotViewableException("Playlist not found");
            } else {
                throw new IllegalStateException("Could not fetch Playlists from server");
            }
        }

        Playlist remote = response.body();

        // Topics are decorated on the remote object before copy assigns that same list to this
        // playlist.
        application.getTopicManager().decorateTopics(remote.getTopics());

        // When the identifiers differ, the local elements are kept but are still decorated and
        // broadcast below.
        if(getIdentifier().equals(remote.getIdentifier())) {
            AppLogger.d("1396", "in fetch, about to copy, has " + getContentElements().size() + ", vs " + remote.getContentElements().size());
            copy(remote); //server content only comes in to copy if id's match
            AppLogger.d("1396", "in fetch after copy, has " + getContentElements().size());
        }

        //fetch minimal information for each work
        List<ContentElement> contentElements = getContentElements();
        // An index loop over the live list. A Section decorates its parent work and a Work
        // decorates itself; other element types and nulls fail both instanceof tests and are
        // skipped.
        for(int x = 0; x < contentElements.size(); x++) {
            ContentElement element = contentElements.get(x);
            if(element instanceof Section) {
                Section section = (Section) element;
                section.getWork().decorateSync();
            } else if(element instanceof Work) {
                Work work = (Work) element;
                work.decorateSync();
            }
        }

        // Strips every null entry in one call once decoration is done; Collections.singleton(null)
        // matches each null occurrence.
        getContentElements().removeAll(Collections.singleton(null));

        // The fetched intent carries no playlist identifier, so receivers cannot tell which
        // playlist it refers to.
        Intent intent = new Intent(PlaylistManifest.INTENT_ITEMS_FETCHED);
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(application);
        broadcastManager.sendBroadcast(intent);
    }

    public boolean followInProgress() {
        return mFollowInProgress;
    }

    @Override
    public FormattedContent.ContentType getContentType() {
        return FormattedContent.ContentType.PLAYLIST;
    }

    @Override
    public String getCoverImageUrl() {
        if (Strings.validate(getIdentifier())) {
            // Adds the modification time as a query value, so the URL changes when the playlist is
            // modified. Identifier "abc" modified at millisecond 1000 gives
            // "api/v2/collections/abc/cover/?last_modified=1000". With no modified time, the
            // current time is used, giving a new URL on every call. Locale.US keeps the digits
            // ASCII.
            long t = null == mLastModifiedTime ? System.currentTimeMillis() : mLastModifiedTime.getMillis();
            return String.format(Locale.US, "api/v2/collections/%s/cover/?last_modified=%d",
                    getIdentifier(),t);
        } else {
            return null;
        }
    }

    public DateTime getCreatedTime() {
        return mCreatedTime;
    }

    public int getFollowerCount() {
        return mFollowerCount;
    }

    public Drawable getFollowerDrawable(Context context, int tintColorId) {
        return ContextCompat.getDrawable(context, R.drawable.ic_followers_dark);
    }

    @Override
    public String getFormat() {
        return "collection";
    }

    public String getFormattedAuthorText(Context context) {
        return context.getString(R.string.playlist_author_placeholder, mOwnerDisplayName);
    }

    public DateTime getLastModifiedTime() {
        return mLastModifiedTime;
    }

    public DateTime getLastViewedTime() {
        return mLastViewedTime;
    }

    public String getOrganizationDisplayName() {
        return mOrganizationDisplayName;
    }

    public String getOrganizationIdentifier() {
        return mOrganizationIdentifier;
    }

    public String getOwnerDisplayName() {
        return mOwnerDisplayName;
    }

    /**
     * Expert playlists report "expert" whatever their sharing mode; others report the raw sharing
     * mode, which can be null.
     */
    public String getPlaylistTypeForAnalytics() {
        return isExpertPlaylist() ? "expert" : getSharingMode();
    }

    public DateTime getPublicationTime() {
        return mPublicationTime;
    }

    public String getSharingMode() {
        return mSharingMode;
    }

    /**
     * The tint is applied only when the drawable resolves; the colour comes from the tintColorId
     * resource.
     */
    public Drawable getSharingModeDrawable(Context context, int tintColorId) {
        Drawable drawable = context.getDrawable(getSharingModeDrawableId());

        if(null != drawable) {
            DrawableCompat.setTint(drawable, ContextCompat.getColor(context, tintColorId));
        }

        return drawable;
    }

    public int getSharingModeDrawableId() {
        // A null or blank mode returns the private icon before the expert check, so an expert
        // playlist with no sharing mode still shows the private icon.
        if(!Strings.validate(mSharingMode)) {
            return R.drawable.ic_private_dark;
        }

        int id = 0;
        switch(mSharingMode) {
            case SHARING_MODE_PRIVATE:
                id = R.drawable.ic_private_dark;
                break;
            case SHARING_MODE_PUBLIC:
                id = R.drawable.ic_public_dark;
                break;
            case SHARING_MODE_ENTERPRISE:
                id = R.drawable.ic_organization;
                break;
            default:
                id = 0;
                break;
        }

        // The expert icon replaces any mapped icon, and also the 0 set for an unrecognised mode,
        // when the mode is non-blank.
        return isExpertPlaylist() ? R.drawable.ic_expert : id;
    }

    public List<String> getSharingOptions() {
        return mSharingOptions;
    }

    public String getSummary() {
        // A null element list counts as 0. The count selects both the number in the summary and
        // the plural form of the item word.
        int count = getContentElements() == null ? 0 : getContentElements().size();
        return QueueApplication.Companion.getInstance().getString(
                R.string.playlists_item_summary, count,
                QueueApplication.Companion.getInstance().getResources().getQuantityString(R.plurals.item, count));
    }

    public List<Topic> getTopics() {
        return mTopics;
    }

    public String getType() {
        return mType;
    }

    public String getUserId() {
        return mUserId;
    }

    public boolean hasChanged() {
        return mHasChanged;
    }

    public boolean inOrganization(String organizationId) {
        return Strings.matches(mOrganizationIdentifier, organizationId);
    }

    /**
     * Finds the position by comparing api URLs. The argument itself must have a non-null api URL,
     * because equals is called on it; list elements with a null URL just fail to match. Callers
     * treat -1 as not found.
     */
    public int indexOf(ContentElement contentElement) {
        if(null != contentElement) {
            // matches elements by api url rather than ContentElement.equals()
            return CollectionUtils.getIndex(getContentElements(), element -> contentElement.getApiUrl().equals(element.getApiUrl()));
        } else {
            return -1;
        }
    }

    /**
     * Thrown by fetch for 4xx responses, so callers can treat a missing or forbidden playlist
     * apart from other fetch failures.
     */
    public static class PlaylistNotViewableException extends IllegalStateException {
        private static final long serialVersionUID = -4282714624560814834L;

        public PlaylistNotViewableException(String msg) {
            super(msg);
        }
    }

    public boolean isDeleting() {
        return mIsDeleting;
    }

    public boolean isExpertPlaylist() {
        return TYPE_EXPERT.equals(mType);
    }

    public boolean isFollowing() {
        return mIsFollowing;
    }

    public boolean isMetadataFetched() {
        return mMetadataFetched;
    }

    public boolean isOwned() {
        return mIsOwned;
    }

    /**
     * A playlist the user does not own always blocks adding, whatever mPreventUserAdd holds;
     * isPreventUserRemoval applies the same rule to removal.
     */
    public boolean isPreventUserAdd() {
        return mPreventUserAdd || !mIsOwned;
    }

    public boolean isPreventUserRemoval() {
        return mPreventUserRemoval || !mIsOwned;
    }

    @Override
    public boolean isSupportedFormat() {
        return true;
    }

    /**
     * Any non-blank mode other than "private" counts as shared, including values outside the three
     * constants.
     */
    public boolean isShared() {
        return Strings.validate(mSharingMode) && !mSharingMode.equals(SHARING_MODE_PRIVATE);
    }

    public boolean isSharedWithinOrganization() {
        return Strings.validate(mSharingMode) && mSharingMode.equals(SHARING_MODE_ENTERPRISE);
    }

    /**
     * The element is removed first, so position refers to the shortened list. For [A,B,C], moving
     * A to 2 gives [B,C] and then [B,C,A]. The argument object is inserted, not the entry found by
     * URL. A position past the shortened list's size makes List.add throw.
     */
    public void move(ContentElement contentElement, int position) {
        if(null == contentElement) {
            return;
        }
        int index = indexOf(contentElement);
        // Nothing changes and nothing is broadcast when the element is absent or already at
        // position.
        if(index != -1 && index != position) {
            getContentElements().remove(index);
            getContentElements().add(position, contentElement);
            mLastModifiedTime = DateTime.now();
            Intent broadcastIntent = new Intent(INTENT_ITEMS_CHANGED);
            broadcastIntent.putExtra(EXTRA_ID, getIdentifier());
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(QueueApplication.Companion.getInstance());
            broadcastManager.sendBroadcast(broadcastIntent);
        }
    }

    /**
     * Calls lighten on each non-null element in place; the list keeps its order and size.
     */
    public void reduce() {
        for(ContentElement contentElement : getContentElements()) {
            if (null != contentElement) {
                contentElement.lighten();
            }
        }
    }

    /**
     * The removal is logged even when the element is not found, with position -1. A match is found
     * by api URL, and the broadcast carries the argument's identifier.
     */
    public void remove(ContentElement contentElement) {
        if(null == contentElement) {
            return;
        }
        int index = indexOf(contentElement);

        AppLogger.d(this,
                "Removing contentElement with api url: " + contentElement.getApiUrl() + " from position: " + index);
        if(index != -1) {
            getContentElements().remove(index);
            mLastModifiedTime = DateTime.now();
            Intent broadcastIntent = new Intent(INTENT_ITEM_REMOVED_LOCALLY);
            broadcastIntent.putExtra(EXTRA_ID, getIdentifier());
            broadcastIntent.putExtra(EXTRA_CONTENT_ID, contentElement.getIdentifier());
            LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(QueueApplication.Companion.getInstance());
            broadcastManager.sendBroadcast(broadcastIntent);
        }
    }

    public void setCreatedTime(DateTime createdTime) {
        mCreatedTime = createdTime;
    }

    public void setDeleting(boolean deleting) {
        mIsDeleting = deleting;
    }

    public void setFollowInProgress(boolean followInProgress) {
        mFollowInProgress = followInProgress;
    }

    public void setFollowerCount(int followerCount) {
        mFollowerCount = followerCount;
    }

    public void setFollowing(boolean following) {
        mIsFollowing = following;
    }

    public void setHasChanged(boolean hasChanged) {
        mHasChanged = hasChanged;
    }

    public void setLastModifiedTime(DateTime lastModifiedTime) {
        mLastModifiedTime = lastModifiedTime;
    }

    public void setLastViewedTime(DateTime lastViewedTime) {
        mLastViewedTime = lastViewedTime;
    }

    public void setMetadataFetched(boolean metadataFetched) {
        mMetadataFetched = metadataFetched;
    }

    public void setOrganizationDisplayName(String organizationDisplayName) {
        mOrganizationDisplayName = organizationDisplayName;
    }

    public void setOrganizationIdentifier(String organizationIdentifier) {
        mOrganizationIdentifier = organizationIdentifier;
    }

    public void setOwned(boolean owned) {
        mIsOwned = owned;
    }

    public void setOwnerDisplayName(String ownerDisplayName) {
        mOwnerDisplayName = ownerDisplayName;
    }

    public void setPreventUserAdd(boolean preventUserAdd) {
        mPreventUserAdd = preventUserAdd;
    }

    public void setPreventUserRemoval(boolean preventUserRemoval) {
        mPreventUserRemoval = preventUserRemoval;
    }

    public void setPublicationTime(DateTime publicationTime) {
        mPublicationTime = publicationTime;
    }

    public void setSharingMode(String sharingMode) {
        mSharingMode = sharingMode;
    }

    public void setSharingOptions(List<String> sharingOptions) {
        mSharingOptions = sharingOptions;
    }

    public void setTopics(List<Topic> topics) {
        mTopics = topics;
    }

    public void setType(String type) {
        mType = type;
    }

    public void setUnfollowInProgress(boolean unfollowInProgress) {
        mUnfollowInProgress = unfollowInProgress;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public boolean unfollowInProgress() {
        return mUnfollowInProgress;
    }

    /**
     * Replaces the whole element list and broadcasts INTENT_ITEMS_CHANGED. Unlike add, move and
     * remove, it leaves mLastModifiedTime unchanged, so the cover URL stays the same.
     */
    public void updateContentElements(List<ContentElement> list){
        getContentElements().clear();
        getContentElements().addAll(list);
        Intent intent = new Intent(INTENT_ITEMS_CHANGED);
        intent.putExtra(EXTRA_ID, getIdentifier());
        LocalBroadcastManager broadcastManager = LocalBroadcastManager.getInstance(QueueApplication.Companion.getInstance());
        broadcastManager.sendBroadcast(intent);
    }

    /**
     * Persists the given identifier order for this playlist through a ReplacePlaylistWriter and
     * then closes the transacter; the in-memory element list is not touched.
     */
    public void updateLocalIdentifiers(Collection<String> orderedIdentifiers) {
        QueueApplication application = QueueApplication.Companion.getInstance();
        Transacter transacter = application.getTransacter();
        ReplacePlaylistWriter writer = new ReplacePlaylistWriter(getIdentifier(), orderedIdentifiers);
        transacter.write(writer);
        transacter.close();
    }

    /**
     * A null argument returns -1, placing this playlist before it. A null title sorts after any
     * non-null title, and two null titles compare equal. Titles are lowercased with the default
     * locale before comparing, so "apple" sorts before "Banana".
     */
    @Override
    public int compareTo(@NonNull Playlist playlist) {
        if (null == playlist) {
            return -1;
        }

        String aTitle = getTitle();
        String bTitle = playlist.getTitle();

        if (null == aTitle) {
            return (null == bTitle) ? 0 : 1;
        } else if (null == bTitle) {
            return -1;
        }

        aTitle = aTitle.toLowerCase();
        bTitle = bTitle.toLowerCase();
        return aTitle.compareTo(bTitle);
    }
}
