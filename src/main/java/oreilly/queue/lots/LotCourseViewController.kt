/*
 * Renders one live-session series screen: a collapsing app bar holding the title and short
 * description, a horizontal row of presenters, an HTML schedule in a WebView, a call-to-action for
 * the first course's primary session and a vertical list of that course's sessions. uiCreated sets
 * things up in order: toolbar, both adapters, then view model observation, then an optional
 * browser launch. The adapters must exist before observation starts, because the first display
 * pass pushes data into them through safe calls that would silently do nothing if they were null.
 * LotCourseViewModel feeds three LiveData streams, routed to updateLotCourseDisplay, the
 * swipe-refresh spinner and updateErrorDisplay. The hasLoadedMeta flag is shared by display and
 * error handling.
 */
package oreilly.queue.lots

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AlphaAnimation
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.fullstory.instrumentation.InstrumentInjector
import com.google.android.material.appbar.AppBarLayout
import com.quadalor.queue.R

import kotlin.math.abs

import oreilly.queue.QueueBaseActivity
import oreilly.queue.QueueViewController
import oreilly.queue.binding.spatula.BindView
import oreilly.queue.data.entities.lots.LotCourse
import oreilly.queue.data.entities.lots.LotSeries
import oreilly.queue.data.entities.lots.LotSession
import oreilly.queue.utils.Browsers
import oreilly.queue.utils.Ui
import oreilly.queue.utils.activity
import oreilly.queue.utils.currentlyUsingNightMode
import oreilly.queue.widget.LotSessionCallToAction
import oreilly.queue.widget.PaddingDividerItemDecoration

/**
 * Displays a single [LotCourse] according to the callback methods provided by [LotCourseViewModel]
 * via [initializeLotCourseViewModel].
 */
@SuppressLint("ResourceType")
class LotCourseViewController : QueueViewController() {

    /// Properties

    // Adapters

    private var lotInstructorAdapter: LotPresentersAdapter? = null
    private var moreSessionsAdapter: LotSessionCtaAdapter? = null

    // Animations

    private val fadeInAnimation = AlphaAnimation(0f, 1f).apply {
        // One instance is started on both the short description and the schedule wrapper;
        // fillAfter keeps them at full alpha once the 500 ms fade ends.
        duration = 500
        fillAfter = true
    }

    // Bind Views

    @BindView(R.id.appbarlayoutLotCourse)
    private var appbarlayoutLotCourse: AppBarLayout? = null

    @BindView(R.id.collapsingToolbarExpandedViewWrapper)
    private var collapsingToolbarExpandedViewWrapper: LinearLayout? = null

    @BindView(R.id.drop_shadow)
    private var dropShadow: View? = null

    @BindView(R.id.listErrorView)
    private var listErrorView: View? = null

    @BindView(R.id.lotCourseTitle)
    private var lotCourseTitle: TextView? = null

    @BindView(R.id.lotSessionCallToAction)
    private var lotSessionCallToAction: LotSessionCallToAction? = null

    @BindView(R.id.moreSessionsRecyclerView)
    private var moreSessionsRecyclerView: RecyclerView? = null

    @BindView(R.id.moreSessionsWrapper)
    private var moreSessionsWrapper: View? = null

    @BindView(R.id.recyclerViewLotInstructors)
    private var recyclerViewLotInstructors: RecyclerView? = null

    @BindView(R.id.scheduleWebview)
    private var scheduleWebview: WebView? = null

    @BindView(R.id.scheduleWrapper)
    private var scheduleWrapper: View? = null

    @BindView(R.id.shortDescription)
    private var shortDescription: TextView? = null

    @BindView(R.id.swiperefreshlayoutLotCourse)
    private var swiperefreshlayoutLotCourse: SwipeRefreshLayout? = null

    /**
     * Readable from outside the controller but assigned only by view binding.
     */
    @BindView(R.id.toolbar)
    var toolbar: Toolbar? = null
        private set

    // Data Management

    private var lotCourseViewModel: LotCourseViewModel? = null

    // State Flags

    private var hasLoadedMeta = false

    /////////////////////////////////////////////////////////////////////////
    // Initialization
    /////////////////////////////////////////////////////////////////////////

