/*
 * Filters and sorts playlists for display. Callers set a free-text query and a show type, then
 * applyFilters copies each source playlist that passes both the query predicate and the selected
 * type predicate into dest, and applySort orders a list with the comparator chosen from mSortBy.
 * The sort key is read from and written to shared preferences for the current user, so it survives
 * restarts, while the query and show type live only in this object. The organization predicate
 * reads the user through the stored Context each time it runs.
 */
package oreilly.queue.data.entities.playlists;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.filters.FilterQuery;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager;
import oreilly.queue.functional.Predicate;
import oreilly.queue.logging.AppLogger;

import org.joda.time.DateTime;

public class PlaylistsFilterQuery implements FilterQuery {

    public static final String SORT_DEFAULT = "date_modified"; // NO_UCD
    public static final String SHOW_ALL_PLAYLISTS = "all_playlists"; // NO_UCD
    public static final String SHOW_FOLLOWING_PLAYLISTS = "following_playlists"; // NO_UCD
    public static final String SHOW_MY_PLAYLISTS = "my_playlists";
    public static final String SHOW_ORGANIZATION_PLAYLISTS = "organization_playlists";
    private static final String PREF_SORT_BY_VALUE = "PREF_SORT_BY_VALUE"; // NO_UCD

    private String mSortBy;
    private String mQuery;
    /**
     * Starts at all playlists, which matches a null mSelectedTypePredicate; setShow compares
     * against this value to skip unchanged input.
     */
    private String mShow = SHOW_ALL_PLAYLISTS;
    private Context mContext;
    private Predicate<Playlist> mSelectedTypePredicate = null;
    /**
     * Does a case-insensitive substring match on the title, then on the owner display name; a null
     * playlist or an invalid query lets every playlist through. Example: query "Java" keeps the
     * title "Intro to java", because both lowercase to contain "java".
     */
    private Predicate<Playlist> mQueryPredicate = playlist -> {

        if (playlist == null) {
            AppLogger.e(new IllegalStateException("Null playlist in query predicate"));
            return true;
        }

        if (!Strings.validate(mQuery)) return true;

        if (Strings.validate(playlist.getTitle()) && playlist.getTitle().toLowerCase().contains(mQuery.toLowerCase()))
            return true;

        return Strings.validate(playlist.getOwnerDisplayName()) && playlist.getOwnerDisplayName().toLowerCase().contains(mQuery.toLowerCase());
    };

    private Predicate<Playlist> mShowMyPlaylistsPredicate = playlist -> playlist != null && playlist.isOwned();
    private Predicate<Playlist> mShowFollowingPlaylistsPredicate = playlist -> playlist != null && playlist.isFollowing();
    /**
     * Fetches the user from the application on every call, and excludes playlists the user owns
     * even when they belong to the organization.
     */
    private Predicate<Playlist> mShowOrganizationPlaylistsPredicate = playlist -> {
        User user = QueueApplication.Companion.from(mContext).getUser();
        return playlist != null && playlist.inOrganization(user.getPrimaryAccount())
                && !playlist.isOwned();
    };
    /**
     * Method references become DateTimeDescendingComparator instances, so each sort key orders
     * playlists newest first with null dates last.
     */
    private static Comparator<Playlist> sSortByDateModifiedComparator = (DateTimeDescendingComparator) Playlist::getLastModifiedTime;
    private static Comparator<Playlist> sSortByDateViewedComparator = (DateTimeDescendingComparator) Playlist::getLastViewedTime;

    public PlaylistsFilterQuery(Context context) {

        mContext = context;
        // Restores the last saved sort key for the current user, falling back to SORT_DEFAULT.
        mSortBy = SharedPreferencesManager.getStringForCurrentUser(PREF_SORT_BY_VALUE, SORT_DEFAULT);
    }

    public void setQuery(String query) {
        mQuery = query;
    }

