/*
 * Drives a screen that lists lot series in a tabbed pager, with swipe-to-refresh, an error view, a
 * dismissible filter banner and a filter panel that slides up from the bottom. uiCreated wires the
 * toolbar, refresh and banner listeners, then builds the activity-scoped LotsViewModel and its
 * LiveData observers before creating the pager adapter. The current LotSeriesFilterQuery is kept
 * both in the view model and in the adapter, so the filter listener and the banner dismissal each
 * update both. Whether the filter panel is open is also stored in the view model, so it is
 * reopened when the UI is built again. Selecting a pager page records analytics events and sets
 * the screen name.
 */
package oreilly.queue.lots

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.quadalor.queue.R

import oreilly.queue.QueueApplication
import oreilly.queue.QueueBaseActivity
import oreilly.queue.QueueViewController
import oreilly.queue.analytics.AnalyticsClient
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.binding.spatula.BindView
import oreilly.queue.data.entities.filters.FilterQuery
import oreilly.queue.data.entities.lots.LotSeriesFilterQuery
import oreilly.queue.filters.FilterViewController
import oreilly.queue.logging.QueueLogger
import oreilly.queue.utils.activity
import oreilly.queue.widget.BannerView

class LotsViewController : QueueViewController() {

    @BindView(R.id.lotsToolbar)
    private var lotsToolbar: Toolbar? = null

    @BindView(R.id.linearlayoutContainer)
    private var linearlayoutContainer: View? = null

    @BindView(R.id.listErrorView)
    private var listErrorView: View? = null

    @BindView(R.id.swiperefreshlayoutLots)
    private var swiperefreshlayoutLots: androidx.swiperefreshlayout.widget.SwipeRefreshLayout? = null

    @BindView(R.id.viewPagerLots)
    private var viewPagerLots: androidx.viewpager.widget.ViewPager? = null

    @BindView(R.id.tabLayoutLots)
    private var tabLayoutLots: com.google.android.material.tabs.TabLayout? = null

    @BindView(R.id.bannerviewSortedLots)
    private var bannerviewSortedLots: BannerView? = null

    @BindView(R.id.modalContentContainer)
    private var modalContentContainer: ViewGroup? = null

    private var lotsViewModel: LotsViewModel? = null

    private var lotsPagerAdapter: LotsPagerAdapter? = null

    private var filterViewController: FilterViewController? = null

    private val accelerateDecelerateInterpolator = AccelerateDecelerateInterpolator()

    /**
     * Receives results from the filter panel; only a LotSeriesFilterQuery is applied, and any
     * other query type is ignored.
     */
    private val filterViewControllerListener = object : FilterViewController.Listener {
        override fun onError() {
        }

        override fun onFilterSelected(query: FilterQuery?, filterType: FilterViewController.FilterType) {
            if (query is LotSeriesFilterQuery) {
                // Sets the query on both the adapter and the view model so the pager and later
                // restores see the same filter, then shows or hides the banner to match it.
                lotsPagerAdapter?.lotSeriesFilterQuery = query
                lotsViewModel?.lotSeriesFilterQuery = query
                updateFilterBannerDisplay(query)
            }
        }

        override fun onDismissView() {
            hideFilterView()
        }
    }

    val toolbar: Toolbar?
        get() = lotsToolbar

    // Creates the filter controller on first use and syncs it with the current query
    private fun getFilterViewController(): FilterViewController? {
        // If creation throws, the error is logged and the field stays null, so showFilterView
        // falls back to an error toast.
        if (filterViewController == null) {
            try {
                filterViewController = Factory(activity)
                    .create<FilterViewController>(LotSeriesFilterViewController::class.java, null)?.apply {
                        listener = filterViewControllerListener
                    }
            } catch (e: Exception) {
                QueueLogger.e(e)
            }

        }

        // Runs on every call, not only after creation, so a reused controller still reflects the
        // latest query.
        filterViewController?.updateFilterQuery(lotsViewModel?.lotSeriesFilterQuery)

        return filterViewController
    }

    override fun createUi(context: Context): View {
        return LayoutInflater.from(context).inflate(R.layout.viewcontroller_lots, null)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Lets the view model restore its own state after the base class has restored the
        // controller's.
        lotsViewModel?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        lotsViewModel?.onSaveInstanceState(savedInstanceState)
    }

