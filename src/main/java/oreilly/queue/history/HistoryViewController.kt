/*
 * Runs the reading-history screen: a swipe-to-refresh list with text search, a slide-in filter
 * modal and a banner that shows while filters are applied. History, loading and error values come
 * from an activity-scoped HistoryViewModel through LiveData observers into a HistoryAdapter, and
 * the view model's contentElementsFilterQuery is copied onto the adapter so both filter the same
 * way. After most changes to the adapter's contents, a map from item identifier to row position is
 * rebuilt so that download broadcasts can redraw a single row. A local offline flag, updated from
 * connectivity broadcasts, feeds the empty, error and offline state handled by the base list
 * controller.
 */
package oreilly.queue.history

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NavUtils
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quadalor.queue.R
import oreilly.queue.QueueApplication
import oreilly.queue.QueueBaseActivity
import oreilly.queue.QueueListsViewController
import oreilly.queue.QueueViewModelFactory
import oreilly.queue.binding.spatula.BindView
import oreilly.queue.controller.ViewController
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.filters.FilterQuery
import oreilly.queue.data.entities.history.ContentElementsFilterQuery
import oreilly.queue.filters.FilterViewController
import oreilly.queue.logging.QueueLogger
import oreilly.queue.utils.Ui
import oreilly.queue.view.Views
import oreilly.queue.widget.BannerView
import oreilly.queue.widget.ListErrorView
import oreilly.queue.widget.OrmTextInputLayout
import oreilly.queue.widget.SupportSearchPanelLayout

class HistoryViewController : QueueListsViewController() {

    /**
     * Maps each content identifier to its current adapter position for
     * notifyAdapterUpdateByIdentifier. It goes stale whenever adapter contents change without a
     * call to updateIndexedIdentifierMap.
     */
    private val mIndexedIdentifierMap: MutableMap<String, Int> = mutableMapOf()
    @BindView(R.id.linearlayout_empty_history) private var listEmpty: View? = null
    @BindView(R.id.listerrorview) private var listError: ListErrorView? = null
    @BindView(R.id.listerrorview_offline) private var listOffline: ListErrorView? = null
    @BindView(R.id.historyToolbar) private var toolbar: Toolbar? = null
    @BindView(R.id.recyclerview_history) private var recyclerView: RecyclerView? = null
    @BindView(R.id.searchview_history) private var searchView: OrmTextInputLayout? = null
    @BindView(R.id.support_searchview_history) private var mSupportSearchView: SupportSearchPanelLayout? = null
    @BindView(R.id.swiperefreshlayout_history) private var swipeRefreshLayout: SwipeRefreshLayout? = null
    /**
     * @return View that contains sort and filter modal
     */
    @BindView(R.id.modal_content_container) private var modalContentContainer: RelativeLayout? = null
    @BindView(R.id.history_bannerview) private var bannerView: BannerView? = null

    private var historyAdapter: HistoryAdapter? = null
    private var historyViewModel: HistoryViewModel? = null
    private var filterViewController: FilterViewController? = null
    private var offline = false // Local tracking of offline state to support refreshing on state change.

    // region Lifecycle

    override fun createUi(context: Context?): View {

        // Inflating with a null parent means the layout's root view gets no layout params from a
        // container at this point.
        return LayoutInflater.from(context).inflate(R.layout.viewcontroller_history, null)
    }

    /**
     * While the filter modal is open, Back only closes it and consumes the event. Otherwise the
     * activity is finished when a view model exists, and the base class result is returned either
     * way.
     */
    override fun onBackPressed(): Boolean {

        historyViewModel?.let {
            if (it.isShowingFilterView) {
                hideFilterView()
                return true
            }

            getActivity<FragmentActivity>().finish()
        }

        return super.onBackPressed()
    }