    public void setShow(String show) {

        // Setting the same value again does nothing; an unrecognized value is stored in mShow but
        // keeps the previous predicate.
        if (!mShow.equals(show)) {
            mShow = show;

            switch(show) {
                case SHOW_MY_PLAYLISTS:
                    mSelectedTypePredicate = mShowMyPlaylistsPredicate;
                    break;
                case SHOW_FOLLOWING_PLAYLISTS:
                    mSelectedTypePredicate = mShowFollowingPlaylistsPredicate;
                    break;
                case SHOW_ORGANIZATION_PLAYLISTS:
                    mSelectedTypePredicate = mShowOrganizationPlaylistsPredicate;
                    break;
                case SHOW_ALL_PLAYLISTS:
                    mSelectedTypePredicate = null;
                    break;
                default:
                    break;
            }
        }
    }

    public void setSortBy(String sortBy) {
        mSortBy = sortBy;
        // When no editor is returned, the new key is kept only in memory.
        SharedPreferences.Editor editor = SharedPreferencesManager.putStringForCurrentUser(PREF_SORT_BY_VALUE, sortBy);
        if (editor != null) {
            editor.apply();
        }
    }

    public String getQuery() {
        return mQuery;
    }

    public String getShow() {
        return mShow;
    }

    public Predicate<Playlist> getShowOrganizationPlaylistsPredicate() {
        return mShowOrganizationPlaylistsPredicate;
    }

    public Predicate<Playlist> getShowMyPlaylistsPredicate() {
        return mShowMyPlaylistsPredicate;
    }

    public Predicate<Playlist> getShowFollowingPlaylistsPredicate() {
        return mShowFollowingPlaylistsPredicate;
    }

    private boolean doesQualify(Playlist playlist) {
        return mQueryPredicate.qualifies(playlist) && (mSelectedTypePredicate == null || mSelectedTypePredicate.qualifies(playlist));
    }

    private Comparator<Playlist> getComparator() {

        // Only date_modified and date_viewed map to comparators; any other stored key returns
        // null.
        switch (mSortBy) {
            case SORT_DEFAULT:
                return sSortByDateModifiedComparator;
            case "date_viewed":
                return sSortByDateViewedComparator;
            default:
                return null;
        }
    }

    public String getSortBy() {
        return mSortBy;
    }

    public void resetShowFilter() {
        setShow(SHOW_ALL_PLAYLISTS);
    }

    @Override
    public void reset() {
        // Resetting also persists SORT_DEFAULT through setSortBy; the query is left unchanged.
        resetSort();
        resetShowFilter();
    }

    private void resetSort() {
        setSortBy(SORT_DEFAULT);
    }

    /**
     * dest is appended to, not cleared, and the source order is kept.
     */
    public void applyFilters(Collection<Playlist> source, Collection<Playlist> dest) {

        for (Playlist playlist : source) {
            if (doesQualify(playlist)) {
                dest.add(playlist);
            }
        }
    }

    public void applySort(List<Playlist> playlists) {

        AppLogger.d("1583", "apply sort");

        if (playlists == null) {
            AppLogger.e(new IllegalStateException("Attempting to apply sort on a null playlist"));
            return;
        }

        Collections.sort(playlists, getComparator());
    }

    public boolean hasFiltersApplied() {
        // The sort key does not count as an applied filter.
        return Strings.validate(mQuery) || !mShow.equals(SHOW_ALL_PLAYLISTS);
    }

    /**
     * Orders newest first. Example: lhs modified at 2000 ms and rhs at 1000 ms gives
     * Long.compare(1000, 2000) = -1, so lhs sorts ahead.
     */
    private interface DateTimeDescendingComparator extends Comparator<Playlist> {

        DateTime getDateTime(Playlist playlist);

        default int compare(Playlist lhs, Playlist rhs) {

            // A null playlist compares equal to any other.
            if (rhs == null || lhs == null) {
                return 0;
            }

            if ((getDateTime(lhs) == null) && (getDateTime(rhs) == null)) {
                return 0;
            }

            // Playlists without a date sort after those that have one.
            if ((getDateTime(lhs) == null) && (getDateTime(rhs) != null)) {
                return 1;
            }

            if ((getDateTime(lhs) != null) && (getDateTime(rhs) == null)) {
                return -1;
            }

            // Equal times return 0, so two playlists with the same time keep their relative order.
            return Long.compare(getDateTime(rhs).getMillis(), getDateTime(lhs).getMillis());
        }
    }
}
