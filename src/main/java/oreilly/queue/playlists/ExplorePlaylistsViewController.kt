/*
 * Shows three horizontal playlist rows (your organization, expert and topics), each backed by its
 * own adapter and by results that the activity-scoped view model stores under a row key. uiCreated
 * sets up the lists, swipe-to-refresh, tap-to-retry and broadcast subscriptions, builds the search
 * queries, reads connectivity, and fetches when online. refresh makes one combined fetch whose
 * success and error handlers fan out to the per-row handlers, and each row's refresh button
 * fetches that row alone through the same handlers. Each per-row success handler calls
 * updateModule with its key to read the stored response. Follow broadcasts adjust every adapter,
 * and connectivity broadcasts swap the offline view and refetch on reconnect.
 */
package oreilly.queue.playlists

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.R
import com.quadalor.queue.databinding.ViewcontrollerExplorePlaylistsBinding
import oreilly.queue.QueueApplication
import oreilly.queue.QueueViewController
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.content.BaseContentElementAdapterInterface
import oreilly.queue.data.entities.playlists.Playlist
import oreilly.queue.data.entities.search.SearchFilterQuery
import oreilly.queue.data.entities.utils.CollectionUtils
import oreilly.queue.data.sources.remote.networking.ServiceGenerator
import oreilly.queue.functional.ErrorHandler
import oreilly.queue.functional.SuccessHandler
import oreilly.queue.logging.AppLogger
import oreilly.queue.search.SearchActivity
import oreilly.queue.utils.activity
import oreilly.queue.utils.getFragmentActivity
import oreilly.queue.widget.PagerContainer

/**
 * Row key for the organization row, used for fetching, result lookup, query lookup and as the
 * analytics category.
 */
private const val HEADER_NAME_ORGANIZATION = "your_organization"
/**
 * Used only as the analytics category; the topics row fetches and looks up results with the
 * literal "topics".
 */
private const val HEADER_NAME_TOPICS_YOU_FOLLOW = "topics_you_follow"
/**
 * Used only as the analytics category; the expert row fetches and looks up results with the
 * literal "expert".
 */
private const val HEADER_NAME_EXPERT = "expert_playlists"

class ExplorePlaylistsViewController : QueueViewController() {

    /**
     * Scoped to the fragment activity, so fetched results and queries live in the activity's view
     * model store rather than in this controller; created lazily on first access.
     */
    private val viewModel: ExplorePlaylistsViewModel by lazy {
        ViewModelProvider(getFragmentActivity()).get(ExplorePlaylistsViewModel::class.java)
    }

    /**
     * Last known connectivity, compared by connectivityChangeListener so only real transitions
     * update the UI.
     */
    private var isOffline: Boolean = false

    private val playlistSelectedListener = object : ExplorePlaylistsAdapter.Listener {
        override fun onPlaylistSelected(playlist: Playlist) {
            // The navigation controller is looked up per tap; runCatching turns a failed lookup
            // into null.
            BaseContentElementAdapterInterface.decorateDetailViewForContentElement(
                activity, playlist, null, runCatching { view.findNavController() }.getOrNull()
            )
        }
    }
    /**
     * One adapter per row, all sharing the same selection listener.
     */
    private var yourOrganizationAdapter = ExplorePlaylistsAdapter(playlistSelectedListener)
    private var expertAdapter = ExplorePlaylistsAdapter(playlistSelectedListener)
    private var topicsAdapter = ExplorePlaylistsAdapter(playlistSelectedListener)

    /**
     * Assigned in createUi; every handler below reads binding, so none may run before createUi.
     */
    lateinit var _binding: ViewcontrollerExplorePlaylistsBinding
    private val binding: ViewcontrollerExplorePlaylistsBinding
        get() = _binding

    // region Handlers

    private val successfullyFetchedAllPlaylists = SuccessHandler {
        // Stops the swipe indicator, then reuses the per-row handlers, each of which reads its own
        // stored result.
        binding.swiperefreshlayoutPlaylists.isRefreshing = false

        successfullyFetchedYourOrganizationPlaylists.onSuccess()
        successfullyFetchedExpertPlaylists.onSuccess()
        successfullyFetchedTopicsPlaylists.onSuccess()
    }

    /**
     * A failed combined fetch puts the same error into all three rows.
     */
    private val failedToFetchAllPlaylists = ErrorHandler {
        binding.swiperefreshlayoutPlaylists.isRefreshing = false

        failedToFetchYourOrganizationPlaylists.onError(it)
        failedToFetchExpertPlaylists.onError(it)
        failedToFetchTopicsPlaylists.onError(it)
    }

