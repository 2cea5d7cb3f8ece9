/*
 * Builds the filter controls for the playlists list: a sort-by filter always, plus a "show" filter
 * only when at least one option beyond all playlists is worth offering. Before building,
 * updateFilterVisibility counts the provider's unfiltered playlists against the following,
 * organization and my-playlists predicates of the shared PlaylistsFilterQuery. Each selection
 * writes into that same query and reports it to the listener as FILTERING or SORTING.
 * setPlaylistsProvider has to be called before createFilters, because the visibility check calls
 * the provider directly.
 */
package oreilly.queue.playlists;

import com.quadalor.queue.R;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.data.entities.filters.Filter;
import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.data.entities.playlists.PlaylistsFilterQuery;
import oreilly.queue.data.entities.search.SortByFilter;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.filters.FilterViewController;
import oreilly.queue.filters.SingleChoiceFilter;

public class PlaylistsFilterViewController extends FilterViewController {

    /**
     * Supplies the unfiltered playlists whose counts decide which show options appear.
     */
    public interface PlaylistsProvider {

        List<Playlist> getPlaylists();
    }

    private PlaylistsProvider mPlaylistsProvider;

    private FilterVisibility mFilterVisibility = new FilterVisibility();

    /**
     * Holds one flag per optional show option. showFilters is true when any flag is set, which is
     * when the show filter is added at all.
     */
    private static class FilterVisibility {

        private boolean showMyPlaylistsFilter;
        private boolean showFollowingFilter;
        private boolean showOrganizationFilter;

        static boolean getShowFollowingFilter(FilterVisibility filterVisibility) {
            return filterVisibility.showFollowingFilter;
        }

        static boolean getShowMyPlaylistsFilter(FilterVisibility filterVisibility) {
            return filterVisibility.showMyPlaylistsFilter;
        }

        static boolean getShowOrganizationFilter(FilterVisibility filterVisibility) {
            return filterVisibility.showOrganizationFilter;
        }

        static void setShowFollowingFilter(FilterVisibility filterVisibility, boolean showFollowingFilter) {
            filterVisibility.showFollowingFilter = showFollowingFilter;
        }

        static void setShowMyPlaylistsFilter(FilterVisibility filterVisibility, boolean showMyPlaylistsFilter) {
            filterVisibility.showMyPlaylistsFilter = showMyPlaylistsFilter;
        }

        static void setShowOrganizationFilter(FilterVisibility filterVisibility, boolean showOrganizationFilter) {
            filterVisibility.showOrganizationFilter = showOrganizationFilter;
        }

        public void reset() {
            setShowFollowingFilter(this,false);
            setShowOrganizationFilter(this,false);
            setShowMyPlaylistsFilter(this,false);
        }

        public boolean showFilters() {
            return getShowOrganizationFilter(this)
                    || getShowFollowingFilter(this)
                    || getShowMyPlaylistsFilter(this);
        }
    }

    private Filter createShowFilter() {

        // all_playlists is always listed and is the default; each other option is added only when
        // its flag is set.
        SingleChoiceFilter filter = new SingleChoiceFilter(getActivity());
        filter.setDefaultValue("all_playlists");

        filter.setTitle(getActivity().getString(R.string.filters_show));

        filter.add("all_playlists",
                   getActivity().getString(R.string.filters_show_all_playlists));
        if (FilterVisibility.getShowMyPlaylistsFilter(mFilterVisibility)) {
            filter.add("my_playlists",
                       getActivity().getString(R.string.filters_show_my_playlists));
        }
        if (FilterVisibility.getShowFollowingFilter(mFilterVisibility)) {
            filter.add("following_playlists",
                       getActivity().getString(R.string.filters_show_following_playlists));
        }
        if (FilterVisibility.getShowOrganizationFilter(mFilterVisibility)) {
            filter.add("organization_playlists",
                       getActivity().getString(R.string.filters_show_organization_playlists));
        }

        // The initial selection mirrors the query's current show value, so rebuilt filters keep
        // the user's choice.
        filter.setSelectedValue(getPlaylistsFilterQuery().getShow());
        filter.setSelectionListener((value, selected) -> {

            // Deselection callbacks are ignored; only the newly selected value updates the query.
            if (!selected) {
                return;
            }

            getPlaylistsFilterQuery().setShow(value);
            getListener().onFilterSelected(getPlaylistsFilterQuery(), FilterType.FILTERING);
            new AnalyticsEvent.Builder()
                    .addEventName("allPlaylistsFilteredByType")
                    .addAttribute("playlistFilterType", value)
                    .build()
                    .recordEvent(getActivity());
        });

        return filter;
    }

