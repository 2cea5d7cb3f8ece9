/*
 * Drives the personal home screen, showing either a subscriber layout with recent history,
 * registered live events and downloads, or a non-subscriber layout with sign-up buttons. Data
 * flows from LiveData in YourOreillyViewModel and LiveEventsViewModel into observers. Those
 * observers fill horizontal RecyclerView adapters and switch each PagerContainer between its
 * loading, empty and visible states. Boolean flags shared across the observers decide whether the
 * swipe spinner shows and whether the no-activity group is visible. Connectivity broadcasts update
 * isOffline and call refresh, which reloads downloads when offline and fetches live events and
 * history when online. View references are cached from the binding in onViewCreated before
 * receivers and observers are attached.
 */
package oreilly.queue.youroreilly

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.R
import com.quadalor.queue.databinding.ViewcontrollerYourOreillyBinding
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.QueueApplication
import oreilly.queue.QueueBaseActivity
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.analytics.AnalyticsHelper
import oreilly.queue.data.entities.auth.JwtPermissions
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.history.presentation.ContentElementCoverImagesAdapter
import oreilly.queue.logging.AppLogger
import oreilly.queue.lots.LiveEventsViewModel
import oreilly.queue.lots.LotsAdapter
import oreilly.queue.lots.RegisteredLotSeries
import oreilly.queue.lots.data.remote.dto.LiveEventDto
import oreilly.queue.os.CallbackOp
import oreilly.queue.utils.Activities
import oreilly.queue.utils.customtabs.CustomTabActivityHelper
import oreilly.queue.utils.extensions.safeNavigate
import oreilly.queue.widget.PaddingDividerItemDecoration
import oreilly.queue.widget.PagerContainer
import oreilly.queue.widget.PagerContainerController

private const val MAX_REGISTERED_LOTS_DISPLAY: Int = 6

@AndroidEntryPoint
class YourOReillyFragment : Hilt_YourOReillyFragment(), PagerContainerController {
    /**
     * Set in onCreateView; the binding getter below throws through !! whenever it is read while
     * this is still null.
     */
    private var _binding: ViewcontrollerYourOreillyBinding? = null
    private val binding: ViewcontrollerYourOreillyBinding
        get() = _binding!!

    /**
     * View references copied out of the binding in onViewCreated; they are nullable so observers
     * and receivers reach them through safe calls.
     */
    private var lotsPagerContainer: PagerContainer? = null
    private var recyclerViewLotsRegistered: RecyclerView? = null
    private var recentActivityPagerContainer: PagerContainer? = null
    private var recentActivityRecyclerView: RecyclerView? = null
    private var downloadedContentPagerContainer: PagerContainer? = null
    private var downloadedContentRecyclerView: RecyclerView? = null
    private var groupUserWithoutActivity: Group? = null
    /**
     * Guards one-time adapter setup in initRegisteredLiveEventsList and initHistory; onStart
     * clears both, so the next init call builds fresh adapters.
     */
    private var hasInitializedLots = false
    /**
     * hasLots and hasRecentActivity feed updatePlatformUsersDisplay, where either one being true
     * hides the no-activity group.
     */
    private var hasLots = false
    private var hasInitializedHistory = false
    private var hasRecentActivity = false
    /**
     * The no-activity group is made visible only while this is true and both flags above are
     * false.
     */
    private var hasFetchedHistory = false
    /**
     * isFetchingLots and isFetchingHistory are OR-ed by updateSwipeRefreshLayout to decide whether
     * the pull-to-refresh spinner shows.
     */
    private var isFetchingLots = false
    private var isFetchingHistory = false
    /**
     * Last connectivity state seen; the connection receiver refreshes only when a freshly computed
     * value differs from this one.
     */
    private var isOffline = false
    /**
     * Set just before leaving for account activation or a free trial. The next onViewCreated
     * consumes it and refreshes user details instead of choosing a layout.
     */
    private var pendingUserRefresh = false

    private var lotsAdapter: LotsAdapter? = null

    private var historyCoverImagesAdapter: ContentElementCoverImagesAdapter? =
        null