    override fun uiCreated(savedInstanceState: Bundle?) {
        super.uiCreated(savedInstanceState)

        // Up navigation needs the hosting activity to build the parent intent and to finish
        // itself.
        val queueActivity = activity as androidx.fragment.app.FragmentActivity

        toolbar?.inflateMenu(R.menu.lots)
        toolbar?.setOnMenuItemClickListener { item -> onMenuItemClick(item) }
        toolbar?.setNavigationOnClickListener {
            // When a parent intent exists it is started with CLEAR_TOP; the current activity
            // finishes in either case.
            NavUtils.getParentActivityIntent(queueActivity)?.let {
                it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                queueActivity.startActivity(it)
            }
            queueActivity.finish()
        }

        swiperefreshlayoutLots?.setOnRefreshListener { refresh() }
        swiperefreshlayoutLots?.setProgressBackgroundColorSchemeResource(R.color.colorSurface)
        swiperefreshlayoutLots?.setColorSchemeResources(R.color.colorOnSurface)

        bannerviewSortedLots?.setOnDismissListener { onBannerViewSortedLotsDismissed() }

        initializeLotsViewModel()
        initializeLotsPagerAdapter()
    }

    private fun initializeLotsViewModel() {
        val queueActivity = activity as QueueBaseActivity
        // Scoped to the activity, so the same view model and its query survive recreation of this
        // controller.
        lotsViewModel = ViewModelProvider(queueActivity).get(LotsViewModel::class.java)

        lotsViewModel?.let { lotsViewModel ->
            lotsViewModel.getRegisteredLotSeries(queueActivity).observe(queueActivity, Observer {
                lotsPagerAdapter?.registeredLotSeries = it

                // The container is made visible only when there are upcoming or archived series.
                // The screen name then follows the adapter, for example "lot_upcoming" when it has
                // upcoming events.
                if (it.upcomingLotSeries.isNotEmpty() || it.archivedLotSeries.isNotEmpty()) {
                    linearlayoutContainer?.visibility = View.VISIBLE

                    lotsPagerAdapter?.let { adapter ->
                        AnalyticsClient.setScreenName(queueActivity, if (adapter.hasUpcoming()) "lot_upcoming" else "lot_past")
                    }
                }
            })

            lotsViewModel.isLoading().observe(queueActivity, Observer {
                // The loading state drives the swipe-refresh spinner, so refreshes started
                // elsewhere also show it.
                swiperefreshlayoutLots?.isRefreshing = it
            })

            lotsViewModel.hasError.observe(queueActivity, Observer { updateErrorDisplay(it) })

            // Reopens the filter panel if it was open before the UI was rebuilt.
            if (lotsViewModel.isFilterViewShowing) {
                showFilterView()
            }

            // Brings the banner in line with a query that may already hold filters.
            updateFilterBannerDisplay(lotsViewModel.lotSeriesFilterQuery)
        }
    }