    /**
     * Instantiates [lotCourseViewModel], takes the lot series id from the activity's intent on
     * first creation or from the view model otherwise, and observes the [LotSeries] for that id
     * along with its `isLoading` and `hasError` properties.
     *
     * @param initialState The saved state, or null on first creation
     */
    private fun initializeLotCourseViewModel(initialState: Bundle?) {
        val activity = activity as QueueBaseActivity
        // Scoped to the activity, so the same view model instance outlives configuration changes
        // and keeps its series id.
        val lotCourseViewModel = ViewModelProvider(activity)[LotCourseViewModel::class.java]
        this.lotCourseViewModel = lotCourseViewModel
        // On first creation the id comes from the launching intent, or null if the extra is
        // absent. After a restore it comes from the view model, which onRestoreInstanceState may
        // already have repopulated.
        val extraLotSeriesId = if (initialState == null) {
            activity.intent!!.getStringExtra("EXTRA_LOT_SERIES_ID")
        } else {
            lotCourseViewModel.lotSeriesId
        }
        // The local is non-null here, so this block always runs.
        lotCourseViewModel?.let { lotCourseViewModel ->
            val liveData = lotCourseViewModel.getLotSeries(activity, extraLotSeriesId)
            // Observers are tied to the activity's lifecycle, so updates stop once it is
            // destroyed.
            liveData.observe(activity) { lotSeries: LotSeries? ->
                updateLotCourseDisplay(
                    lotSeries
                )
            }

            lotCourseViewModel.isLoading.observe(activity) { isLoading: Boolean ->
                swiperefreshlayoutLotCourse?.isRefreshing = isLoading
            }
            lotCourseViewModel.hasError.observe(activity) { hasError: Boolean ->
                updateErrorDisplay(
                    hasError
                )
            }

            // Draws any value already cached. A repeated call with the same series is harmless
            // because the fade-ins are guarded by hasLoadedMeta, and a null value changes nothing.
            updateLotCourseDisplay(liveData.value)
        }
    }