    private var downloadedContentCoverImagesAdapter: ContentElementCoverImagesAdapter? =
        null
    /**
     * Both come from viewModels(), so they are scoped to this fragment and outlive recreation of
     * its view.
     */
    private val viewModel: YourOreillyViewModel by viewModels()
    private val liveEventsViewModel: LiveEventsViewModel by viewModels()

    /**
     * Records the tap once through each of the two analytics recorders, then moves to history
     * through safeNavigate.
     */
    fun showHistory() {
        AnalyticsEvent.Builder()
            .addEventName("See All History")
            .build()
            .recordAmplitudeEvent(requireActivity())

        AnalyticsEvent.Builder()
            .addEventName("view_item_list")
            .addAttribute("item_category", "your_history")
            .build()
            .recordFirebaseEvent(context)

        val directions = YourOReillyFragmentDirections.actionYourOreillyToHistoryFragment()
        findNavController().safeNavigate(directions)
    }

    /**
     * Handles taps on the live-events pager; the display overload below, which takes a
     * RegisteredLotSeries, shares this name.
     */
    fun showRegisteredLots(v: View) {
        AnalyticsEvent.Builder()
            .addEventName("view_item_list")
            .addAttribute("item_category", "past_lot")
            .build()
            .recordEvent(context, "firebase")

        val networkState = QueueApplication.from(
            requireContext()
        ).networkState

        // With a null network state this second event is skipped entirely; otherwise its offline
        // attribute is the negation of hasConnection().
        if ((networkState != null)) {
            AnalyticsEvent.Builder()
                .addEventName("Navigate to Your Live Events")
                .addAttribute("offline", !networkState.hasConnection())
                .addAttribute("page", "your_oreilly")
                .build()
                .recordAmplitudeEvent(
                    context
                )
        }

        val directions = YourOReillyFragmentDirections.actionYourOreillyToLot()
        findNavController().safeNavigate(directions)
    }

    // Observers
    private val downloadedContentObserver: Observer<List<ContentElement>> =
        Observer<List<ContentElement>> { contentElements ->
            AppLogger.d("3384", "downloadedContentObserver")
            // Loading stops on every emission, whether or not the list is empty.
            downloadedContentPagerContainer?.hideLoading()

            // Downloads are shown only when the list is non-empty and the device is offline; for
            // example, three downloads received while online still take the else branch and hide
            // the container.
            if ((!contentElements.isEmpty()) && computeOffline()) {
                AppLogger.d("3384", "populating adapter")

                // Skipped while detached from an activity; the cast below assumes the host is a
                // QueueBaseActivity.
                if (activity != null) {
                    val baseActivity =
                        requireActivity() as QueueBaseActivity
                    val dataSet: List<ContentElement> =
                        emptyList()

                    // A new adapter and layout manager are installed on every qualifying emission,
                    // replacing the previous ones.
                    downloadedContentCoverImagesAdapter =
                        ContentElementCoverImagesAdapter(
                            baseActivity,
                            dataSet
                        )

                    val llm: LinearLayoutManager =
                        LinearLayoutManager(
                            baseActivity,
                            LinearLayoutManager.HORIZONTAL,
                            false
                        )

                    downloadedContentRecyclerView?.setLayoutManager(llm)
                    downloadedContentRecyclerView?.setAdapter(downloadedContentCoverImagesAdapter)
                    // The adapter starts with an empty list, so the received elements are only
                    // pushed in after it is attached to the RecyclerView.
                    downloadedContentCoverImagesAdapter?.updateDataset(
                        contentElements,
                        -1
                    )
                    downloadedContentPagerContainer?.visibility = View.VISIBLE
                }
            } else {
                AppLogger.d("3384", "hiding adapter")
                downloadedContentPagerContainer?.visibility = View.GONE
            }
        }