    private Filter createSortByFilter() {

        // Offers three sort orders with alphabetical as the default, initially selecting the
        // query's current sort value.
        SingleChoiceFilter filter = new SortByFilter(getActivity());
        filter.setDefaultValue("alphabetical");

        filter.add("date_modified",
                   getActivity().getString(R.string.filters_sort_by_date_modified));
        filter.add("alphabetical",
                   getActivity().getString(R.string.filters_sort_by_alphabetical));
        filter.add("date_viewed",
                getActivity().getString(R.string.filters_sort_by_date_viewed));

        filter.setSelectedValue(getPlaylistsFilterQuery().getSortBy());
        filter.setSelectionListener((value, selected) -> {

            if (!selected) {
                return;
            }

            getPlaylistsFilterQuery().setSortBy(value);
            getListener().onFilterSelected(getPlaylistsFilterQuery(), FilterType.SORTING);
        });

        return filter;
    }

    @Override
    public List<Filter> createFilters() {

        // Visibility is recomputed on every build, so the show options follow the current
        // playlists.
        updateFilterVisibility();

        List<Filter> filters = new ArrayList<>();
        filters.add(createSortByFilter());

        if (mFilterVisibility.showFilters()) {
            filters.add(createShowFilter());
        }

        return filters;
    }

    public PlaylistsFilterQuery getPlaylistsFilterQuery() {
        return (PlaylistsFilterQuery) getFilterQuery();
    }

    public void setPlaylistsProvider(PlaylistsProvider playlistProvider) {
        mPlaylistsProvider = playlistProvider;
    }

    private void updateFilterVisibility() {

        // Flags are reset first, so a null or empty playlist list leaves every option hidden.
        mFilterVisibility.reset();

        List<Playlist> playlists = mPlaylistsProvider.getPlaylists();
        if (CollectionUtils.isNullOrEmpty(playlists)) {
            return;
        }

        PlaylistsFilterQuery filterQuery = getPlaylistsFilterQuery();

        int countAllPlaylists = playlists.size();

        List<Playlist> followingPlaylists = new ArrayList<>();
        CollectionUtils.filter(playlists, filterQuery.getShowFollowingPlaylistsPredicate(), followingPlaylists);

        List<Playlist> organizationPlaylists = new ArrayList<>();
        CollectionUtils.filter(playlists, filterQuery.getShowOrganizationPlaylistsPredicate(), organizationPlaylists);

        List<Playlist> myPlaylists = new ArrayList<>();
        CollectionUtils.filter(playlists, filterQuery.getShowMyPlaylistsPredicate(), myPlaylists);

        // The organization option appears only when organization playlists exist and their count
        // differs from the following count. For example, 10 playlists with 4 following and 4
        // organization hides it, while 4 following and 6 organization shows it.
        boolean someOrganizationPlaylists = organizationPlaylists.size() != followingPlaylists.size();

        boolean showOrgFilter = !organizationPlaylists.isEmpty() && someOrganizationPlaylists;
        FilterVisibility.setShowOrganizationFilter(mFilterVisibility, showOrgFilter);

        if (followingPlaylists.isEmpty()) {
            FilterVisibility.setShowFollowingFilter(mFilterVisibility, false);
        } else {
            // Following is offered when the organization option is shown or when not every
            // playlist is followed. For example, 5 playlists all followed with the organization
            // option hidden leaves it off.
            boolean showFollowingFilter = showOrgFilter || followingPlaylists.size() != countAllPlaylists;
            FilterVisibility.setShowFollowingFilter(mFilterVisibility, showFollowingFilter);
        }

        // My playlists is offered only when some, but not all, playlists match the my-playlists
        // predicate, since otherwise it would select nothing or the same set as all playlists.
        if (myPlaylists.isEmpty() || myPlaylists.size() == countAllPlaylists) {
            FilterVisibility.setShowMyPlaylistsFilter(mFilterVisibility, false);
        } else {
            FilterVisibility.setShowMyPlaylistsFilter(mFilterVisibility, true);
        }
    }
}
