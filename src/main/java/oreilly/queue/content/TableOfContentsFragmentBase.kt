/*
 * Shows a table of contents as a full-screen dialog or embedded list, driven by the view model's
 * UI state, and reports item picks through local broadcasts. Views are inflated in onCreateView,
 * then onViewCreated starts collecting state, wires the adapter callbacks and registers two
 * receivers, which onDestroy unregisters. Each state is pushed into the shared adapter and layout
 * manager, which scroll the active row a third of the way down. Picking an item broadcasts its
 * index, href and format; the same fragment's receiver moves the highlight. Download broadcasts
 * redraw the row whose section identifier matches.
 */
package oreilly.queue.content

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.quadalor.queue.R
import com.quadalor.queue.databinding.FragmentTableOfContentsBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AmplitudeHelper
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.entities.content.Section
import oreilly.queue.logging.AppLogger
import oreilly.queue.playlists.MorePlaylistsActivity
import oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistDialog
import oreilly.queue.usercontent.UserContentMenu
import oreilly.queue.utils.currentlyOnline

/**
 * Open so subclasses can override initializeViews and onItemPressed; the adapter checks whether
 * the instance is an EmbeddedTableOfContentsFragment.
 */
@AndroidEntryPoint
open class TableOfContentsFragmentBase : Hilt_TableOfContentsFragmentBase() {

    /**
     * Set only in onCreateView from the IS_VIDEO_PLAYER argument, and copied into the adapter on
     * every state update.
     */
    private var isVideoPlayer = false

    /**
     * Non-null from onCreateView until onDestroy; every use goes through the nullable binding, so
     * view work after that is skipped.
     */
    private var _binding: FragmentTableOfContentsBinding? = null
    val binding get() = _binding
    val viewModel by viewModels<TableOfContentsViewModel>()

    /**
     * Lazy because requireContext only works once the fragment is attached; it is first touched
     * after the view exists.
     */
    val tableOfContentsAdapter by lazy {
        TableOfContentsAdapter(
            QueueApplication.from(requireContext()).isTv(),
            this is EmbeddedTableOfContentsFragment
        )
    }

    /**
     * The same instance is attached to the list in initializeViews and used for scrolling in
     * handleState.
     */
    private val linearLayoutManager = LinearLayoutManager(context)