    private val successfullyFetchedYourOrganizationPlaylists = SuccessHandler {
        val container = binding.yourOrganizationContainer
        val recyclerView = binding.yourOrganizationRecyclerView

        // The key must match the one used when fetching, or updateModule would read another row's
        // response.
        updateModule(
            container,
            recyclerView,
            yourOrganizationAdapter,
            HEADER_NAME_ORGANIZATION,
            R.string.playlists_explore_your_organization_empty_message,
            failedToFetchYourOrganizationPlaylists
        )
    }

    /**
     * Also called by updateModule when the stored response is unsuccessful, not only for network
     * errors.
     */
    private val failedToFetchYourOrganizationPlaylists = ErrorHandler {
        AppLogger.e(
            this,
            "Failed to fetch your organization playlists: ${it.localizedMessage}"
        )

        binding.yourOrganizationContainer.hideLoading()
        binding.yourOrganizationContainer.showError()
    }

    private val successfullyFetchedExpertPlaylists = SuccessHandler {
        val container = binding.expertContainer
        val recyclerView = binding.expertRecyclerView

        // "expert" here must stay identical to the key in refreshExpertPlaylists and
        // showExpertPlaylists.
        updateModule(
            container,
            recyclerView,
            expertAdapter,
            "expert",
            R.string.playlists_explore_expert_empty_message,
            failedToFetchExpertPlaylists
        )
    }

    private val failedToFetchExpertPlaylists = ErrorHandler {
        AppLogger.e(
            this,
            "Failed to fetch expert playlists: ${it.localizedMessage}"
        )

        binding.expertContainer.hideLoading()
        binding.expertContainer.showError()
    }

    private val successfullyFetchedTopicsPlaylists = SuccessHandler {
        val container = binding.topicsContainer
        val recyclerView = binding.topicsRecyclerView

        // "topics" here must stay identical to the key in refreshTopicsPlaylists and
        // showTopicsPlaylists.
        updateModule(
            container,
            recyclerView,
            topicsAdapter,
            "topics",
            R.string.playlists_explore_topics_empty_message,
            failedToFetchTopicsPlaylists
        )
    }

    private val failedToFetchTopicsPlaylists = ErrorHandler {
        AppLogger.e(
            this,
            "Failed to fetch topics playlists: ${it.localizedMessage}"
        )

        binding.topicsContainer.hideLoading()
        binding.topicsContainer.showError()
    }

    /**
     * Notifies Adapters when the follow status of the relevant Playlist has changed
     * */
    private val playlistFollowStatusChangedReceiver = object : BroadcastReceiver() {

        // Subscribed to six playlist actions in attachSubscribers, so one receiver handles follow,
        // unfollow, started and failed events.
        override fun onReceive(context: Context?, intent: Intent?) {
            // Other subscribed actions leave the follower count unchanged
            var followerCountChange = 0
            // Resulting pairs: FOLLOWED gives (+1, true), UNFOLLOWED gives (-1, false), any other
            // subscribed action gives (0, true).
            var followed = true
            when (intent?.action) {
                "oreilly.queue.data.entities.playlists.Playlist:INTENT_FOLLOWED" -> followerCountChange = 1
                "oreilly.queue.data.entities.playlists.Playlist:INTENT_UNFOLLOWED" -> {
                    followed = false
                    followerCountChange = -1
                }
            }

            // A null intent or missing "ID" extra returns before any adapter is touched.
            val playlistId = intent?.getStringExtra("ID") ?: return

            // All three adapters receive the same id and change, so the playlist is updated in
            // whichever row holds it.
            yourOrganizationAdapter.updateItemFollowerStatus(playlistId, followerCountChange, followed)
            expertAdapter.updateItemFollowerStatus(playlistId, followerCountChange, followed)
            topicsAdapter.updateItemFollowerStatus(playlistId, followerCountChange, followed)
        }
    }

    private val connectivityChangeListener = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Returns when the controller has no activity.
            val fragmentActivity = getFragmentActivity() ?: return
            val isOffline = !QueueApplication.from(fragmentActivity).networkState?.hasConnection()!!

            AppLogger.d("1895", "is offline? $isOffline")

