/*
 * Sets up a leanback browse screen with a side header list of two page rows, Featured and
 * Settings, plus a search orb that opens the TV search activity. onCreate runs setupUi first,
 * which configures headers, colors and the badge and calls prepareEntranceTransition. It then runs
 * loadData, which builds the rows adapter and starts the entrance transition. The
 * BackgroundManager attached in onCreate goes to PageRowFragmentFactory, registered for PageRow,
 * which clears the background drawable and returns the content fragment for the selected header
 * id. The title view is cast to MenuTitleView, whose badge, underline and orb are hidden while
 * headers collapse and shown again when they return.
 */
package oreilly.queue.tv.main

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.leanback.app.BackgroundManager
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.app.HeadersSupportFragment
import androidx.leanback.widget.ArrayObjectAdapter
import androidx.leanback.widget.HeaderItem
import androidx.leanback.widget.PageRow
import androidx.leanback.widget.Row
import com.quadalor.queue.R
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.tv.search.TvSearchActivity

/**
 * Header ids are the keys createFragment switches on, so a PageRow whose id matches neither branch
 * makes it throw IllegalArgumentException.
 */
private const val HEADER_ID_FEATURED = 1L
private val HEADER_NAME_FEATURED = R.string.tv_main_featured

private const val HEADER_ID_SETTINGS = 2L
private val HEADER_NAME_SETTINGS = R.string.tv_main_settings

/**
 * A fixed analytics category for search clicks, whereas the page categories come from localized
 * header names.
 */
private const val HEADER_NAME_SEARCH = "Search"

class MainBrowseFragment : BrowseSupportFragment() {
    /**
     * Null until loadData runs; the safe call in createRows makes an earlier call add nothing.
     */
    private var rowsAdapter: ArrayObjectAdapter? = null
    private var backgroundManager: BackgroundManager? = null

    private fun createRows() {
        // Rows are added in display order, Featured first and then Settings.
        rowsAdapter?.apply {
            HeaderItem(HEADER_ID_FEATURED, getString(HEADER_NAME_FEATURED))
                .run {
                    PageRow(this)
                        .run { add(this) }
                }

            HeaderItem(HEADER_ID_SETTINGS, getString(HEADER_NAME_SETTINGS))
                .run {
                    PageRow(this)
                        .run { add(this) }
                }
        }
    }

    private fun loadData() {
        // The adapter is handed to the fragment before createRows fills it.
        rowsAdapter = ArrayObjectAdapter(ContentElementCardPresenter()).also {
            adapter = it
        }
        createRows()

        // Pairs with prepareEntranceTransition in setupUi, which is why onCreate must call setupUi
        // before loadData.
        startEntranceTransition()
    }

    /**
     * Records a view_item_list event with the section as item_category; it fires on every search
     * click and every time the factory builds a page fragment.
     */
    private fun sendFirebaseAnalytics(sectionName: String) {
        AnalyticsEvent.Builder()
            .addEventName("view_item_list")
            .addAttribute("item_category", sectionName)
            .build()
            .recordFirebaseEvent(context)
    }

    private fun setupUi() {
        headersState = HEADERS_ENABLED
        isHeadersTransitionOnBackEnabled = true
        brandColor = ResourcesCompat.getColor(resources, R.color.tv_menu_background, context?.theme)
        badgeDrawable = ResourcesCompat.getDrawable(resources, R.drawable.logo_oreilly_440x80, context?.theme)

        setBrowseTransitionListener(TitleViewBrowseTransitionListener())

        // The search activity is started before the analytics event is recorded.
        setOnSearchClickedListener {
            activity?.startActivity(Intent(activity, TvSearchActivity::class.java))
            sendFirebaseAnalytics(HEADER_NAME_SEARCH)
        }

        prepareEntranceTransition()
    }

    /**
     * Returns true when it used the back press to bring the headers back, and false when headers
     * already show so the caller handles back itself.
     */
    fun onBackPressed(): Boolean {
        if (!isShowingHeaders) {
            startHeadersTransition(true)
            return true
        }
        return false
    }

    override fun onEntranceTransitionStart() {
        super.onEntranceTransitionStart()

        // The cast requires the title view to be a MenuTitleView; any other type throws
        // ClassCastException.
        titleView.let { it as MenuTitleView }.updateAllViewVisibility(true)
    }

    // Called once at load to define info for each row.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupUi()
        loadData()

        backgroundManager = BackgroundManager.getInstance(activity).apply {
            color = ResourcesCompat.getColor(resources, R.color.tv_background, context?.theme)
            attach(activity?.window)
        }

        // Registering for the PageRow class makes the browse fragment ask this factory for a
        // content fragment whenever a PageRow is selected.
        mainFragmentRegistry.registerFragment(PageRow::class.java, PageRowFragmentFactory(backgroundManager))
    }

    override fun onCreateHeadersSupportFragment(): HeadersSupportFragment {
        // Arguments are left, top, right and bottom margins, then the background color; only the
        // top margin is nonzero.
        return MainHeadersSupportFragment.newInstance(
            0,
            resources.getDimensionPixelSize(R.dimen.tv_menu_rows_margin_top),
            0,
            0,
            ResourcesCompat.getColor(resources, R.color.tv_menu_background, context?.theme)
        )
    }

    private inner class TitleViewBrowseTransitionListener : BrowseTransitionListener() {
        override fun onHeadersTransitionStart(withHeaders: Boolean) {
            super.onHeadersTransitionStart(withHeaders)

            // Parts are hidden as the headers start to collapse and shown only once they finish
            // expanding, so they stay hidden for the whole transition.
            if (!withHeaders) {
                titleView.let { it as MenuTitleView }.updateAllViewVisibility(false)
            }
        }

        override fun onHeadersTransitionStop(withHeaders: Boolean) {
            super.onHeadersTransitionStop(withHeaders)

            if (withHeaders) {
                titleView.let { it as MenuTitleView }.updateAllViewVisibility(true)
            }
        }
    }

    @Suppress("DEPRECATION")
    inner class PageRowFragmentFactory(private val backgroundManager: BackgroundManager?) : FragmentFactory<Fragment>() {

        override fun createFragment(rowObj: Any): Fragment {
            val row = rowObj as Row
            val featuredFragment = lazy { FeaturedFragment() }
            val settingsFragment = lazy { TvSettingsFragment() }

            // The header name is sent, so the analytics category is the localized header text.
            sendFirebaseAnalytics(row.headerItem.name)

            // Clearing the drawable leaves the background color set in onCreate showing behind the
            // new page.
            backgroundManager?.drawable = null

            // For example, id 2 returns a new TvSettingsFragment; a fresh instance is made on each
            // call.
            return when (row.headerItem.id) {
                HEADER_ID_FEATURED -> featuredFragment.value
                HEADER_ID_SETTINGS -> settingsFragment.value
                else -> throw IllegalArgumentException(String.format("Invalid row %s", rowObj))
            }
        }
    }
}
