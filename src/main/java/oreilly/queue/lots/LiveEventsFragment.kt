/*
 * Shows the user's registered live events in a tabbed pager, with pull-to-refresh, a sort and
 * filter dialog, an error view and a banner shown while filters are active. onViewCreated sets up
 * the toolbar and refresh controls. It then subscribes to three LiveData values on the
 * activity-scoped LiveEventsViewModel (registeredLotSeries, isLoading and hasError), asks for the
 * first load and binds LotsPagerAdapter to the ViewPager and tabs. Loaded data goes to the
 * adapter, and page changes record analytics and screen names. A local broadcast receiver,
 * registered in onViewCreated and unregistered in onDestroyView, reloads events when a mock live
 * event is created.
 */
package oreilly.queue.lots

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.viewpager.widget.ViewPager
import com.google.firebase.analytics.FirebaseAnalytics
import com.quadalor.queue.R
import com.quadalor.queue.databinding.FragmentLiveEventsBinding
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.QueueApplication
import oreilly.queue.QueueBaseActivity
import oreilly.queue.analytics.AnalyticsClient
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.filters.kotlin.FilterDialog
import oreilly.queue.widget.BannerView

@AndroidEntryPoint
class LiveEventsFragment : Hilt_LiveEventsFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding throws if read outside that window
     * because of the non-null assertion.
     */
    private var _binding: FragmentLiveEventsBinding? = null
    private val binding get() = _binding!!
    /**
     * Scoped to the host activity, so the same instance survives view recreation and is shared
     * with other fragments of that activity.
     */
    private val liveEventsViewModel: LiveEventsViewModel by activityViewModels()

    /**
     * Built once on first access and kept across view recreation; the host must be a
     * QueueBaseActivity or the cast throws, and it reads isTablet, so first access must come after
     * onCreate.
     */
    private val lotsPagerAdapter: LotsPagerAdapter? by lazy {
        val activity: QueueBaseActivity = requireActivity() as QueueBaseActivity
        LotsPagerAdapter(activity, isTablet)
    }
    /**
     * Replaced with a fresh dialog on each showFilterView call and set to null once filters are
     * applied.
     */
    private var filterDialog: FilterDialog? = FilterDialog()

    // Reloads the live events when a mock live event has been created.
    private val mockLiveEventCreated =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // Uses the same false argument as the first load in initializeLotsViewModel.
                liveEventsViewModel.getLiveEvents(false)
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Written to the companion object, so every instance shares the last value read.
        isTablet = resources.getBoolean(R.bool.is_tablet)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentLiveEventsBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the registration at the end of onViewCreated, so the receiver lives only as
        // long as the view.
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(mockLiveEventCreated)

        // Cleared after super so no binding outlives the destroyed view.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        binding.lotsToolbar.inflateMenu(R.menu.lots)
        binding.lotsToolbar.setOnMenuItemClickListener { onMenuItemClick(it) }
        binding.lotsToolbar.setNavigationOnClickListener {
            // popBackStack returns false when there is nothing to pop, for example when this
            // screen is the start destination; the user is then sent to your_oreilly instead.
            if (!findNavController().popBackStack()) {
                findNavController().navigate(R.id.your_oreilly)
            }
        }
        binding.swiperefreshlayoutLots.setOnRefreshListener { refresh() }
        binding.swiperefreshlayoutLots.setProgressBackgroundColorSchemeResource(R.color.colorSurface)
        binding.swiperefreshlayoutLots.setColorSchemeResources(R.color.colorOnSurface)
        binding.bannerviewSortedLots.setOnDismissListener(
            object : BannerView.OnDismissListener {
                override fun onDismiss() {
                    onBannerViewSortedLotsDismissed()
                }
            },
        )

        // Observers are attached before the adapter is bound; either step may be the first to
        // touch the lazy adapter.
        initializeLotsViewModel()
        initializeLotsPagerAdapter()
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            mockLiveEventCreated,
            IntentFilter("EVENT_MOCK_LIVE_EVENT_CREATED"),
        )
    }

    private fun initializeLotsPagerAdapter() {
        // The adapter keeps the tab layout, and its navigate callback turns an ourn into a move to
        // the detail screen.
        lotsPagerAdapter?.tabLayoutLots = binding.tabLayoutLots
        lotsPagerAdapter?.setNavigate { ourn: String ->
            findNavController().navigate(
                LiveEventsFragmentDirections
                    .actionLiveEventsFragmentToLiveEventDetailFragment(ourn, false),
            )
        }
        binding.viewPagerLots.setAdapter(lotsPagerAdapter)
        binding.viewPagerLots.addOnPageChangeListener(
            object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(
                    position: Int,
                    positionOffset: Float,
                    positionOffsetPixels: Int,
                ) {
                }

                override fun onPageSelected(position: Int) {
                    val positionOfTab = position
                    // Position 0 means upcoming only when the adapter has upcoming events;
                    // otherwise every page counts as past. For example, with upcoming events page
                    // 0 gives "upcoming_lot" and "lot_upcoming" and page 1 gives "past_lot" and
                    // "lot_past"; with none, page 0 already gives the past values.
                    val isUpcomingLotSelected =
                        (positionOfTab == 0 && lotsPagerAdapter?.hasUpcoming() ?: false)

                    val type = if (isUpcomingLotSelected) "upcoming_lot" else "past_lot"
                    AnalyticsEvent.Builder()
                        .addEventName(FirebaseAnalytics.Event.VIEW_ITEM_LIST)
                        .addAttribute(FirebaseAnalytics.Param.ITEM_CATEGORY, type)
                        .build().recordEvent(activity, "firebase")
                    val screenName =
                        if (isUpcomingLotSelected) "lot_upcoming" else "lot_past"
                    AnalyticsClient.setScreenName(activity, screenName)

                    // "offline" is the inverse of hasConnection, and totalItems is the count for
                    // the selected kind of list, or null if the adapter is null.
                    if (isUpcomingLotSelected) {
                        AnalyticsEvent
                            .Builder()
                            .addEventName("View Upcoming Events")
                            .addAttribute(
                                "offline",
                                !QueueApplication.from(requireActivity()).networkState!!.hasConnection(),
                            ).addAttribute("page", screenName)
                            .addAttribute(
                                "totalItems",
                                lotsPagerAdapter?.countOfUpcomingEvents,
                            )
                            .build()
                            .recordAmplitudeEvent(context)
                    } else {
                        AnalyticsEvent
                            .Builder()
                            .addEventName("View Past Events")
                            .addAttribute(
                                "offline",
                                !QueueApplication.from(requireActivity()).networkState!!.hasConnection(),
                            ).addAttribute("page", screenName)
                            .addAttribute(
                                "totalItems",
                                lotsPagerAdapter?.countOfPastEvents,
                            )
                            .build()
                            .recordAmplitudeEvent(context)
                    }
                }

                override fun onPageScrollStateChanged(state: Int) {
                }
            },
        )
        // Called after the adapter is set, so TabLayout builds its tabs from the adapter's pages.
        binding.tabLayoutLots.setupWithViewPager(binding.viewPagerLots)
    }

    private fun initializeLotsViewModel() {
        liveEventsViewModel.registeredLotSeries.observe(
            viewLifecycleOwner,
        ) { registeredLotSeries: RegisteredLotSeries ->
            lotsPagerAdapter?.registeredLotSeries = registeredLotSeries
            // The container is shown only when at least one list has events. This block never
            // hides it; updateErrorDisplay does that.
            if (registeredLotSeries.upcomingLiveEvents.isNotEmpty() || registeredLotSeries.archivedLiveEvents.isNotEmpty()) {
                binding.linearlayoutContainer.visibility = View.VISIBLE
                lotsPagerAdapter?.let {
                    val screenName =
                        if (it.hasUpcoming()) "lot_upcoming" else "lot_past"
                    AnalyticsClient.setScreenName(activity, screenName)
                }
            }
            // Runs on every emission, so the banner follows the filter state after each load.
            updateFilterBannerDisplay()
        }
        liveEventsViewModel.isLoading.observe(
            viewLifecycleOwner,
        ) { isLoading: Boolean? ->

            binding.swiperefreshlayoutLots.isRefreshing = isLoading!!
        }
        liveEventsViewModel.hasError.observe(
            viewLifecycleOwner,
        ) { hasError: Boolean? -> updateErrorDisplay(hasError!!) }
        // Issued after all observers are attached so the first results reach them.
        liveEventsViewModel.getLiveEvents(false)
    }

    private fun onMenuItemClick(item: MenuItem): Boolean {
        val id = item.itemId
        // Only the sort action is handled; returning false leaves other items to the toolbar's
        // default handling.
        if (id == R.id.action_sort) {
            showFilterView()
            return true
        }
        return false
    }

    private fun onBannerViewSortedLotsDismissed() {
        // Dismissing the banner clears filters only when some are applied, which avoids a needless
        // reset.
        if (liveEventsViewModel.areFiltersApplied()) {
            liveEventsViewModel.resetFilter()
        }
    }

    private fun refresh() {
        val networkState = QueueApplication.from(requireActivity()).networkState
        // The view model gets a flag saying whether a connection exists; networkState must be
        // non-null or this throws.
        liveEventsViewModel.refresh(networkState!!.hasConnection())
    }

    private fun showFilterView() {
        // Each call builds a new dialog seeded with the current sort and content-type filters from
        // filterState.
        filterDialog =
            FilterDialog.newInstance(
                arrayListOf(
                    liveEventsViewModel.filterState.value.sortByFilter,
                    liveEventsViewModel.filterState.value.contentTypeFilter,
                ),
            )
        // Once filters are applied, the view model gets them and the dialog reference is dropped.
        filterDialog?.onFilterApplied = { filters ->
            liveEventsViewModel.applyFilters(filters)
            filterDialog = null
        }
        // The tag names the dialog within childFragmentManager.
        filterDialog?.show(childFragmentManager, "HistoryFragment")
    }

    private fun updateErrorDisplay(hasError: Boolean) {
        // The error view and the content container always have opposite visibility.
        binding.listErrorView.visibility = if (hasError) View.VISIBLE else View.GONE
        binding.linearlayoutContainer.visibility = if (!hasError) View.VISIBLE else View.GONE
    }

    private fun updateFilterBannerDisplay() {
        if (liveEventsViewModel.areFiltersApplied()) {
            binding.bannerviewSortedLots.show()
        } else {
            binding.bannerviewSortedLots.dismiss()
        }
    }

    companion object {
        /**
         * Constant tag string for this fragment.
         */
        const val TAG = "LiveEventsFragment"
        private var isTablet = false
            private set

        fun newInstance() = LiveEventsFragment()
    }
}