            // Repeated broadcasts with an unchanged state are ignored; only a flip updates the
            // views and may refetch.
            if (this@ExplorePlaylistsViewController.isOffline != isOffline) {
                this@ExplorePlaylistsViewController.isOffline = isOffline
                updateOfflineStateAndRefresh()
            }
        }
    }

    // endregion


    // region Interface

    fun refreshYourOrganizationPlaylists(view: View) {
        // The row spinner is hidden again by either the success or the error handler of this row.
        binding.yourOrganizationContainer.showLoading()
        viewModel.fetchPlaylists(
            activity,
            HEADER_NAME_ORGANIZATION,
            successfullyFetchedYourOrganizationPlaylists,
            failedToFetchYourOrganizationPlaylists
        )
    }

    fun refreshExpertPlaylists(view: View) {
        binding.expertContainer.showLoading()
        viewModel.fetchPlaylists(
            activity,
            "expert",
            successfullyFetchedExpertPlaylists,
            failedToFetchExpertPlaylists
        )
    }

    fun refreshTopicsPlaylists(view: View) {
        binding.topicsContainer.showLoading()
        viewModel.fetchPlaylists(
            activity,
            "topics",
            successfullyFetchedTopicsPlaylists,
            failedToFetchTopicsPlaylists
        )
    }

    fun showYourOrganizationPlaylists(view: View) {
        // launchSearchActivity does nothing when no query exists for the key, yet the analytics
        // event is recorded either way.
        launchSearchActivity(viewModel.getQuery(HEADER_NAME_ORGANIZATION))
        recordFirebaseAnalytics(HEADER_NAME_ORGANIZATION)
    }

    fun showExpertPlaylists(view: View) {
        launchSearchActivity(viewModel.getQuery("expert"))
        recordFirebaseAnalytics(HEADER_NAME_EXPERT)
    }

    fun showTopicsPlaylists(view: View) {
        launchSearchActivity(viewModel.getQuery("topics"))
        recordFirebaseAnalytics(HEADER_NAME_TOPICS_YOU_FOLLOW)
    }

    // endregion


    // region Helpers

    private fun launchSearchActivity(query: SearchFilterQuery?) {
        // A null query means no navigation.
        query?.let {
            val intent = Intent(getFragmentActivity(), SearchActivity::class.java)
            // Facets are enabled on the query object before it is serialized, so the JSON handed
            // to search carries the flag.
            query.setIncludeFacets(true)
            // The search screen gets the query as a Gson JSON string under this extra.
            intent.putExtra(
                    "EXTRA_FILTER_QUERY_JSON",
                    ServiceGenerator.getGson().toJson(query))
            getFragmentActivity().startActivity(intent)
        }
    }

    private fun recordFirebaseAnalytics(category: String) {
        // Logs "view_item_list" with the row's category constant as "item_category".
        val analyticsEvent = AnalyticsEvent.Builder()
                .addEventName("view_item_list")
                .addAttribute("item_category", category)
                .build()

        analyticsEvent.recordFirebaseEvent(activity)
    }

    /**
     * Called from swipe-to-refresh, tap-to-retry and reconnection; shows all three spinners before
     * the single combined fetch.
     */
    private fun refresh() {
        binding.yourOrganizationContainer.showLoading()
        binding.expertContainer.showLoading()
        binding.topicsContainer.showLoading()
        viewModel.fetchAllPlaylists(
            activity,
            successfullyFetchedAllPlaylists,
            failedToFetchAllPlaylists
        )
    }

    private fun setupRecyclerView(recyclerView: RecyclerView, adapter: ExplorePlaylistsAdapter) {
        // Horizontal, not reversed, so each row scrolls sideways.
        recyclerView.layoutManager = LinearLayoutManager(
            activity,
            RecyclerView.HORIZONTAL,
            false
        )
        recyclerView.adapter = adapter

        // The listener only calls the superclass and adds no behaviour.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(rv, dx, dy)
            }
        })
    }

    /**
     * Loading is hidden first in every case. Example: an unsuccessful response goes to onError; a
     * successful but null or empty list hides the row; a non-empty list hides the empty
     * placeholder, shows the row and replaces the adapter data.
     */
    private fun updateModule(
        container: PagerContainer,
        rv: RecyclerView,
        adapter: ExplorePlaylistsAdapter,
        header: String,
        emptyMessage: Int,
        onError: ErrorHandler
    ) {
        container.hideLoading()

        if (viewModel.isSuccessfulResponse(header).not()) {
            onError.onError(IllegalStateException("Response is null or unsuccessful"))
        } else {
            val playlists = viewModel.getPlaylists(header)

            if (CollectionUtils.isNullOrEmpty(playlists)) {
                // Both the container and the list are hidden, so an empty row takes no space.
                container.visibility = View.GONE
                rv.visibility = View.GONE
            } else {
                container.hideEmpty()

                container.visibility = View.VISIBLE
                rv.visibility = View.VISIBLE
                adapter.playlists = playlists
                // The whole list is replaced, so all items are redrawn.
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * A row is shown only when the view model has a query for its key; needs
     * initializeSearchQueries to have run first.
     */
    private fun updateModuleVisibility() {
        binding.yourOrganizationContainer.visibility = with (viewModel.getQuery(HEADER_NAME_ORGANIZATION)) {
            when (this) {
                null -> View.GONE
                else -> View.VISIBLE
            }
        }

        binding.expertContainer.visibility = with (viewModel.getQuery("expert")) {
            when (this) {
                null -> View.GONE
                else -> View.VISIBLE
            }
        }

        binding.topicsContainer.visibility = with (viewModel.getQuery("topics")) {
            when (this) {
                null -> View.GONE
                else -> View.VISIBLE
            }
        }
    }

    private fun updateOfflineState() {
        // The offline view and the swipe layout are mutually exclusive: exactly one is visible.
        binding.offlineView.visibility = when (isOffline) {
            true -> View.VISIBLE
            false -> View.GONE
        }

        binding.swiperefreshlayoutPlaylists.visibility = when (isOffline) {
            true -> View.GONE
            false -> View.VISIBLE
        }
    }

    private fun updateOfflineStateAndRefresh() {
        updateOfflineState()

        // Going offline only swaps views and keeps loaded rows; coming online refetches
        // everything.
        if (isOffline.not()) refresh()
    }

    private fun attachSubscribers() {
        // The connectivity, followed and unfollowed actions use the two-argument subscribe; the
        // four started and failed actions pass an extra true.
        subscriber.subscribe(
            "android.net.conn.CONNECTIVITY_CHANGE",
            connectivityChangeListener
        )

        subscriber.subscribe(
            "oreilly.queue.data.entities.playlists.Playlist:INTENT_FOLLOWED",
            playlistFollowStatusChangedReceiver
        )

        subscriber.subscribe(
            "oreilly.queue.data.entities.playlists.Playlist:INTENT_UNFOLLOWED",
            playlistFollowStatusChangedReceiver
        )

        subscriber.subscribe(
            "oreilly.queue.data.entities.playlists.Playlist:INTENT_FOLLOW_STARTED",
            playlistFollowStatusChangedReceiver,
            true
        )

        subscriber.subscribe(
            "oreilly.queue.data.entities.playlists.Playlist:INTENT_UNFOLLOW_STARTED",
            playlistFollowStatusChangedReceiver,
            true
        )

        subscriber.subscribe(
            "oreilly.queue.data.entities.playlists.Playlist:INTENT_FOLLOW_FAILED",
            playlistFollowStatusChangedReceiver,
            true
        )

        subscriber.subscribe(
            "oreilly.queue.data.entities.playlists.Playlist:INTENT_UNFOLLOW_FAILED",
            playlistFollowStatusChangedReceiver,
            true
        )
    }

    // endregion

    override fun createUi(context: Context?): View {
        // Inflated with a null parent, then bound; the binding root becomes this controller's
        // view.
        _binding = ViewcontrollerExplorePlaylistsBinding.bind(
            LayoutInflater.from(context).inflate(
                R.layout.viewcontroller_explore_playlists,
                null
            )
        )
        return _binding.root
    }

    /**
     * Returns the controller's root view, which may be null.
     */
    fun getContainerView(): View? = view

    override fun uiCreated(saved: Bundle?) {
        super.uiCreated(saved)
        // Retry runs the combined fetch for all rows, not just the failed one.
        binding.tapToRetry.setOnClickListener {
            refresh()
        }
        // Subscriptions are attached here during UI setup, before the first fetch.
        attachSubscribers()
        setupRecyclerView(binding.yourOrganizationRecyclerView, yourOrganizationAdapter)
        setupRecyclerView(binding.expertRecyclerView, expertAdapter)
        setupRecyclerView(binding.topicsRecyclerView, topicsAdapter)
        binding.swiperefreshlayoutPlaylists.setOnRefreshListener {
            refresh()
        }
        binding.swiperefreshlayoutPlaylists.setProgressBackgroundColorSchemeResource(R.color.colorSurface)
        binding.swiperefreshlayoutPlaylists.setColorSchemeResources(R.color.colorOnSurface)

        // Queries must exist before updateModuleVisibility reads them and before any row opens
        // search.
        viewModel.initializeSearchQueries(activity)
        updateModuleVisibility()

        // Seeds the flag from the current state so later connectivity broadcasts act only on real
        // changes; the call below does the first fetch when online.
        isOffline = !QueueApplication.from(activity).networkState?.hasConnection()!!
        updateOfflineStateAndRefresh()
    }
}