    private fun initializeLotsPagerAdapter() {
        val queueActivity = activity as QueueBaseActivity
        lotsPagerAdapter = LotsPagerAdapter(queueActivity).apply {
            // The saved query is copied before the adapter is attached, so the first pages are
            // built with the current filter.
            lotsViewModel?.lotSeriesFilterQuery?.let {
                lotSeriesFilterQuery = it
            }

            tabLayoutLots = this@LotsViewController.tabLayoutLots
        }

        viewPagerLots?.adapter = lotsPagerAdapter

        viewPagerLots?.addOnPageChangeListener(object : androidx.viewpager.widget.ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageSelected(position: Int) {
                val hasUpcoming = lotsPagerAdapter?.hasUpcoming() ?: false
                // Page 0 is the upcoming tab only when the adapter has upcoming events. With
                // upcoming events, position 0 is "upcoming" and 1 is "past"; without them,
                // position 0 is already "past".
                val upcoming = position == 0 && hasUpcoming

                // Records a "view_item_list" event for the first analytics backend; the block
                // below records a second event for the Amplitude backend.
                AnalyticsEvent.Builder()
                    .addEventName("view_item_list")
                    .addAttribute("item_category", if (upcoming)
                        "upcoming_lot"
                    else
                        "past_lot")
                    .build()
                    .recordEvent(queueActivity, "firebase")

                val pageName = if (upcoming) "lot_upcoming" else "lot_past"
                AnalyticsClient.setScreenName(queueActivity, pageName)

                val itemCount : Int?
                val networkState = QueueApplication.from(activity).networkState

                // Both branches build the same event shape with the connection state and page
                // name; they differ only in the event name and which count is attached.
                val builder = if (upcoming) {
                    itemCount = lotsPagerAdapter?.countOfUpcomingEvents
                    AnalyticsEvent.Builder()
                        .addEventName("View Upcoming Events")
                        .addAttribute("offline", !networkState!!.hasConnection())
                        .addAttribute("page", pageName)
                } else {
                    itemCount = lotsPagerAdapter?.countOfPastEvents
                    AnalyticsEvent.Builder()
                        .addEventName("View Past Events")
                        .addAttribute("offline", !networkState!!.hasConnection())
                        .addAttribute("page", pageName)
                }
                // itemCount is null when the adapter has not been created.
                builder.addAttribute("totalItems", itemCount).build().recordAmplitudeEvent(context)

            }

            override fun onPageScrollStateChanged(state: Int) {}
        })

        // Builds the tabs from the adapter's pages after the adapter is set.
        tabLayoutLots?.setupWithViewPager(viewPagerLots)
    }

    private fun onBannerViewSortedLotsDismissed() {
        lotsViewModel?.let { viewModel ->
            viewModel.lotSeriesFilterQuery?.reset()
            lotsPagerAdapter?.lotSeriesFilterQuery = viewModel.lotSeriesFilterQuery
        }
    }

    private fun onMenuItemClick(menuItem: MenuItem): Boolean {
        // Only the sort action is handled here; returning false leaves other items to default
        // handling.
        if (menuItem.itemId == R.id.action_sort) {
            showFilterView()

            return true
        }

        return false
    }

    private fun refresh() {
        lotsViewModel?.refresh()
    }

    private fun showFilterView() {
        // The flag is set before the controller is created, so the panel state is recorded even
        // while it is being built.
        lotsViewModel?.isFilterViewShowing = true

        val filterViewController = getFilterViewController()

        if (filterViewController != null) {
            filterViewController.addTo(modalContentContainer)
            modalContentContainer?.visibility = View.VISIBLE
            // Starts the panel one full screen height below its place, then animates it up to 0
            // for a slide-in.
            filterViewController.view.translationY = view.height.toFloat()

            filterViewController.view.animate()
                .setInterpolator(accelerateDecelerateInterpolator)
                .translationY(0f)
        } else {
            val message = activity.getString(R.string.filters_error_launching_sort)
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
        }
    }

    private fun hideFilterView() {
        lotsViewModel?.isFilterViewShowing = false

        // Slides the panel down by the view height. Only after the animation ends is it removed
        // and the field cleared, so the next show creates a fresh controller.
        filterViewController?.let { filterViewController ->
            filterViewController.view.animate()
                .setInterpolator(accelerateDecelerateInterpolator)
                .translationY(view.height.toFloat())
                .withEndAction {
                    this.filterViewController?.remove()
                    this.filterViewController = null
                    view.findViewById<RelativeLayout>(R.id.modalContentContainer).visibility = View.GONE
                }
        }
    }

    private fun updateFilterBannerDisplay(query: LotSeriesFilterQuery) {
        // The banner is visible exactly while the query reports applied filters; dismissing it
        // resets those filters in onBannerViewSortedLotsDismissed.
        if (query.areFiltersApplied()) {
            bannerviewSortedLots?.show()
        } else {
            bannerviewSortedLots?.dismiss()
        }
    }

    private fun updateErrorDisplay(hasError: Boolean) {
        // An error hides the list container. Clearing the error hides only the error view and
        // leaves the container hidden until the registered-series observer shows it again.
        if (hasError) {
            linearlayoutContainer?.visibility = View.GONE
            listErrorView?.visibility = View.VISIBLE
        } else {
            listErrorView?.visibility = View.GONE
        }
    }
}