    /**
     * Ends a history fetch by clearing the fetching flag and spinner first. An empty result
     * therefore still stops loading but leaves the container and its RecyclerView as they were.
     */
    private val historyContentObserver: Observer<List<ContentElement>> =
        Observer<List<ContentElement>> { contentElements ->
            isFetchingHistory = false
            updateSwipeRefreshLayout()
            recentActivityPagerContainer?.hideLoading()

            if ((!contentElements.isEmpty())) {
                // Marking recent activity hides the no-activity group through
                // updatePlatformUsersDisplay.
                hasRecentActivity = true
                updatePlatformUsersDisplay()
                recentActivityPagerContainer?.hideEmptyState()
                recentActivityPagerContainer?.visibility = View.VISIBLE

                val userAvailableContent: MutableList<ContentElement> =
                    ArrayList<ContentElement>()

                // Keeps only elements that JwtPermissions does not restrict for the current user,
                // in their original order; for example, five items with two restricted leave three
                // for the adapter.
                for (oreillyContent in contentElements) {
                    val applicationContext: Context =
                        QueueApplication.instance
                            .getApplicationContext()
                    val
                            isRestrictedContentForCurrentUser: Boolean =
                        JwtPermissions.isRestrictedForCurrentUser(
                            oreillyContent,
                            applicationContext
                        )

                    if (!isRestrictedContentForCurrentUser) {
                        userAvailableContent.add(oreillyContent)
                    }
                }

                // Safe call because the adapter exists only after initHistory has built it for a
                // QueueBaseActivity host.
                historyCoverImagesAdapter?.updateDataset(userAvailableContent)
                recentActivityRecyclerView?.visibility = View.VISIBLE
            }
        }