    override fun onSaveInstanceState(savedInstanceState: Bundle) {

        super.onSaveInstanceState(savedInstanceState)

        // The view model writes its own state, such as the filter query and modal visibility, into
        // the same bundle after the base class has written its state.
        historyViewModel?.saveInstanceState(savedInstanceState)
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {

        super.onRestoreInstanceState(savedInstanceState)

        historyViewModel?.let { viewModel ->
            viewModel.restoreInstanceState(savedInstanceState)

            // The restored query is handed to the adapter so the list shows the same search and
            // filters as before. The index map is then rebuilt because the visible rows may have
            // changed.
            historyAdapter?.contentElementsFilterQuery = viewModel.contentElementsFilterQuery

            historyAdapter?.let { updateIndexedIdentifierMap(it) }
        }
    }

    override fun uiCreated(bundle: Bundle?) {

        super.uiCreated(bundle)

        setEmptyView(listEmpty)
        setErrorView(listError)
        setOfflineView(listOffline)

        setListView(recyclerView)

        // Starts in OK; the real state is worked out later by updateStateFromResults from the
        // isEmpty, isInError, isOffline and hasCachedData overrides below.
        setState(QueueListsViewController.State.OK)

        // The `!!` throws if the application has no network state.
        offline = !QueueApplication.from(getActivity()).networkState?.hasConnection()!!

        initializeToolbar()
        initializeMenu()

        searchView?.listener = mSearchViewListener

        swipeRefreshLayout?.setOnRefreshListener { checkOnlineStatusAndUpdateUi() }
        // The spinner shows at once and is turned off by the isLoading observer set up in
        // initializeViewModel.
        swipeRefreshLayout?.isRefreshing = true
        swipeRefreshLayout?.setProgressBackgroundColorSchemeResource(R.color.colorSurface)
        swipeRefreshLayout?.setColorSchemeResources(R.color.colorOnSurface)

        bannerView?.setOnDismissListener { onBannerViewDismiss() }

        // Connectivity changes update the offline flag and refresh the list. Both download
        // broadcasts only redraw the row whose identifier they carry.
        subscriber.subscribe(ConnectivityManager.CONNECTIVITY_ACTION, connectionChangedReceiver)
        subscriber.subscribe("oreilly.queue.downloads.DownloadManifest:INTENT_DOWNLOAD_STATUS_CHANGE", mDownloadsModifiedReceiver)
        subscriber.subscribe("oreilly.queue.downloads.DownloadManifest:INTENT_UPDATE_PROGRESS", mDownloadsProgressReceiver)

        // The adapter is created before the view model so that history delivered by the observers
        // has somewhere to go. On the first run historyViewModel is still null here, so the
        // adapter starts empty.
        initializeListView()
        initializeViewModel()
    }

    override fun onUiAppear() {
        super.onUiAppear()
        // Every time the UI appears, a non-resetting refresh runs, or the view model is created if
        // it is missing.
        refresh(false)
    }

    override fun hasFetched(): Boolean = historyViewModel?.hasFetched() ?: false

    /**
     * With no adapter yet, the list counts as not empty.
     */
    override fun isEmpty(): Boolean = historyAdapter != null && historyAdapter!!.itemCount == 0

    override fun isInError(): Boolean = historyViewModel?.hasError?.value ?: false

    override fun isOffline(): Boolean = offline

    override fun hasCachedData(): Boolean = historyViewModel?.hasCachedData() ?: false

    /**
     * The offline message takes precedence over the generic loading error.
     */
    override fun getErrorMessage(): String {
        if (isOffline()) {
            return getActivity<FragmentActivity>().getString(R.string.error_server_no_connection)
        }

        return getActivity<FragmentActivity>().getString(R.string.history_loading_error)
    }

    // endregion Lifecycle

    // region ListView Initializers

    private fun initializeListView() {
        // The `!!` relies on hasCachedData() being true only when history holds a value.
        val historyContents = if (historyViewModel?.hasCachedData() == true)
            historyViewModel?.history?.value!!
        else
            emptyList()
        historyAdapter = HistoryAdapter(historyContents)
        mIndexedIdentifierMap.clear()

        recyclerView?.let {
            it.adapter = historyAdapter
            it.layoutManager = LinearLayoutManager(getActivity<Activity>())
            // With no item animator, the frequent notifyItemChanged calls from download progress
            // redraw rows without change animations.
            it.itemAnimator = null
        }
    }

    // endregion ListView Initializers


    // region Toolbar

    private fun initializeToolbar() {
        toolbar?.let {
            val activity = getActivity<FragmentActivity>()
            // Up navigation starts the declared parent activity with CLEAR_TOP, if there is one,
            // and always finishes this activity.
            it.setNavigationOnClickListener {
                val upIntent = NavUtils.getParentActivityIntent(activity)
                if (upIntent != null) {
                    upIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    activity.startActivity(upIntent)
                }

                activity.finish()
            }
        }
    }

    private val onClickListener : View.OnClickListener = View.OnClickListener {
        showFilterView()
    }

    private fun initializeMenu() {
        mSupportSearchView?.let {
            it.menuView?.visibility = View.VISIBLE
            it.menuView?.setOnClickListener(onClickListener)
        }
    }

    /**
     * The banner tracks the query: it is shown (once) while any filter is applied and dismissed
     * when none are.
     */
    private fun updateFilterBannerDisplay(query: ContentElementsFilterQuery) {
        bannerView?.apply {
            if (query.areFiltersApplied()) {
                if (!isShowing) {
                    show()
                }
            } else {
                dismiss()
            }
        }
    }

    // endregion Toolbar

    // region Presenters

    private val filterViewListener = object : FilterViewController.Listener {

        override fun onDismissView() {
            hideFilterView()
        }

        override fun onError() {
        }

        // Queries of other types are ignored. The adapter is first reloaded with the full history
        // and only then given the query, so filtering always starts from the complete list and not
        // from an already filtered one. When nothing matches, a non-resetting refresh is
        // requested.
        override fun onFilterSelected(query: FilterQuery?, type: FilterViewController.FilterType?) {
            if (query is ContentElementsFilterQuery) {
                val localQuery = query as ContentElementsFilterQuery
                historyViewModel?.contentElementsFilterQuery = localQuery
                historyAdapter?.apply {
                    setItemsAndNotify((historyViewModel?.history)?.value ?: emptyList())
                    this.contentElementsFilterQuery = query
                    mSupportSearchView?.count = itemCount
                    updateIndexedIdentifierMap(this)
                    if(itemCount <= 0) {
                        historyViewModel?.refresh(false)
                    }
                }

                updateFilterBannerDisplay(query)
            }
        }
    }

    /**
     * Creates the filter controller lazily. If reflection fails it stays null, and showFilterView
     * then shows a toast. Every call, including the one in hideFilterView, resets the query's
     * original results to the current history and pushes the query into the controller.
     */
    private fun getFilterViewController(): FilterViewController? {
        if (filterViewController == null) {
            try {
                filterViewController = ViewController.Factory(getActivity())
                        .create(ContentElementsFilterViewController::class.java, null) as FilterViewController?
                filterViewController?.listener = filterViewListener
            } catch (e: InstantiationException) {
                e.printStackTrace()
            } catch (e: IllegalAccessException) {
                e.printStackTrace()
            }

        }

        historyViewModel?.contentElementsFilterQuery?.apply {

            setOriginalResults((historyViewModel?.history)?.value ?: emptyList())
        }

        filterViewController?.updateFilterQuery(historyViewModel?.contentElementsFilterQuery)

        return filterViewController
    }


    // endregion Presenters

    // region ViewModel setup

    private fun initializeViewModel() {
        val viewModel = getActivity<QueueBaseActivity>()
        val factory = QueueViewModelFactory(QueueApplication.from(getActivity()))
        // Scoping the view model to the activity keeps history and query across recreation, and
        // the observers follow the activity's lifecycle. The `!!` in the history observer fails on
        // a null list.
        historyViewModel = ViewModelProvider(viewModel, factory).get(HistoryViewModel::class.java).apply {
            history.observe(viewModel, Observer { history ->
                onHistoryChanged(history!!)
            })
            isLoading.observe(viewModel, Observer { isLoading ->
                swipeRefreshLayout?.isRefreshing = isLoading
            })
            hasError.observe(viewModel, Observer {
                updateStateFromResults()
            })
        }

        // Reopens the modal if it was open before the activity was recreated.
        if (historyViewModel?.isShowingFilterView == true) {
            showFilterView()
        }
    }

    // endregion ViewModel setup

    // region Private Methods

    private fun notifyAdapterUpdateByIdentifier(identifier: String?) {
        // Null identifiers, and identifiers not in the map, are ignored.
        if (identifier != null && mIndexedIdentifierMap.containsKey(identifier)) {
            mIndexedIdentifierMap[identifier]?.let {
                historyAdapter?.notifyItemChanged(it)
            }
        }
    }

    private fun updateIndexedIdentifierMap(adapter: HistoryAdapter) {
        mIndexedIdentifierMap.clear()

        adapter.itemCount.let {
            for (i in 0 until it) {
                // Items without an identifier are skipped, and for duplicates the later index
                // wins. For example, rows A(id "a"), B(no id), C(id "c") give {"a"→0, "c"→2}.
                adapter.getContentElement(i).getIdentifier()?.let { identifier -> mIndexedIdentifierMap[identifier] = i }
            }
        }
    }

    private fun checkOnlineStatusAndUpdateUi() {

        // Without an attached activity, nothing happens.
        val activity = getActivity<Activity>() ?: return

        offline = !QueueApplication.from(activity).networkState?.hasConnection()!!

        // Online, the refresh resets; offline, it refreshes without reset.
        refresh(!offline)

        updateStateFromResults()
    }

    /**
     * Dismissing the banner clears the keyboard and search text, resets every filter and shows the
     * full history again with its count.
     */
    private fun onBannerViewDismiss() {

        hideKeyboard()
        resetSearchText()

        historyViewModel?.let { viewModel ->
            viewModel.contentElementsFilterQuery.reset()

            (viewModel.history).value?.let { contentElements ->
                historyAdapter?.setItemsAndNotify(contentElements)
                mSupportSearchView?.count = contentElements.size
            }
        }

        historyAdapter?.let { updateIndexedIdentifierMap(it) }
    }

    private fun resetSearchText() {
        searchView?.let {
            it.stopListeningForTextChanges()
            it.setText("")
            it.startListeningForTextChanges()
        }
    }

    /**
     * The loading flag is cleared first. An empty history leaves the list and its visibility
     * untouched but still recomputes the screen state. The search panel count is only updated when
     * not loading.
     */
    private fun onHistoryChanged(history: List<ContentElement>) {
        historyViewModel?.setLoading(false)

        if (history.isNotEmpty()) {
            recyclerView?.visibility = View.VISIBLE

            historyAdapter?.apply {
                setItemsAndNotify(history)

                historyViewModel?.let { viewModel ->
                    viewModel.contentElementsFilterQuery?.let {
                        contentElementsFilterQuery = it
                    }

                    if (!viewModel.isLoading()) {
                        mSupportSearchView?.count = itemCount
                    }
                }
            }

            historyAdapter?.let { updateIndexedIdentifierMap(it) }
        }

        updateStateFromResults()
    }

    private fun refresh(reset: Boolean) {
        // Falls back to creating the view model when none exists yet.
        historyViewModel?.refresh(reset) ?: initializeViewModel()
    }

    private val connectionChangedReceiver = object : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent) {
            checkOnlineStatusAndUpdateUi()

            getActivity<Activity>()?.let { activity ->
                val offline = !QueueApplication.from(activity).networkState?.hasConnection()!!
                // Compares the freshly read status with the stored flag; only a difference
                // triggers a resetting refresh and a state update.
                if (this@HistoryViewController.offline != offline) {
                    this@HistoryViewController.offline = offline

                    refresh(true)

                    updateStateFromResults()
                }
            }
        }
    }

    private val mSearchViewListener = object: OrmTextInputLayout.Listener {
        override fun onSearchExecuted(query: String): Boolean {
            hideKeyboard()
            return true
        }

        // Each change reloads the full history into the adapter before applying the new search
        // text, so narrowing and widening both start from every item. The `!!` fails if the
        // adapter is missing.
        override fun onSearchQueryChanged(query: CharSequence) {
            historyViewModel?.apply {
                historyAdapter?.setItemsAndNotify(history.value ?: emptyList())

                contentElementsFilterQuery.searchQuery = query.toString()
                contentElementsFilterQuery.let { historyAdapter?.contentElementsFilterQuery = it }

                mSupportSearchView?.count = historyAdapter!!.itemCount
                historyAdapter?.let { updateIndexedIdentifierMap(it) }
            }
        }

        override fun afterSearchQueryChanged() {
            // Runs after each change so the banner appears or disappears as the search text makes
            // the query filtered or unfiltered.
            historyViewModel?.let { updateFilterBannerDisplay(it.contentElementsFilterQuery) }
        }

        // Clears both the visible text and the query's search text, then re-applies the query to
        // the adapter and rebuilds the index map.
        override fun onEndIconTapped() {
            searchView?.setText("")
            historyViewModel?.let {
                it.contentElementsFilterQuery.searchQuery = ""
                historyAdapter?.contentElementsFilterQuery = it.contentElementsFilterQuery
                historyAdapter?.let { adapter -> updateIndexedIdentifierMap(adapter) }
            }
        }

        override fun onSearchViewFocusChange(v: View, hasFocus: Boolean) {
        }
    }

    private val mDownloadsModifiedReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            // Redraws only the row for EXTRA_IDENTIFIER; a missing or unknown identifier does
            // nothing.
            notifyAdapterUpdateByIdentifier(intent.getStringExtra("EXTRA_IDENTIFIER"))
        }
    }

    private val mDownloadsProgressReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            QueueLogger.d("3606", "DOWNLOAD STATE CHANGED")
            notifyAdapterUpdateByIdentifier(intent.getStringExtra("EXTRA_IDENTIFIER"))
        }
    }

    // endregion Private Methods

    // region Menus

    private fun showFilterView() {

        // Formats are refreshed before the filter controller is fetched and given the current
        // query.
        historyViewModel?.updateFormatsForItems()
        historyViewModel?.isShowingFilterView = true
        hideKeyboard()

        // If no controller could be created, a toast is shown and the modal is not opened.
        getFilterViewController()?.let {
            it.addTo(modalContentContainer)
            Views.slideIn(modalContentContainer)
        } ?: kotlin.run {
            val errorMessage = getActivity<Activity>().getString(R.string.filters_error_launching_sort)
            Toast.makeText(getActivity<Activity>(), errorMessage, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * The flag is cleared even when no controller exists, in which case there is nothing to slide
     * out.
     */
    private fun hideFilterView() {
        historyViewModel?.isShowingFilterView = false

        if (getFilterViewController() != null) {
            Views.slideOut(modalContentContainer)
        }
    }

    // endregion Menus

    // region Helpers

    private fun hideKeyboard() {
        // Focus is cleared before the keyboard is hidden for this controller's view.
        searchView?.clearFocus()
        Ui.hideKeyboard(view)
    }

    // endregion Helpers
}
