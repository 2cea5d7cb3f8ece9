/*
 * Turns a RegisteredLotSeries into ViewPager pages, each a RecyclerView over a LotsAdapter, and
 * forwards item clicks to the navigate callback by OURN. Setting registeredLotSeries rebuilds the
 * page list, shows or hides tabLayoutLots and makes the pager recreate every page. Assign
 * tabLayoutLots before the series, because its visibility changes only inside that setter.
 * navigate is read at click time, so it can be set at any point.
 */
package oreilly.queue.lots

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import com.google.android.material.tabs.TabLayout
import com.quadalor.queue.R
import oreilly.queue.QueueBaseActivity
import oreilly.queue.lots.data.remote.dto.LiveEventDto

/**
 * Pages of the registered live events: an upcoming tab when there are upcoming events and a past
 * tab when there are archived ones. With neither, a single page shows the empty state. Tablets
 * show the events in two columns.
 */
class LotsPagerAdapter(
    private val activity: QueueBaseActivity,
    private val isTablet: Boolean
) : PagerAdapter() {

    private class Page(val title: String, val liveEvents: List<LiveEventDto>, val isArchived: Boolean)

    var tabLayoutLots: TabLayout? = null

    private var navigate: ((String) -> Unit)? = null

    private var pages: List<Page> = emptyList()

    /**
     * The sorted (filtered) lists are shown once the view model has built them.
     */
    var registeredLotSeries: RegisteredLotSeries = RegisteredLotSeries()
        set(value) {
            field = value
            // A filtered list replaces the full one only when it is non-empty: an empty filtered
            // upcoming list with 3 upcoming events still shows all 3.
            val upcoming = value.filteredUpcomingLiveEvents.ifEmpty { value.upcomingLiveEvents }
            val archived = value.filteredArchivedLiveEvents.ifEmpty { value.archivedLiveEvents }
            // listOfNotNull drops each tab whose list is empty, leaving zero, one or two pages,
            // upcoming first.
            pages = listOfNotNull(
                Page(activity.getString(R.string.lots_tab_upcoming), upcoming, false).takeIf { upcoming.isNotEmpty() },
                Page(activity.getString(R.string.lots_tab_archived), archived, true).takeIf { archived.isNotEmpty() }
            )
            tabLayoutLots?.isVisible = pages.isNotEmpty()
            notifyDataSetChanged()
        }

    /**
     * Both counts, like hasUpcoming, use the unfiltered lists.
     */
    val countOfUpcomingEvents: Int
        get() = registeredLotSeries.upcomingLiveEvents.size

    val countOfPastEvents: Int
        get() = registeredLotSeries.archivedLiveEvents.size

    fun hasUpcoming(): Boolean = registeredLotSeries.upcomingLiveEvents.isNotEmpty()

    fun setNavigate(navigate: (ourn: String) -> Unit) {
        this.navigate = navigate
    }

    /**
     * With no pages the pager still shows one page; instantiateItem finds no page at position 0
     * and inflates the empty state.
     */
    override fun getCount(): Int = pages.size.coerceAtLeast(1)

    /**
     * The empty-state page has no title.
     */
    override fun getPageTitle(position: Int): CharSequence? = pages.getOrNull(position)?.title

    // Every page is rebuilt when the series change.
    override fun getItemPosition(item: Any): Int = POSITION_NONE

    /**
     * instantiateItem returns the page view itself as its key, so identity comparison is enough.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pages.getOrNull(position)
        val view = if (page == null) {
            LayoutInflater.from(activity).inflate(R.layout.included_lot_pager_container_empty, container, false)
        } else {
            RecyclerView(activity).apply {
                val lotsAdapter = LotsAdapter(activity, page.liveEvents, LinearLayoutManager.VERTICAL, tabName = page.title).apply {
                    isArchivedList = page.isArchived
                    // The click's second argument is ignored; only the OURN reaches navigate.
                    onClickListener = { ourn, _ -> navigate?.invoke(ourn) }
                }
                layoutManager = if (isTablet) {
                    GridLayoutManager(activity, 2).apply {
                        // The header row spans both columns.
                        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            // Rows of HEADER_TYPE take both grid columns; every other row takes
                            // one.
                            override fun getSpanSize(position: Int) =
                                if (lotsAdapter.getItemViewType(position) == HEADER_TYPE) 2 else 1
                        }
                    }
                } else {
                    LinearLayoutManager(activity)
                }
                adapter = lotsAdapter
            }
        }
        // The pager requires the view to be in the container before its key is returned.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // The key is the view that instantiateItem added.
        container.removeView(item as View)
    }
}