    /**
     * Refreshes only when the state changes: going from offline to online sets isOffline to false,
     * and refresh then fetches live events and history. A repeat broadcast with the same state
     * does nothing.
     */
    private val mConnectionChangedReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            public override fun onReceive(context: Context?, intent: Intent) {
                val currentlyOffline: Boolean = computeOffline()

                if ((isOffline != currentlyOffline)) {
                    isOffline = currentlyOffline

                    refresh()
                }
            }
        }

    /**
     * Reloads live events whenever a mock live event is announced, passing false where user-driven
     * fetches pass true.
     */
    private val mockLiveEventCreated: BroadcastReceiver =
        object : BroadcastReceiver() {
            public override fun onReceive(context: Context?, intent: Intent) {
                liveEventsViewModel.getLiveEvents(false)
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ViewcontrollerYourOreillyBinding.inflate(inflater, container, false)
        return binding.getRoot()
    }

    /**
     * Unregisters the two receivers that attachSubscribers registers in onViewCreated, so
     * registration is paired with the view's lifetime.
     */
    override fun onDestroyView() {
        val localBroadcastManager =
            LocalBroadcastManager.getInstance(QueueApplication.instance)
        localBroadcastManager.unregisterReceiver(mConnectionChangedReceiver)
        localBroadcastManager.unregisterReceiver(mockLiveEventCreated)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Casts the host to AppCompatActivity; any other host type makes this cast throw.
        val supportActionBar =
            (activity as AppCompatActivity).supportActionBar
        supportActionBar?.show()
    }

    override fun onStart() {
        super.onStart()

        // Runs on every start and clears the recent-activity flag and both init guards, so the
        // next initRegisteredLiveEventsList or initHistory call rebuilds its adapter.
        hasRecentActivity = false
        hasInitializedLots = false
        hasInitializedHistory = false
    }

    public override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Caches the included layouts' views so that observers and receivers do not have to go
        // through the binding.
        lotsPagerContainer =
            binding.oreillyPlatformUserLayout.lotsPagerContainer
        recyclerViewLotsRegistered =
            binding.oreillyPlatformUserLayout.recyclerviewLotsRegistered
        recentActivityPagerContainer =
            binding.oreillyPlatformUserLayout.recentActivityPagerContainer
        recentActivityRecyclerView =
            binding.oreillyPlatformUserLayout.recyclerviewRecentActivity
        downloadedContentPagerContainer =
            binding.oreillyPlatformUserLayout.downloadedContentPagerContainer
        groupUserWithoutActivity =
            binding.oreillyPlatformUserLayout.groupUserWithoutActivity
        downloadedContentRecyclerView =
            binding.oreillyPlatformUserLayout.recyclerviewDownloadedContent

        // Tags each pager container with this fragment, which implements PagerContainerController.
        downloadedContentPagerContainer?.setTag(this)
        lotsPagerContainer?.setTag(this)
        recentActivityPagerContainer?.setTag(this)
        downloadedContentPagerContainer?.setTag(this)

        binding.oreillyPlatformUserLayout.downloadContainer.setOnClickListener(
            { v: View -> showDownloads() })
        binding.oreillyPlatformUserLayout.playlistsContainer.setOnClickListener(
            { v: View -> launchPlaylists() })
        binding.oreillyPlatformUserLayout.highlightsContainer.setOnClickListener(
            { v: View -> launchHighlights() })
        binding.oreillyPlatformUserLayout.downloadedContentPagerContainer.setOnClickListener(
            { v: View -> showDownloads() })
        binding.oreillyNonPlatformUserLayout.oreillyActivateAccountButton.setOnClickListener(
            { v: View -> launchActivateFreeAccount() })
        binding.oreillyPlatformUserLayout.discoverContent.setOnClickListener(
            { v: View -> launchDiscover() })
        binding.oreillyNonPlatformUserLayout.oreillyStartTrialButton.setOnClickListener(
            { v: View -> launchStartFreeTrial() })
        // Pull-to-refresh goes through the same refresh() that connectivity changes use.
        binding.swiperefreshlayoutYourOreilly.setOnRefreshListener(
            { refresh() })

        val swipeRefreshLayout =
            binding.swiperefreshlayoutYourOreilly
        swipeRefreshLayout.setProgressViewEndTarget(
            true,
            resources.getDimensionPixelSize(
                R.dimen.your_oreilly_swiperefreshlayout_progress_view_end_target
            )
        )
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(
            R.color.colorSurface
        )
        swipeRefreshLayout.setColorSchemeResources(
            R.color.colorOnSurface
        )

        recentActivityPagerContainer?.setOnClickListener(
            { v: View -> showHistory() })
        lotsPagerContainer?.setOnClickListener(
            { v: View -> showRegisteredLots(v) })
        // Records the current connection state before the receiver is registered, so its first
        // broadcast is compared with an up-to-date value.
        isOffline = computeOffline()

        attachSubscribers()
        initViewModels()

        // After a trip to registration, user details are refreshed once; on that pass neither
        // layout is chosen here.
        if (pendingUserRefresh) {
            pendingUserRefresh = false
            refreshUserDetails()
        } else {
            // Subscribers get the activity layout and its three loads; everyone else gets the
            // sign-up layout.
            if (QueueApplication.from(requireContext()).user.isPlatformSubscriber()) {
                initializeAndShowForPlatformUsers()
            } else {
                showForNonPlatformUsers()
            }
        }
    }

    /**
     * Called from the registeredLotSeries observer, so this setup waits for the first emission. A
     * host that is not a QueueBaseActivity still sets the guard but gets no adapter, and
     * showRegisteredLots then passes data to a null lotsAdapter through its safe calls.
     */
    private fun initRegisteredLiveEventsList() {
        if (!hasInitializedLots) {
            hasInitializedLots = true

            if (activity is QueueBaseActivity) {
                val baseActivity = requireActivity() as QueueBaseActivity
                val liveEvent = emptyList<LiveEventDto>()

                lotsAdapter = LotsAdapter(
                    baseActivity,
                    liveEvent,
                    0,
                    6
                )
                // The recording flag is true only when the clicked item's title equals the
                // archived-tab label string; the series id goes to the detail screen as
                // extraLotSeriesOurn.
                lotsAdapter!!.onClickListener =
                    { lotID: String, title: String ->
                        val context = context
                        val string =
                            context?.resources?.getString(R.string.lots_tab_archived)

                        val flag = (title == string)
                        val directions =
                            YourOReillyFragmentDirections.actionYourOreillyToLotDetail(
                                extraLotSeriesOurn = lotID,
                                extraLotShouldShowRecording = flag
                            )

                        findNavController().safeNavigate(directions)
                    }

                val llm = LinearLayoutManager(
                    baseActivity,
                    LinearLayoutManager.HORIZONTAL, false
                )
                recyclerViewLotsRegistered?.setLayoutManager(llm)

                // Items are spaced horizontally by the lot_recyclerview_item_spacing dimension.
                val horizontalSpacingDimension =
                    baseActivity.resources.getDimensionPixelSize(
                        R.dimen.lot_recyclerview_item_spacing
                    )
                val horizontalSpacingItemDecoration =
                    PaddingDividerItemDecoration(
                        baseActivity, 0,
                        horizontalSpacingDimension
                    )
                // A decoration is added each time this guarded block runs.
                recyclerViewLotsRegistered?.addItemDecoration(horizontalSpacingItemDecoration)

                recyclerViewLotsRegistered?.setAdapter(lotsAdapter)
            }
        }
    }

    /**
     * Upcoming events take priority over archived ones. For example, a series with two upcoming
     * and five archived events shows the two, sorted in ascending order, and ignores the archived
     * list. Archived events are shown in descending order with reverseDateSorted set to true.
     */
    fun showRegisteredLots(registeredLots: RegisteredLotSeries) {
        val upcomingLotsList = registeredLots.upcomingLiveEvents
        val archivedLotsList = registeredLots.archivedLiveEvents

        if (!upcomingLotsList.isEmpty()) {
            val sortedUpcomingLotsList = upcomingLotsList.sorted()

            hasLots = true
            updatePlatformUsersDisplay()

            AppLogger.d("2223", "we have upcoming lots, show it")
            recyclerViewLotsRegistered?.visibility = View.VISIBLE
            lotsAdapter?.reverseDateSorted = false
            lotsAdapter?.updateDataset(sortedUpcomingLotsList)

            // For example, three items format lots_upcoming_header_subtitle with 3 and the plural
            // form of training chosen for 3.
            val itemCount = sortedUpcomingLotsList.size

            lotsPagerContainer?.apply {
                hideEmptyState()

                val descriptionText = getString(
                    R.string.lots_upcoming_header_subtitle,
                    itemCount,
                    this@YourOReillyFragment.resources.getQuantityString(R.plurals.training, itemCount)
                )
                this.setDescriptionTex(descriptionText)
                visibility = View.VISIBLE
            }
        } else if (!archivedLotsList.isEmpty()) {
            // Archived events are shown only when there are no upcoming ones.
            val sortedArchivedLotsList = archivedLotsList.sortedDescending()

            hasLots = true
            updatePlatformUsersDisplay()
            AppLogger.d("2223", "we have past lots, show it")
            recyclerViewLotsRegistered?.visibility = View.VISIBLE
            lotsAdapter?.reverseDateSorted = true
            lotsAdapter?.updateDataset(sortedArchivedLotsList)

            val itemCount = sortedArchivedLotsList.size

            lotsPagerContainer?.apply {
                hideEmptyState()

                val descriptionText = getString(
                    R.string.lots_upcoming_header_subtitle,
                    itemCount,
                    this@YourOReillyFragment.resources.getQuantityString(R.plurals.training, itemCount)
                )
                this.setDescriptionTex(descriptionText)

                visibility = View.VISIBLE
            }
        } else {
            // Neither list has entries, so hasLots is cleared and the whole lots pager is hidden.
            AppLogger.d("2223", "no lots, hide it")
            hasLots = false
            updatePlatformUsersDisplay()
            lotsPagerContainer?.visibility = View.GONE
        }
    }

    /**
     * Binds each LiveData to its observer on viewLifecycleOwner; this is called once for each
     * created view.
     */
    private fun initViewModels() {
        viewModel.downloadedContent.observe(
            viewLifecycleOwner,
            downloadedContentObserver
        )
        viewModel.historyContent.observe(
            viewLifecycleOwner,
            historyContentObserver
        )
        // Each emission runs the guarded init first, so the adapter exists before
        // showRegisteredLots pushes data into it.
        liveEventsViewModel.registeredLotSeries
            .observe(viewLifecycleOwner, { registeredLots: RegisteredLotSeries ->
                initRegisteredLiveEventsList()
                showRegisteredLots(registeredLots)
            })

        // Runs once for each created view, with the app's current user.
        viewModel.cleanUsageEvents(
            QueueApplication.from(
                requireActivity()
            ).user
        )
        // This observer is tied to the view's lifecycle, like the others, so each new view adds
        // only its own.
        liveEventsViewModel
            .isLoading
            .observe(
                viewLifecycleOwner,
                { isFetchingLots: Boolean ->
                    if ((isFetchingLots)) {
                        lotsPagerContainer?.showLoading()
                    } else {
                        lotsPagerContainer?.hideLoading()
                    }
                })
    }

    private fun attachSubscribers() {
        // Listen for connectivity changes and mock live event creation
        val localBroadcastManager =
            LocalBroadcastManager.getInstance(QueueApplication.instance)
        // Both registrations go to the application-wide LocalBroadcastManager and are undone in
        // onDestroyView.
        localBroadcastManager.registerReceiver(
            mConnectionChangedReceiver,
            IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        )
        localBroadcastManager.registerReceiver(
            mockLiveEventCreated,
            IntentFilter("EVENT_MOCK_LIVE_EVENT_CREATED")
        )
    }

    /**
     * Marks a history fetch in flight so the spinner shows until historyContentObserver clears it.
     * It passes true, where initHistory passes false.
     */
    private fun fetchHistory() {
        AppLogger.d("2889", "YourOreillyViewController fetchHistory()")
        isFetchingHistory = true
        updateSwipeRefreshLayout()

        recentActivityPagerContainer?.showLoading()

        viewModel.populateHistoryContent(true)
    }

    /**
     * Shows the downloads loader; downloadedContentObserver hides it when the list arrives.
     */
    private fun initDownloadedContent() {
        downloadedContentPagerContainer?.showLoading()

        viewModel.populateDownloadedContent()
    }

    /**
     * Sets up the history adapter once per guard reset, then requests history with false. A host
     * that is not a QueueBaseActivity returns before the request but leaves the guard set, so a
     * later call skips setup and goes straight to the request.
     */
    private fun initHistory() {
        AppLogger.d("3418", "initHistory")
        if (!hasInitializedHistory) {
            hasInitializedHistory = true

            if (activity is QueueBaseActivity) {
                val baseActivity = requireActivity() as QueueBaseActivity
                val liveEvent = emptyList<ContentElement>()

                historyCoverImagesAdapter =
                    ContentElementCoverImagesAdapter(
                        baseActivity,
                        liveEvent
                    )

                val llm: LinearLayoutManager =
                    LinearLayoutManager(
                        baseActivity,
                        LinearLayoutManager.HORIZONTAL,
                        false
                    )

                recentActivityRecyclerView?.setLayoutManager(llm)
                recentActivityRecyclerView?.setAdapter(historyCoverImagesAdapter)
            } else {
                return
            }
        }
        viewModel.populateHistoryContent(false)
    }

    /**
     * Switches to the subscriber layout and starts all three loads: history, live events and
     * downloads.
     */
    private fun initializeAndShowForPlatformUsers() {
        binding.oreillyNonPlatformUserLayout.getRoot()
            .setVisibility(View.GONE)
        binding.oreillyPlatformUserLayout.getRoot()
            .setVisibility(View.VISIBLE)

        initHistory()

        liveEventsViewModel.getLiveEvents(true)
        initDownloadedContent()
    }

    /**
     * Reads the application's network state on every call; nothing is cached here.
     */
    private fun computeOffline(): Boolean {
        // A missing network state counts as offline.
        return QueueApplication.instance.networkState?.hasConnection() != true
    }

    /**
     * Loader retry that requests live events again with true, as pull-to-refresh does.
     */
    fun onClickRegisteredLotsLoader(v: View?) {
        liveEventsViewModel.getLiveEvents(true)
    }

    /**
     * Flags a user refresh for the next view creation, then opens the registration page with the
     * encoded JWT. That value is null when the user has no JWT.
     */
    private fun launchActivateFreeAccount() {
        pendingUserRefresh = true

        CustomTabActivityHelper.launchCustomTabOrBrowserActivity(
            context,
            "https://platform.example/register/",
            QueueApplication.from(
                requireContext()
            ).user.jwt?.encoded
        )
    }

    /**
     * Sends a change_viewcontroller local broadcast carrying the discover destination id.
     */
    private fun launchDiscover() {
        val intent = Intent("change_viewcontroller")
        intent.putExtra("viewcontroller_id_key", R.id.discover)
        LocalBroadcastManager.getInstance(
            requireContext()
        ).sendBroadcast(intent)
    }

    private fun launchHighlights() {
        val directions =
            YourOReillyFragmentDirections.actionYourOreillyToAnnotationsFragment()
        findNavController().safeNavigate(directions)
    }

    /**
     * Uses the same analytics pattern as showRegisteredLots(View): the event is skipped when the
     * network state is null.
     */
    private fun launchPlaylists() {
        val networkState = QueueApplication.from(
            requireActivity()
        ).networkState

        if ((networkState != null)) {
            AnalyticsEvent.Builder()
                .addEventName("Navigate to Playlists")
                .addAttribute(
                    "offline",
                    !networkState.hasConnection()
                )
                .addAttribute("page", "your_oreilly")
                .build()
                .recordAmplitudeEvent(
                    requireContext()
                )
        }

        findNavController()
            .navigate(YourOReillyFragmentDirections.actionYourOreillyToPlaylistNavigation())
    }

    private fun launchStartFreeTrial() {
        // Same flow as launchActivateFreeAccount: a user refresh is flagged before the
        // registration page opens.
        pendingUserRefresh = true

        CustomTabActivityHelper.launchCustomTabOrBrowserActivity(
            context,
            "https://platform.example/register/",
            QueueApplication.from(
                requireContext()
            ).user.jwt?.encoded
        )
    }

    /**
     * Offline, it stops the spinner at once, reloads downloads and redraws the cached history.
     * Online, it fetches live events and history again and hides the downloads pager, because
     * downloadedContentObserver only shows downloads while offline.
     */
    private fun refresh() {
        if ((isOffline)) {
            binding.swiperefreshlayoutYourOreilly.setRefreshing(false)

            initDownloadedContent()
            historyCoverImagesAdapter?.notifyDataSetChanged()
        } else {
            liveEventsViewModel.getLiveEvents(true)
            fetchHistory()

            downloadedContentPagerContainer?.visibility = View.GONE
        }
    }

    private fun refreshUserDetails() {
        // A missing user logs the app out and restarts at the launcher. The cause is recorded
        // before logout, and the return stops the fetch below from running without a user.
        if (QueueApplication.from(requireContext()).user == null) {
            AppLogger.d(
                2914,
                "YourOreillyViewControllerrefreshUserDetails: user is null"
            )
            AnalyticsHelper.captureLogoutEvent(
                "YourOreillyViewController.refreshUserDetails",
                "User is null",
                QueueApplication.from(requireContext())
            )

            QueueApplication.from(requireContext()).logout()

            Activities.startLauncherIntentBasedOnDeviceType(
                QueueApplication.from(
                    requireContext()
                )
            )

            return
        }

        // While offline, no fetch is made; pendingUserRefresh has already been cleared by the
        // caller.
        if (!isOffline) {
            val op =
                CallbackOp {
                    // The fetch is wrapped in a CallbackOp and started with the application, its
                    // current user and true.
                    QueueApplication.from(requireContext()).userRepository.fetchUserDetails(
                        QueueApplication.from(requireContext()),
                        QueueApplication.from(requireContext()).user,
                        true
                    )
                }
            op.start()
        }
    }

    fun showDownloads() {
        val directions =
            YourOReillyFragmentDirections.actionYourOreillyToDownloadFragment()
        findNavController().navigate(directions)
    }

    private fun showForNonPlatformUsers() {
        binding.oreillyPlatformUserLayout.getRoot()
            .setVisibility(View.GONE)
        binding.oreillyNonPlatformUserLayout.getRoot()
            .setVisibility(View.VISIBLE)
    }

    /**
     * For example, with no recent activity and no lots, the group is shown only once
     * hasFetchedHistory is true; if that flag is false, the group keeps its current visibility.
     */
    private fun updatePlatformUsersDisplay() {
        if (hasRecentActivity || hasLots) {
            groupUserWithoutActivity?.visibility = View.GONE
        } else if (hasFetchedHistory) {
            groupUserWithoutActivity?.visibility = View.VISIBLE
        }
    }

    /**
     * The spinner stays on while either fetch flag is set.
     */
    private fun updateSwipeRefreshLayout() {
        binding.swiperefreshlayoutYourOreilly.setRefreshing(
            isFetchingLots || isFetchingHistory
        )
    }

    companion object {
        fun newInstance(): YourOReillyFragment {
            return YourOReillyFragment()
        }
    }
}