    /**
     * Initializes [lotInstructorAdapter] with an empty collection and wires up
     * [recyclerViewLotInstructors] with the configured `LayoutManager`, `ItemDecoration`,
     * and `Adapter`.
     */
    private fun initializeLotInstructorsAdapter() {
        val activity: Activity = activity
        // Starts empty; updateLotCourseDisplay later supplies presenters through setPresenters.
        lotInstructorAdapter = LotPresentersAdapter(activity, emptyList())
        recyclerViewLotInstructors?.layoutManager =
            LinearLayoutManager(
                activity,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        // The same baseline_2x spacing separates items in both lists.
        val itemDecorationSpacing: Int =
            activity.resources.getDimensionPixelSize(R.dimen.baseline_2x)
        val paddingDividerItemDecoration = PaddingDividerItemDecoration(
            activity,
            LinearLayoutManager.HORIZONTAL,
            itemDecorationSpacing
        )
        recyclerViewLotInstructors?.addItemDecoration(paddingDividerItemDecoration)
        recyclerViewLotInstructors?.adapter = lotInstructorAdapter
    }

    /**
     * Sets up the vertical list of the primary course's sessions, with the same divider spacing as
     * the presenter row.
     */
    private fun initializeLotSessionsCtaAdapter() {
        val activity = activity
        moreSessionsAdapter =
            LotSessionCtaAdapter(emptyList(), LotSession())
        moreSessionsRecyclerView?.layoutManager =
            LinearLayoutManager(
                activity,
                LinearLayoutManager.VERTICAL,
                false
            )
        val itemDecorationSpacing: Int =
            activity.resources.getDimensionPixelSize(R.dimen.baseline_2x)
        val paddingDividerItemDecoration =
            PaddingDividerItemDecoration(
                activity,
                LinearLayoutManager.VERTICAL,
                itemDecorationSpacing
            )
        moreSessionsRecyclerView?.addItemDecoration(paddingDividerItemDecoration)
        moreSessionsRecyclerView?.adapter = moreSessionsAdapter
    }

    /**
     * Configures the [toolbar] navigation to return to the current viewcontroller's parent
     * activity. Additionally, this method updates the expandable toolbar padding to encompass
     * the expanded state of the toolbar based on the height of the current device theme's
     * `actionBarSize`. An `OnOffsetChangedListener` is also set for the [appbarlayoutLotCourse].
     */
    private fun initializeToolbar() {
        //  OnClickListener

        toolbar?.let {
            it.setNavigationOnClickListener { view ->
                val activity = activity
                // Returns null when no parent activity is declared, in which case the screen just
                // finishes. CLEAR_TOP brings back an existing parent instance instead of stacking
                // a new one.
                val intent = NavUtils.getParentActivityIntent(activity)
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    activity.startActivity(intent)
                }
                activity.finish()
            }

            // Collapsing Views

            val actionBarStyledAttributes =
                context.theme.obtainStyledAttributes(intArrayOf(android.R.attr.actionBarSize))
            // Resolves the theme's actionBarSize in pixels, or 0 if it is missing. For example,
            // 56dp at density 3 gives 168, plus 20 gives a top padding of 188 px, so expanded
            // content starts below the toolbar.
            var toolbarOffset: Int =
                actionBarStyledAttributes.getDimension(0, 0f).toInt()
            // The TypedArray must be recycled after use.
            actionBarStyledAttributes.recycle()
            collapsingToolbarExpandedViewWrapper?.setPadding(
                0,
                toolbarOffset + COLLAPSING_TOOLBAR_CONTENT_PADDING_TOP_PIXELS,
                0,
                0
            )
        }

        // OnOffsetChangedListener

        appbarlayoutLotCourse?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->
            swiperefreshlayoutLotCourse?.isEnabled =
                verticalOffset == 0
            // verticalOffset runs from 0 when fully expanded to -totalScrollRange when collapsed.
            // Pull-to-refresh is enabled only at 0, so a downward drag on a collapsed bar scrolls
            // the bar rather than refreshing.
            toolbar?.setTitleTextColor(
                Ui.calculateColorAlphaOffset(
                    appBarLayout.totalScrollRange,
                    verticalOffset,
                    ContextCompat.getColor(context, R.color.colorOnSurface)
                )
            )
            if (collapsingToolbarExpandedViewWrapper != null) {
                // Fades the expanded content as the bar collapses. With a scroll range of 300, an
                // offset of -150 gives alpha 0.5 and an offset of -300 gives 0.
                collapsingToolbarExpandedViewWrapper!!.alpha =
                    1f - abs(
                        verticalOffset.toFloat() / appBarLayout.totalScrollRange
                    )
            }
        })
    }

    private fun launchLotInBrowserIfNecessary() {
        // The cast throws ClassCastException if the controller is hosted by any other activity.
        val activity = activity as LotCourseActivity
        val intent: Intent = activity.getIntent()
        val shouldLaunch: Boolean = intent.getBooleanExtra(
            "EXTRA_LOT_SHOULD_LAUNCH",
            false
        )
        // Opens the browser only when the flag is true and a URL extra is present; otherwise
        // nothing happens.
        if (shouldLaunch) {
            val lotUrl: String? = intent.getStringExtra("EXTRA_LOT_LAUNCH_URL")
            if (lotUrl != null) {
                Browsers.launchLotBrowserActivity(activity, lotUrl)
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // Utility
    /////////////////////////////////////////////////////////////////////////

    private fun refresh() {
        // Only asks the view model to reload. The spinner and the content update later through the
        // isLoading and series observers.
        lotCourseViewModel?.refresh()
    }

    /**
     * An error hides the schedule and shows the error view.
     */
    private fun updateErrorDisplay(hasError: Boolean) {
        if (hasError) {
            scheduleWrapper?.visibility = View.GONE
            listErrorView?.visibility = View.VISIBLE
        } else {
            // On recovery the schedule is shown again only if metadata has loaded, since before
            // that the WebView has no content.
            if (hasLoadedMeta) {
                scheduleWrapper?.visibility = View.VISIBLE
            }
            listErrorView?.visibility = View.GONE
        }
    }

    @SuppressLint("ResourceType")
    private fun updateLotCourseDisplay(lotSeries: LotSeries?) {
        lotSeries?.let {
            // Only the first course drives the call-to-action and session list; with no courses it
            // stays null.
            val primaryCourse = if (it.courses.isNotEmpty()) it.courses[0] else null
            lotCourseTitle?.text = it.title
            toolbar?.title = it.title
            // Title and presenters are refreshed on every emission, with or without metadata.
            lotInstructorAdapter?.setPresenters(it.presenters)

            if (it.hasMetadata()) {
                // On the first metadata arrival the view is hidden, filled, then faded in. Later
                // emissions only replace the text, without animating.
                if (!hasLoadedMeta) {
                    shortDescription?.visibility = View.INVISIBLE
                }
                shortDescription?.text = it.shortDescription
                if (!hasLoadedMeta) {
                    shortDescription?.visibility = View.VISIBLE
                    shortDescription?.startAnimation(fadeInAnimation)
                }

                if (!hasLoadedMeta) {
                    scheduleWrapper?.visibility = View.INVISIBLE
                }
                val isUsingNightMode = context.currentlyUsingNightMode()
                // Fills the template's three placeholders in order: background colour, text
                // colour, then the series' schedule HTML as the body. In night mode that is a
                // near-black background with white text.
                val schedule = String.format(
                    SCHEDULE_HTML_TEMPLATE,
                    if (isUsingNightMode) COLOR_PRIMARY_DARK_MODE else COLOR_PRIMARY_LIGHT_MODE,
                    if (isUsingNightMode) COLOR_ON_PRIMARY_DARK_MODE else COLOR_ON_PRIMARY_LIGHT_MODE,
                    it.schedule
                )
                // Registers the WebView with FullStory instrumentation before content is loaded
                // into it.
                scheduleWebview?.let { webView -> InstrumentInjector.trackWebView(webView) }
                // A null base URL loads the schedule as plain data with no origin, in UTF-8.
                scheduleWebview?.loadDataWithBaseURL(
                    null,
                    schedule,
                    "text/html; charset=utf-8",
                    "utf8",
                    null
                )
                if (!hasLoadedMeta) {
                    scheduleWrapper?.visibility = View.VISIBLE
                    scheduleWrapper?.startAnimation(fadeInAnimation)
                }
                // Set only after the first metadata pass, so later passes skip the fade-ins and
                // updateErrorDisplay may show the schedule again.
                hasLoadedMeta = true
            }

            // Stays false when there are no courses or the first course has no primary session;
            // the check below then hides the session UI.
            var updatedSession = false

            primaryCourse?.let { course ->
                val primarySession = course.primarySession
                primarySession?.let { session ->

                    val index = course.getSessionIndex(session)
                    lotSessionCallToAction?.setLotSession(
                        session,
                        index,
                        it.title,
                        "joinNowButtonDetailViewHeader",
                        "viewRecordingButtonDetailViewHeader"
                    )
                    // The list appears only with two or more sessions. With 1 session, 0 > 0 is
                    // false and the list is hidden; with 3, 2 > 0 shows it.
                    if (course.sessions.size - 1 > 0) {
                        moreSessionsAdapter?.seriesTitle = it.title
                        moreSessionsAdapter?.setSessions(course.sessions, primarySession)
                        moreSessionsWrapper?.visibility =
                            View.VISIBLE
                    } else {
                        moreSessionsWrapper?.visibility =
                            View.GONE
                    }
                    updatedSession = true
                }
            }

            // Hides the call-to-action and the session list together when no primary session was
            // found.
            if (!updatedSession) {
                lotSessionCallToAction?.visibility = View.GONE
                moreSessionsWrapper?.visibility = View.GONE
            }
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // Lifecycle
    /////////////////////////////////////////////////////////////////////////

    override fun createUi(context: Context): View {
        // Inflating with a null root means the layout's root layout params are not resolved
        // against a parent.
        return LayoutInflater.from(context).inflate(R.layout.viewcontroller_lot_course, null)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Forwards restored state so the view model can rebuild its own fields, such as the series
        // id read in initializeLotCourseViewModel.
        lotCourseViewModel?.onRestoreInstanceState(savedInstanceState)
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        // Lets the view model write its own state into the same bundle that the controller saves.
        lotCourseViewModel?.onSaveInstanceState(savedInstanceState)
    }

    override fun uiCreated(contentView: Bundle?) {
        super.uiCreated(contentView)
        // The drop shadow is shown only in light mode.
        dropShadow?.visibility =
            if (context.currentlyUsingNightMode()) View.GONE else View.VISIBLE
        swiperefreshlayoutLotCourse?.setOnRefreshListener { refresh() }
        swiperefreshlayoutLotCourse?.setProgressBackgroundColorSchemeResource(R.color.colorSurface)
        swiperefreshlayoutLotCourse?.setColorSchemeResources(R.color.colorOnSurface)
        // The order matters: the view model observer's first display pass relies on the toolbar,
        // the adapters and the list wiring already being in place.
        initializeToolbar()
        initializeLotInstructorsAdapter()
        initializeLotSessionsCtaAdapter()
        // The bundle here is the saved state; it is null on first creation, which makes the series
        // id come from the intent.
        initializeLotCourseViewModel(contentView)
        launchLotInBrowserIfNecessary()
    }

}

/**
 * Extra top padding in pixels, added to the theme's action bar height for the expanded toolbar
 * content.
 */
private const val COLLAPSING_TOOLBAR_CONTENT_PADDING_TOP_PIXELS = 20
private const val COLOR_ON_PRIMARY_DARK_MODE = "#ffffff"
private const val COLOR_ON_PRIMARY_LIGHT_MODE = "#3D3B49"
private const val COLOR_PRIMARY_DARK_MODE = "#0D0D0D"
private const val COLOR_PRIMARY_LIGHT_MODE = "#ffffff"
/**
 * Zero margin and padding let the schedule fill the WebView edge to edge, with colours matching
 * the current theme.
 */
private const val SCHEDULE_HTML_TEMPLATE =
    "<body style=\"margin: 0; padding: 0; background-color: %s; color: %s;\">%s</body>"