    /**
     * True when index lies in the visible range, ends included: with rows 3 to 7 on screen, 7
     * gives true and 8 gives false.
     */
    private fun isItemVisible(index: Int): Boolean {
        val firstVisibleIndex =
            (binding?.recyclerviewToc?.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()
        val lastVisibleIndex =
            (binding?.recyclerviewToc?.layoutManager as LinearLayoutManager).findLastVisibleItemPosition()

        if (firstVisibleIndex <= index && index <= lastVisibleIndex) {
            return true
        }
        return false
    }

    /**
     * Applies one UI state to the adapter and views; runs for every emission collected in
     * initializeObservables.
     */
    private fun handleState(uiState: TocUiState) {
        tableOfContentsAdapter.work = uiState.work
        tableOfContentsAdapter.isInVideoPlayer = isVideoPlayer
        // Computed before submitList because the list compare must use the old list; a scroll is
        // only wanted when the highlight or the rows differ.
        val scrollAfterCommit = tableOfContentsAdapter.activeIndex != uiState.activeIndex ||
                tableOfContentsAdapter.currentList != uiState.tocItems
        // The callback runs once the new list is committed, so the scroll targets a row that
        // exists; the offset puts it a third of the height down.
        tableOfContentsAdapter.submitList(uiState.tocItems) {
            if (scrollAfterCommit) {
                linearLayoutManager.scrollToPositionWithOffset(
                    uiState.activeIndex,
                    getThirdRecyclerViewHeight()
                )
            }
            tableOfContentsAdapter.setHasConnection(uiState.hasConnection)
        }

        // Also set right away so the current rows reflect connectivity before the list commit
        // finishes.
        tableOfContentsAdapter.setHasConnection(uiState.hasConnection)

        // Moves the highlight and scrolls now when the active index changed, even when the list
        // itself stays the same.
        if (tableOfContentsAdapter.activeIndex != uiState.activeIndex) {
            tableOfContentsAdapter.setActiveIndex(uiState.activeIndex)
            linearLayoutManager.scrollToPositionWithOffset(
                uiState.activeIndex,
                getThirdRecyclerViewHeight()
            )
        }

        binding?.apply {
            val networkState = QueueApplication.from(root.context).networkState
            // Pull-to-refresh is enabled only when the network state reports a connection; a null
            // network state disables it.
            swiperefreshlayoutToc.setEnabled(networkState?.hasConnection() ?: false)
            swiperefreshlayoutToc.setRefreshing(uiState.isLoading)
            // Checks the connection again at the moment of the pull, since it may have dropped
            // after the last state update.
            swiperefreshlayoutToc.setOnRefreshListener {
                val networkState = QueueApplication.from(root.context).networkState
                swiperefreshlayoutToc.setEnabled(networkState?.hasConnection() ?: false)
                networkState?.let { networkState ->
                    if (networkState.hasConnection()) {
                        viewModel.loadToc(true)
                    }
                }
            }
            // The error view shows only when loading failed and there are no rows; a failed
            // refresh over existing rows keeps the list visible.
            errorLayout.visibility =
                if (uiState.hasError && uiState.tocItems.isEmpty()) View.VISIBLE else View.GONE
        }
    }

    /**
     * Wires the toolbar and adapter callbacks, then attaches the layout manager and adapter;
     * called from onViewCreated after observers start.
     */
    open fun initializeViews() {
        // dialog is null when the fragment is not shown as a dialog, so the back arrow then does
        // nothing.
        binding?.tocToolbar?.setNavigationOnClickListener {
            dialog?.dismiss()
        }

        // A pick goes through when the device is online or the section is downloaded; otherwise
        // only the offline message appears.
        tableOfContentsAdapter.onItemPressed = { item, index ->
            if (requireContext().currentlyOnline() || item.section.isDownloaded()) {
                onItemPressed(item, index)
                postAnalytics(item.section)
            } else {
                showOfflineDialog()
            }
        }
        tableOfContentsAdapter.onOverFlowIconPressed =
            { contentElement, position, context, anchorView ->
                onOverFlowPressed(contentElement, position, context, anchorView)
            }
        tableOfContentsAdapter.onOverFlowMenuItemSelected = { contentElement, position ->
            onOverFlowItemPressed(contentElement, position)
        }
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        binding?.recyclerviewToc?.apply {
            layoutManager = linearLayoutManager
            adapter = tableOfContentsAdapter
        }
    }

    /**
     * Records two analytics events for a picked section with different key names; a null section
     * records nothing.
     */
    private fun postAnalytics(section: Section?) {
        if (section != null) {
            val contentType = section.format
            val titleName = section.title
            val titleId = section.referenceId
            val eventProperties = mutableMapOf(
                "content_type" to contentType,
                "item_id" to titleName,
                "product_id" to titleId
            )
            section.upstreamType?.let {
                // Hyphens become spaces, so "video-course" is sent as "video course".
                eventProperties["productType"] = it.replace("-", " ")
            }
            section.upstreamMarketingType?.let { eventProperties["formatType"] = it }

            AnalyticsEvent("select_content", eventProperties as Map<String, String>)
                .recordFirebaseEvent(context)

            val amplitudeProperties = mutableMapOf(
                "titleId" to section.identifier,
                "title" to section.title,
                "contentType" to AmplitudeHelper.getAmplitudeFormat(section.format)
            )
            section.upstreamType?.let {
                amplitudeProperties["productType"] = it.replace("-", " ")
            }
            section.upstreamMarketingType?.let { amplitudeProperties["formatType"] = it }

            AnalyticsEvent("View Content", amplitudeProperties as Map<String, String>)
                .recordAmplitudeEvent(context)
        }
    }

    /**
     * Public entry for a reload, with the same argument the swipe refresh uses.
     */
    fun refreshToc() {
        viewModel.loadToc(true)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.setWindowAnimations(R.style.DialogAnimationSlideUpAndDown)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: the list must be wired before receivers can redraw rows, and receivers
        // need an attached context.
        initializeObservables()
        initializeViews()
        registerReceivers()
    }

    private fun initializeObservables() {
        // Collects while the lifecycle is at least CREATED, so states keep arriving while the
        // dialog is stopped; collection ends on destroy.
        viewModel.uiState
            .flowWithLifecycle(lifecycle, Lifecycle.State.CREATED)
            .onEach { handleState(it) }
            .launchIn(lifecycleScope)
    }

    override fun onDestroy() {
        // Receivers are removed before super so requireContext still works and no broadcast
        // reaches a destroyed fragment.
        unregisterReceivers()
        super.onDestroy()
        _binding = null
    }

    /**
     * Broadcasts the pick instead of calling a listener; this fragment's own onTocItemChanged
     * receives it too and moves the highlight before the dialog closes.
     */
    open fun onItemPressed(tocItem: DirectoryItem, index: Int) {
        val intent = Intent(INTENT_TOC_ITEM_CHANGED).apply {
            putExtra(EXTRA_TOC_ITEM_INDEX, index)
            putExtra(EXTRA_TOC_ITEM_HREF, tocItem.href)
            putExtra(EXTRA_TOC_ITEM_FORMAT, tocItem.section.format)
        }
        // Uses the application instance while registration uses requireContext; both resolve to
        // the one app-wide manager.
        LocalBroadcastManager.getInstance(QueueApplication.instance)
            .sendBroadcast(intent)

        dialog?.dismiss()
    }

    /**
     * Updates only the highlight; a broadcast without extras is ignored, and missing the index key
     * gives 0.
     */
    private val onTocItemChanged: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            intent.extras?.let {
                val index = it.getInt(EXTRA_TOC_ITEM_INDEX)
                tableOfContentsAdapter.setActiveIndex(index)
            }
        }
    }

    fun unregisterReceivers() {
        LocalBroadcastManager.getInstance(requireContext())
            .apply {
                unregisterReceiver(onTocItemChanged)
                unregisterReceiver(mDownloadStatusUpdatedBroadcastReceiver)
            }
    }

    /**
     * Audiobook and audio formats get the playlist popup menu; every other format gets the user
     * content menu with its detail entry hidden.
     */
    private fun onOverFlowPressed(
        tocItem: DirectoryItem,
        position: Int,
        context: Context,
        anchorView: View
    ) {
        if (isAudiobookFormat()) {
            showMenu(tocItem, position, context, anchorView)
        } else {
            val contentElementMenu = UserContentMenu(tocItem.section, anchorView).apply {
                hideItems(R.id.menu_item_contentelement_view_detail)
            }
            contentElementMenu.show()
        }
    }

    /**
     * Format comes from the arguments; a missing format reads as "" and counts as not audio.
     */
    private fun isAudiobookFormat(): Boolean {
        return argsTocFormat() == "audiobook" ||
                argsTocFormat() == "audio"
    }

    private fun showMenu(
        tocItem: DirectoryItem,
        position: Int,
        context: Context,
        anchorView: View
    ) {
        PopupMenu(context, anchorView).apply {
            inflate(R.menu.overflow_toc_item)
            setOnMenuItemClickListener { item ->
                onOverFlowItemPressed(tocItem, item.itemId)
                true
            }
            show()
        }
    }

    /**
     * Handles both playlist menu entries; any other id is ignored.
     */
    private fun onOverFlowItemPressed(tocItem: DirectoryItem, itemId: Int) {
        when (itemId) {
            R.id.menu_item_add_to_remove_from -> {
                AppLogger.d(this, "Opening 'More Playlists' sub menu.")
                val intent = Intent(context, MorePlaylistsActivity::class.java)

                intent.putExtra("EXPECTS_ADAPTER_SUPPLIED", true)

                // The section is passed through the app data store under the activity's key, since
                // the intent only carries the flag.
                QueueApplication.instance.dataStore.put(
                    MorePlaylistsActivity.EXTRA_CONTENT_ELEMENT_KEY,
                    tocItem.section
                )

                // With no context the activity is not started, though the section is already
                // stored.
                context?.startActivity(intent)
            }
            R.id.menu_item_create_new_playlist -> {
                // All nulls with CREATE open the dialog for a new, empty playlist.
                CreateEditPlaylistDialog.newInstance(
                    null,
                    null,
                    null,
                    null,
                    CreateEditPlaylistDialog.ActionType.CREATE
                ).show(childFragmentManager, "CreateEditPlaylistTag")
            }
        }
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * Registered for both progress and status change actions, so every download update redraws the
     * matching row.
     */
    private val mDownloadStatusUpdatedBroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            AppLogger.d("vidclip", "RECEIVED DOWNLOAD UPDATE")
            val identifier = intent.getStringExtra("EXTRA_IDENTIFIER")
            var index = -1
            // The labelled run lets the return stop the search at the first matching identifier;
            // with no match index stays -1.
            run loop@{
                viewModel.uiState.value.tocItems.forEachIndexed { i, item ->
                    if (item.section.identifier == identifier) {
                        index = i
                        return@loop
                    }
                }
            }
            AppLogger.d("vidclip", "Download status updated for $identifier at index $index")
            tableOfContentsAdapter.notifyItemChanged(index)
        }
    }

    private fun registerReceivers() {
        LocalBroadcastManager.getInstance(requireContext())
            .apply {
                registerReceiver(onTocItemChanged, IntentFilter(INTENT_TOC_ITEM_CHANGED))
                registerReceiver(
                    mDownloadStatusUpdatedBroadcastReceiver,
                    IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_UPDATE_PROGRESS")
                )
                registerReceiver(
                    mDownloadStatusUpdatedBroadcastReceiver,
                    IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_STATUS_CHANGE")
                )
            }
    }

    /**
     * Scroll offset for the active row: a list 1200 pixels tall gives 400; with no view it is 0,
     * scrolling the row to the top.
     */
    private fun getThirdRecyclerViewHeight(): Int {
        return if (binding?.recyclerviewToc != null) {
            binding?.recyclerviewToc!!.height / 3
        } else {
            0
        }
    }

    /**
     * Nothing is shown when the fragment has no context.
     */
    private fun showOfflineDialog() {
        context?.let {
            QueueApplication.from(it).getDialogProvider(it).showMessage(
                R.string.section_alert_current_section_unavailable_title,
                R.string.section_alert_current_section_unavailable_message
            )
        }
    }

    override fun getTheme(): Int {
        return R.style.OrmTheme_FullScreen_Dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Stays null unless the video player flag is set, in which case inflation falls back to
        // the given inflater below.
        var overriddenInflater: LayoutInflater? = null
        arguments?.let {
            if (it.getBoolean("IS_VIDEO_PLAYER")) {
                isVideoPlayer = true
                // A cloned inflater applies the video player theme to this layout only, without
                // changing the activity theme.
                overriddenInflater =
                    inflater.cloneInContext(
                        ContextThemeWrapper(
                            activity,
                            R.style.OrmTheme_VideoPlayer
                        )
                    )
            }
        }
        _binding = FragmentTableOfContentsBinding.inflate(overriddenInflater ?: inflater)
        return binding?.root
    }

    private fun argsTocFormat(): String {
        return arguments?.getString(ARG_TOC_FORMAT) ?: ""
    }

    companion object {
        const val TAG = "TableOfContentsDialogFragment"

        const val ARG_TOC_OURN = "ARG_TOC_OURN"
        const val ARG_TOC_IDENTIFIER = "ARG_TOC_IDENTIFIER"
        const val ARG_TOC_FORMAT = "ARG_TOC_FORMAT"
        const val ARG_TOC_SELECTED_INDEX = "ARG_TOC_SELECTED_INDEX"

        const val INTENT_TOC_ITEM_CHANGED = "INTENT_TOC_ITEM_CHANGED"
        const val EXTRA_TOC_ITEM_INDEX = "EXTRA_TOC_ITEM_INDEX"
        const val EXTRA_TOC_ITEM_HREF = "EXTRA_TOC_ITEM_HREF"
        const val EXTRA_TOC_ITEM_FORMAT = "EXTRA_TOC_ITEM_FORMAT"

        /**
         * selectedIndex defaults to -1; IS_VIDEO_PLAYER is not set here, so instances built this
         * way use the default theme.
         */
        fun newInstance(
            chapterCollection: ChapterCollection<*>,
            selectedIndex: Int = -1
        ): TableOfContentsFragmentBase {
            return TableOfContentsFragmentBase().apply {
                arguments = bundleOf(
                    ARG_TOC_OURN to chapterCollection.ournString,
                    ARG_TOC_IDENTIFIER to chapterCollection.identifier,
                    ARG_TOC_FORMAT to chapterCollection.format,
                    ARG_TOC_SELECTED_INDEX to selectedIndex
                )
            }
        }
    }
}
