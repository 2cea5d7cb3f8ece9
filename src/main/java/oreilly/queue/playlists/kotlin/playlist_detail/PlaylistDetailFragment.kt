/*
 * Shows one playlist: a paged header, a searchable and filterable list of its items, an overflow
 * menu of playlist actions and a drag-to-reorder mode. The view model's `uiState` flow is rendered
 * by `handleState`, and its one-off `playlistDetailEvent` flow is turned into toasts, broadcasts,
 * analytics and navigation by `handlePlaylistDetailEvent`. User input (search text, filter dialog,
 * menu items, header follow buttons, drags, banner dismiss) goes back into view model calls, so
 * nearly every screen change travels through a new state emission. The view binding is only valid
 * between `onCreateView` and `onDestroyView`. A local broadcast receiver, registered in `onStart`
 * and removed in `onStop`, pushes download progress into the item adapter.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import com.quadalor.queue.R
import com.quadalor.queue.databinding.FragmentPlaylistDetailBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AmplitudeHelper
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.app.DialogProvider
import oreilly.queue.content.BaseContentElementAdapterInterface
import oreilly.queue.data.entities.auth.JwtPermissions
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.playlists.Playlists
import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.filters.kotlin.FilterDialog
import oreilly.queue.filters.kotlin.model.FilterInfoModel
import oreilly.queue.filters.kotlin.model.FilterModel
import oreilly.queue.playlists.kotlin.add_delete_playlist_item.AddDeletePlaylistItemDialog
import oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistDialog
import oreilly.queue.playlists.kotlin.domain.model.PlaylistDetailContentModel
import oreilly.queue.playlists.kotlin.domain.model.PlaylistInfoModel
import oreilly.queue.playlists.kotlin.domain.model.ShareSettingNewInstanceModel
import oreilly.queue.playlists.kotlin.share_settings.ShareSettingsPlaylistDialog
import oreilly.queue.utils.AppBarState
import oreilly.queue.utils.Ui
import oreilly.queue.utils.UiContent
import oreilly.queue.utils.convertVideoContentTypeToCourse
import oreilly.queue.utils.createOfflineToastMessage
import oreilly.queue.utils.createToastMessage
import oreilly.queue.widget.OrmTextInputLayout
import java.util.Locale

/**
 * Hilt-injected fragment that also acts as the drag target for reordering (`ItemMoveEvent`) and as
 * the click listener for every row in the item adapter.
 */
@AndroidEntryPoint
class PlaylistDetailFragment : Hilt_PlaylistDetailFragment(), ItemMoveEvent,
    PlaylistDetailItemAdapter.ClickListener {

    /**
     * Non-null only between `onCreateView` and `onDestroyView`; it is cleared there so the
     * fragment does not keep a destroyed view hierarchy alive.
     */
    private var _binding: FragmentPlaylistDetailBinding? = null

    /**
     * Throws if it is read outside the view lifecycle, so every caller, including adapter and
     * dialog callbacks, must run while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Holds the most recent toast so `onStop` can cancel it; each new toast replaces the
     * reference.
     */
    private var toastMessage: Toast? = null
    /**
     * Kept so `onDestroyView` can unregister the exact observer it added, because the adapter it
     * observes is a field that outlives the view.
     */
    private var scrollToTopOnMoveObserver: ScrollToTopOnMoveObserver? = null
    internal val viewModel by viewModels<PlaylistDetailViewModel>()
    private val playlistDetailHeaderAdapter = PlaylistDetailHeaderAdapter()
    private val playlistDetailItemsAdapter = PlaylistDetailItemAdapter(this)
    /**
     * Lazily created drag callback that gates reordering (`enableReorder` / `disableReorder`) and
     * collects the moved indices that are later saved or cleared.
     */
    private val playlistItemsReorderCallBack: PlaylistDetailReorderItemDragCallback by lazy {
        PlaylistDetailReorderItemDragCallback(this@PlaylistDetailFragment)
    }
    private val itemTouchCallback: ItemTouchHelper by lazy {
        ItemTouchHelper(playlistItemsReorderCallBack)
    }
    /**
     * Built on first access from the header pager and the header adapter's item count at that
     * moment; `handleState` refreshes `itemsCount` afterwards whenever the header pages change.
     */
    private val playlistDetailHeaderPageTransformer by lazy {
        PlaylistDetailHeaderPageTransformer(
            binding.playlistDetailFragmentHeaderDetailViewPager,
            playlistDetailHeaderAdapter.itemCount
        )
    }
    /**
     * Bridges the custom search field to the view model: text changes filter the list, focus
     * collapses the app bar, and submitting a search records analytics.
     */
    private val mSearchViewListener: OrmTextInputLayout.Listener = object :
        OrmTextInputLayout.Listener {
        // Gaining focus collapses the app bar with animation so the keyboard and results have
        // room; losing focus hides the keyboard again.
        override fun onSearchViewFocusChange(v: View, hasFocus: Boolean) {
            if (hasFocus) {
                binding.playlistDetailFragmentAppBarLayout.setExpanded(false, true)
                Ui.showKeyboard(v)
            } else {
                Ui.hideKeyboard(v)
            }
        }

        // Submitting does not trigger another search, because filtering already happened on each
        // text change. It hides the keyboard, drops focus, logs the query and returns true to
        // report the action as handled.
        override fun onSearchExecuted(query: String): Boolean {
            Ui.hideKeyboard(requireView())
            binding.playlistDetailFragmentSearchView.clearFocus()

            AnalyticsEvent.Builder()
                .addEventName("allPlaylistsFilteredByKeyword")
                .addAttribute("playlists_keyword_filter_query", query)
                .addAttribute("playlists_keyword_filter_location", false)
                .build()
                .recordEvent(context)
            Playlists.sendFirebasePlaylistSearchAnalytics(context, query, "all_playlists")
            return true
        }

        override fun afterSearchQueryChanged() {
            // no-op
        }

        // Lower-cases with `Locale.ROOT` so matching does not depend on the device language, e.g.
        // "Kotlin" and "KOTLIN" both become "kotlin".
        override fun onSearchQueryChanged(query: CharSequence) {
            viewModel.searchPlaylist(query.toString().lowercase(Locale.ROOT))
        }

        override fun onEndIconTapped() {
            // no-op
        }
    }
    /**
     * One receiver serves all four download actions registered in `registerReceiver`; each
     * broadcast only tells the adapter which content id changed, and the adapter works out the new
     * status itself.
     */
    private val downloadReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // May be null if the sender omitted the extra; the null is passed on to the adapter
            // unchanged.
            val contentId = intent.getStringExtra("EXTRA_IDENTIFIER")
            playlistDetailItemsAdapter.downloadStatusChange(contentId)
        }
    }

    /**
     * Builds the content-type filter from the items the view model currently holds, counting each
     * type. Video items are split into "course" and "video" using `isContentACourse`. For example,
     * elements [video (course), video, book, book] give formats [course, video, book, book].
     */
    private fun createDefaultMultiSelectFilter(): FilterModel {
        val formats = buildList {
            viewModel.getContentElements().forEach { element ->
                if (element.format == "video") {
                    if (element.isContentACourse) {
                        add("course")
                    } else {
                        add("video")
                    }
                } else {
                    element.format?.let { add(it) }
                }
            }
        }
        // Each format maps to a filter keyed by its string resource id and carrying its count, and
        // unknown formats become null and are dropped. Since every occurrence yields a filter,
        // `distinctBy` keeps one per key: the example above ends as course 1, video 1, book 2.
        val availableFormats = formats.map { format ->
            when (format) {
                "video" -> createSelectableFilter(
                    R.string.content_type_media_series,
                    formats,
                    format
                )

                "course" -> createSelectableFilter(
                    R.string.content_type_course,
                    formats,
                    format
                )

                "video-clip" -> createSelectableFilter(
                    R.string.content_type_media_clip,
                    formats,
                    format
                )

                "audio-clip" -> createSelectableFilter(
                    R.string.content_type_audio_clip,
                    formats,
                    format
                )

                "audiobook" -> createSelectableFilter(
                    R.string.content_type_audio_book,
                    formats,
                    format
                )

                "book" -> createSelectableFilter(
                    R.string.content_type_book,
                    formats,
                    format
                )

                "book-chapter" -> createSelectableFilter(
                    R.string.content_type_book_chapter_filter,
                    formats,
                    format
                )

                else -> null
            }
        }.filterNotNull().distinctBy { filter -> filter.key }
        // No preselected keys are given, and the user's current choice is taken from the view
        // model state so reopening the dialog shows it.
        return FilterModel.MultiSelectable(
            "2132083310",
            getString(R.string.filters_content_types),
            availableFormats,
            emptySet(),
            viewModel.uiState.value.selectedFilters
        )
    }

    /**
     * A fresh popup is built on every tap, so the menu always reflects the latest ownership and
     * item count.
     */
    private fun createOverflowMenu(): PopupMenu {
        val menu = PopupMenu(context, binding.playlistDetailFragmentOverflowMenu)
        // Clears any items before the chosen menu resource is inflated.
        menu.menu.clear()
        val playlistInfo = viewModel.uiState.value.playlistHeaderInfo
        // Owners get the editable menu without the follow item; everyone else gets the read-only
        // menu. A null header counts as not owned.
        if (playlistInfo?.isOwned == true) {
            menu.menuInflater.inflate(R.menu.overflow_playlist, menu.menu)
            menu.menu.removeItem(R.id.menu_item_follow_playlist)
            // Reordering needs at least two visible items, so with 0 or 1 shown the reorder entry
            // is removed.
            if (viewModel.getNumberOfItemsShown() < 2) {
                menu.menu.removeItem(R.id.menu_item_reorder_playlist)
            }
        } else {
            menu.menuInflater.inflate(R.menu.overflow_playlist_not_editable, menu.menu)
        }

        // Returning true marks the click as consumed; ids not matched below return false so the
        // popup leaves them unhandled.
        menu.setOnMenuItemClickListener {
            when (it.itemId) {

                R.id.menu_item_delete_playlist -> {
                    MaterialAlertDialogBuilder(requireContext()).apply {
                        setTitle(R.string.playlists_delete_confirmation_title)
                        setMessage(
                            resources.getString(
                                R.string.playlists_delete_confirmation_message,
                                viewModel.uiState.value.playlistHeaderInfo?.title
                            )
                        )
                        setNegativeButton(
                            resources.getString(R.string.cancel)
                        ) { dialog, _ ->
                            dialog.dismiss()
                        }
                        // Deletion only starts after confirmation; the toast, the broadcast and
                        // the navigation back happen in the `DeletePlaylist` branch of
                        // `handlePlaylistDetailEvent`.
                        setPositiveButton(
                            resources.getString(R.string.accept)
                        ) { dialog, _ ->
                            viewModel.deletePlaylist()
                            dialog.dismiss()
                        }
                    }.show()
                }

                R.id.menu_item_edit_playlist_details -> {
                    // Drag reordering is switched off before the edit dialog opens. The dialog
                    // reports back through the "CanEditPlaylistRequestKey" listener in
                    // `initializeObservables`.
                    playlistItemsReorderCallBack.disableReorder()
                    viewModel.uiState.value.playlistHeaderInfo?.let { playlistHeader ->
                        launchCreateEditPlaylistDialog(
                            playlistHeader.id,
                            playlistHeader.title,
                            playlistHeader.description,
                            playlistHeader.sharingMode?.lowercase(Locale.ROOT) ?: "private",
                            CreateEditPlaylistDialog.ActionType.UPDATE
                        )
                    }
                }

                // Uses the same dialog and values as editing, but with the DUPLICATE action. A
                // missing sharing mode defaults to "private" in both cases.
                R.id.menu_item_duplicate_playlist -> {
                    viewModel.uiState.value.playlistHeaderInfo?.let { playlistHeader ->
                        launchCreateEditPlaylistDialog(
                            playlistHeader.id,
                            playlistHeader.title,
                            playlistHeader.description,
                            playlistHeader.sharingMode?.lowercase(Locale.ROOT) ?: "private",
                            CreateEditPlaylistDialog.ActionType.DUPLICATE
                        )
                    }
                }

                // Only switches the mode flag; `handleState` does the UI work when the next state
                // arrives.
                R.id.menu_item_reorder_playlist -> {
                    if (viewModel.uiState.value.isInReorderMode.not()) {
                        viewModel.setReorderItemUi(true)
                    }
                }

                R.id.menu_item_follow_playlist -> {
                }

                R.id.menu_item_share_playlist -> sharePlaylist(viewModel.uiState.value.playlistHeaderInfo)

                R.id.menu_item_playlist_share_settings -> {
                    // Null header fields become an empty title, an empty sharing mode and an empty
                    // options list. The dialog's choice comes back through the
                    // "shareSettingRequestKey" listener.
                    ShareSettingsPlaylistDialog.newInstance(
                        ShareSettingNewInstanceModel(
                            viewModel.getPlaylistId(),
                            viewModel.uiState.value.playlistHeaderInfo?.title.orEmpty(),
                            viewModel.uiState.value.playlistHeaderInfo?.description,
                            viewModel.uiState.value.playlistHeaderInfo?.primaryAccountDisplayName,
                            viewModel.uiState.value.playlistHeaderInfo?.sharingMode.orEmpty(),
                            viewModel.uiState.value.playlistHeaderInfo?.sharingOptions
                                ?: emptyList(),
                        )
                    ).show(
                        childFragmentManager,
                        "CreateEditPlaylistTag"
                    )
                }

                else -> return@setOnMenuItemClickListener false
            }
            // Reached by every matched id, including those whose branch does nothing.
            true
        }
        return menu
    }

    /**
     * The filter key is the resource id turned into a string, and the amount is how often the
     * format appears, e.g. format "book" in [course, video, book, book] gives 2.
     */
    private fun createSelectableFilter(
        @StringRes filterId: Int,
        formats: List<String>,
        format: String
    ): FilterInfoModel.WithItemAmount {
        return FilterInfoModel.WithItemAmount(
            filterId.toString(),
            getString(filterId),
            formats.count { it == format }
        )
    }

    /**
     * Single-choice sort filter with three options. "sortByDefault" is the fallback, and the
     * current selection comes from the view model state; it may be null.
     */
    private fun createSortByFilter(): FilterModel {
        val sortByFilter = FilterModel.SingleSelectable(
            "2132083326",
            resources.getString(R.string.filters_sort_by),
            listOf(
                FilterInfoModel.WithOutItemAmount(
                    "sortByDefault",
                    resources.getString(R.string.filters_sort_by_default_order),
                ),
                FilterInfoModel.WithOutItemAmount(
                    "sortByDateViewed",
                    resources.getString(R.string.filters_sort_by_date_viewed),
                ),
                FilterInfoModel.WithOutItemAmount(
                    "sortByTitle",
                    resources.getString(R.string.playlist_detail_filter_by_title),
                )
            ),
            "sortByDefault",
            viewModel.uiState.value.sortByFilter?.key
        )
        return sortByFilter
    }

    /**
     * The playlist id is given to the view model before the views, the collectors and the later
     * calls in this method use it.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args: PlaylistDetailFragmentArgs by navArgs()
        viewModel.setPlaylistId(args.playlistId)
        initializeViews()
        initializeObservables()
        // Seeds the default sort ("sortByDefault") and the "all" content filter after the
        // collectors are running.
        viewModel.setDefaultFilter(
            FilterInfoModel.WithOutItemAmount(
                "sortByDefault",
                getString(R.string.filters_sort_by_default_order)
            ),
            FilterInfoModel.WithItemAmount(
                "2132083309",
                getString(R.string.filters_all)
            )
        )
        // Each time the view is created, the playlist is marked as viewed.
        viewModel.markPlaylistAsViewed()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // With `attachToRoot` false, the fragment manager adds the root view to the container
        // itself.
        _binding = FragmentPlaylistDetailBinding.inflate(inflater, container, false)
        return binding.root
    }


    /**
     * Unregisters the scroll observer before dropping the binding. Otherwise, each time the view
     * is recreated, another observer holding an old binding would pile up on the long-lived
     * adapter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        scrollToTopOnMoveObserver?.let { playlistDetailItemsAdapter.unregisterAdapterDataObserver(it) }
        scrollToTopOnMoveObserver = null
        _binding = null
        toastMessage = null
    }

    /**
     * Download broadcasts are received only while the fragment is started, matching `onStop`.
     */
    override fun onStart() {
        super.onStart()
        registerReceiver()
    }

    /**
     * Cancels any visible toast, so one does not outlive the screen, and stops download updates.
     */
    override fun onStop() {
        super.onStop()
        toastMessage?.cancel()
        unregisterReceiver()
    }

    /**
     * Runs each one-off event from the view model once, while the view is at least started. Every
     * branch performs a side effect; none of them changes the view model state.
     */
    internal fun handlePlaylistDetailEvent(playlistDetailEvent: PlaylistDetailViewModel.PlaylistDetailEvent) {
        when (playlistDetailEvent) {
            is PlaylistDetailViewModel.PlaylistDetailEvent.DeletePlaylist -> {
                toastMessage = requireContext().createToastMessage(
                    UiContent.StringResource(
                        R.string.playlists_delete_successful,
                        arrayOf(viewModel.uiState.value.playlistHeaderInfo?.title.orEmpty())
                    )
                )
                // Tells other screens in the same process, by local broadcast, that this playlist
                // id was deleted and that they should refresh.
                val broadcastIntent = Intent()
                broadcastIntent.action = "oreilly.queue.data.entities.playlists.Playlist:INTENT_DELETED"
                broadcastIntent.putExtra("ID", viewModel.getPlaylistId())
                broadcastIntent.putExtra("should_update", true)
                LocalBroadcastManager.getInstance(requireContext())
                    .sendBroadcast(broadcastIntent)

                AnalyticsEvent.Builder()
                    .addEventName("delete_playlist")
                    .build()
                    .recordFirebaseEvent(context)
                // The screen leaves itself after deletion, since the playlist no longer exists.
                findNavController().popBackStack()
            }

            is PlaylistDetailViewModel.PlaylistDetailEvent.FollowPlaylist -> {
                AnalyticsEvent.Builder()
                    .addEventName("playlistFollowed")
                    .build()
                    .recordEvent(QueueApplication.instance)

                AnalyticsEvent.Builder()
                    .addEventName("follow_playlist")
                    .addAttribute("playlist_type", playlistDetailEvent.playlistType)
                    .build()
                    .recordFirebaseEvent(context)

                // Follow and unfollow each record two analytics events and broadcast the playlist
                // id with a follow-specific action, so other screens can update their lists.
                val broadcastIntent = Intent()
                broadcastIntent.setAction("oreilly.queue.data.entities.playlists.Playlist:INTENT_FOLLOWED")
                broadcastIntent.putExtra("ID", playlistDetailEvent.playlistId)
                LocalBroadcastManager.getInstance(requireContext())
                    .sendBroadcast(broadcastIntent)
            }

            is PlaylistDetailViewModel.PlaylistDetailEvent.UnfollowPlaylist -> {
                AnalyticsEvent.Builder()
                    .addEventName("playlistUnfollowed")
                    .build()
                    .recordEvent(QueueApplication.instance)

                AnalyticsEvent.Builder()
                    .addEventName("unfollow_playlist")
                    .addAttribute("playlist_type", playlistDetailEvent.playlistType)
                    .build()
                    .recordFirebaseEvent(context)

                val broadcastIntent = Intent()
                broadcastIntent.setAction("oreilly.queue.data.entities.playlists.Playlist:INTENT_UNFOLLOWED")
                broadcastIntent.putExtra("ID", playlistDetailEvent.playlistId)
                LocalBroadcastManager.getInstance(requireContext())
                    .sendBroadcast(broadcastIntent)
            }

            is PlaylistDetailViewModel.PlaylistDetailEvent.Connection -> {
                // A toast appears only when the connection drops, but the adapter is told the
                // status both ways so rows can show what is available offline.
                if (!playlistDetailEvent.hasInternetConnection) {
                    toastMessage = requireContext().createOfflineToastMessage()
                }
                playlistDetailItemsAdapter.updateInternetStatus(playlistDetailEvent.hasInternetConnection)
            }

            is PlaylistDetailViewModel.PlaylistDetailEvent.Filter -> {
                // Compares against the same id string used for the sort filter in
                // `createSortByFilter`, so sorting and filtering are logged as different events.
                if (playlistDetailEvent.filterType == "2132083326") {
                    playlistDetailEventAnalyticsBuilder(playlistDetailEvent)
                        .addEventName("Playlist Detail Sorted")
                        .build()
                        .recordAmplitudeEvent(context)
                } else {
                    playlistDetailEventAnalyticsBuilder(playlistDetailEvent)
                        .addEventName("Playlist Detail Filtered")
                        .build()
                        .recordAmplitudeEvent(context)
                }
            }

            is PlaylistDetailViewModel.PlaylistDetailEvent.ItemReorderInternetConnectionLost -> {
                // Only shown while reordering. Dismissing it leaves reorder mode and throws away
                // the collected indices, so unsaved drags are not sent later.
                if (viewModel.uiState.value.isInReorderMode) {
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(
                            requireContext().getString(R.string.playlist_item_reorder_lost_internet_connection_dismiss_message)
                        )
                        .setPositiveButton(
                            requireContext().getString(R.string.dismiss)
                        ) { dialog, _ ->
                            viewModel.setReorderItemUi(false)
                            playlistItemsReorderCallBack.clearItemsReorderIndex()
                            dialog.dismiss()
                            // Forced refresh so the list goes back to its order on the server,
                            // undoing the local drags.
                            viewModel.refreshPage(true)
                        }
                        .show()
                }
            }

            is PlaylistDetailViewModel.PlaylistDetailEvent.ShareSettingUpdated -> {
                // Marks the hosting activity's result as OK with "should_update" so whatever
                // started it can reload after the share setting changes.
                val intent = Intent()
                intent.putExtra("should_update", true)
                requireActivity().setResult(Activity.RESULT_OK, intent)
            }
        }
    }

    /**
     * Renders one state snapshot: loading and error flags, the toolbar title, the item count, the
     * list, reorder mode, the header and the header pager.
     */
    @SuppressLint("NotifyDataSetChanged")
    internal fun handleState(uiState: PlaylistDetailUiState) {
        with(binding) {
            // While loading, the filter button and overflow menu stop taking taps, so the filter
            // dialog and menu are not built from half-loaded data.
            playlistDetailFragmentSwipeRefresh.isRefreshing = uiState.isLoading
            playlistDetailFragmentFilterImageButton.isClickable = !uiState.isLoading
            playlistDetailFragmentOverflowMenu.isClickable = !uiState.isLoading
        }
        // The error message is optional; with `isError` set but no message, no toast appears.
        if (uiState.isError) {
            uiState.errMessage?.also { errMessage ->
                toastMessage = requireContext().createToastMessage(errMessage)
            }
        }
        binding.playlistDetailFragmentToolBar.invalidateMenu()
        uiState.apply {
            // The detail view is hidden when the collection contains the empty-playlist marker.
            binding.playlistDetailContentDetailView.isVisible =
                playlistsCollection.contains(PlaylistDetailContentModel.EmptyPlaylist).not()

            binding.playlistDetailFragmentToolBar.title = playlistHeaderInfo?.title

            val numberOfItemsShown = viewModel.getNumberOfItemsShown()
            // Prefixes the count to the plural word, e.g. 1 gives "1 " plus the singular form of
            // `R.plurals.result` and 5 gives "5 " plus the plural form.
            binding.playlistDetailFragmentItemCountTextView.text = "$numberOfItemsShown " + resources.getQuantityString(
                R.plurals.result,
                numberOfItemsShown
            )

            // Returns before the list, reorder, header and pager updates when a load starts from
            // the empty state, so the placeholder stays up instead of a blank list.
            if (isLoading && playlistsCollection.isNotEmpty() && playlistsCollection.first() is PlaylistDetailContentModel.EmptyPlaylist) {
                // Don't override empty state with list of nothing
                return
            }

            // After the diff is applied, the list jumps back to the top only if its first item was
            // already fully visible and the app bar is expanded.
            playlistDetailItemsAdapter.submitList(playlistsCollection) {
                val layoutManager =
                    binding.playlistDetailItemDetailRecyclerView.layoutManager as LinearLayoutManager
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0 && appBarState == AppBarState.EXPANDED) {
                    layoutManager.scrollToPosition(0)
                }
            }

            // Reorder mode turns off pull-to-refresh, search and the filter button, turns on
            // dragging, collapses the app bar and shows the edit banner.
            if (isInReorderMode) {
                binding.playlistDetailFragmentSwipeRefresh.isEnabled = false
                playlistItemsReorderCallBack.enableReorder()
                playlistDetailItemsAdapter.updateReorderModeUi(true)
                binding.playlistDetailFragmentAppBarLayout.setExpanded(false)
                binding.playlistsDetailFragmentBannerView.show()
                binding.playlistDetailFragmentFilterImageButton.isClickable = false
                binding.playlistDetailFragmentSearchView.isEnabled = false
            } else {
                // Leaving reorder mode undoes each of those steps. The banner is dismissed with
                // `false`.
                binding.playlistDetailFragmentSearchView.isEnabled = true
                binding.playlistDetailFragmentFilterImageButton.isClickable = true
                binding.playlistDetailFragmentSwipeRefresh.isEnabled = true
                playlistItemsReorderCallBack.disableReorder()
                binding.playlistsDetailFragmentBannerView.dismiss(false)
                playlistDetailItemsAdapter.updateReorderModeUi(false)
            }

            // The header is rebuilt only once header info exists.
            playlistHeaderInfo?.let { populateHeader() }

            // Without a detail view, the app bar gets its own elevation and z-translation.
            if (binding.playlistDetailContentDetailView.isVisible.not()) {
                binding.playlistDetailFragmentAppBarLayout.elevation =
                    resources.getDimension(R.dimen.dayNightElevation)
                binding.playlistDetailFragmentAppBarLayout.translationZ =
                    resources.getDimension(R.dimen.baseline)
            }
        }
        // Keeps the page transformer's count in step with the header adapter, which
        // `populateHeader` may have just changed between one and two pages.
        binding.playlistDetailFragmentHeaderDetailViewPager.apply {
            playlistDetailHeaderPageTransformer.itemsCount =
                playlistDetailHeaderAdapter.itemCount

            // Keeps every other header page loaded: 2 pages give a limit of 1. With 1 page it uses
            // -1, which is ViewPager2's default limit.
            offscreenPageLimit =
                if (playlistDetailHeaderAdapter.itemCount > 1) {
                    playlistDetailHeaderAdapter.itemCount - 1
                } else {
                    -1
                }
        }
    }

    /**
     * Both flows are collected only while the view lifecycle is at least STARTED, and they are
     * cancelled with the view's scope. Fragment results from child dialogs are read in the
     * listeners below.
     */
    private fun initializeObservables() {
        viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { uiState ->
                handleState(uiState)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.playlistDetailEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { playlistDetailEvent ->
                handlePlaylistDetailEvent(playlistDetailEvent)
            }.launchIn(viewLifecycleOwner.lifecycleScope)

        // The create/edit dialog sends back a message to toast and triggers a refresh; a missing
        // message becomes an empty toast.
        childFragmentManager.setFragmentResultListener(
            "CanEditPlaylistRequestKey",
            viewLifecycleOwner
        ) { _, bundle ->
            toastMessage = requireContext().createToastMessage(
                UiContent.DynamicContent(
                    bundle.getString(
                        "CreateEditPlaylistMessageKey"
                    ).orEmpty()
                )
            )
            viewModel.refreshPage()
        }

        // Only a non-null sharing mode is passed on to the view model.
        childFragmentManager.setFragmentResultListener(
            "shareSettingRequestKey",
            viewLifecycleOwner
        ) { _, bundle ->
            bundle.getString("sharingMode")?.let { sharingMode ->
                viewModel.updateShareMode(sharingMode)
            }
        }

        // Receives the playlist ids that the add/remove dialog touched, so the view model can
        // decide whether this playlist needs reloading.
        childFragmentManager.setFragmentResultListener(
            "fragment_result_key",
            viewLifecycleOwner
        ) { _, bundle ->
            bundle.getStringArray("update_ids")?.let { ids ->
                viewModel.shouldUpdatePlaylist(ids)
            }
        }
    }

    /**
     * Wires every view to its listener once per view creation; the adapters are fragment fields
     * that survive across views.
     */
    private fun initializeViews() {
        binding.playlistDetailFragmentToolBar.setNavigationOnClickListener {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
        binding.playlistDetailFragmentSearchView.listener = mSearchViewListener
        binding.playlistDetailFragmentHeaderDetailViewPager.adapter = playlistDetailHeaderAdapter
        binding.playlistDetailItemDetailRecyclerView.apply {
            // The adapter keeps this view's nav controller and is given it again on every view
            // creation.
            playlistDetailItemsAdapter.setNavController(findNavController())
            // The observer is saved in its field as it is registered, so `onDestroyView` can
            // remove this exact instance.
            playlistDetailItemsAdapter.registerAdapterDataObserver(
                ScrollToTopOnMoveObserver(
                    binding
                ).also { scrollToTopOnMoveObserver = it }
            )
            // The connection status is seeded from the current state before the adapter is
            // attached, so the first rows already know whether the device is offline.
            playlistDetailItemsAdapter.updateInternetStatus(viewModel.uiState.value.hasInternetConnection)
            adapter = playlistDetailItemsAdapter
            itemAnimator = null
            // Attaches the drag helper; dragging stays off until `enableReorder` is called from
            // `handleState`.
            itemTouchCallback.attachToRecyclerView(this)
            layoutManager = SmoothLinearLayoutManager(this@PlaylistDetailFragment.requireContext())
            addItemDecoration(
                DividerItemDecoration(
                    context, LinearLayoutManager.VERTICAL
                )
            )
        }
        binding.playlistDetailFragmentSwipeRefresh.apply {
            setOnChildScrollUpCallback { _, _ -> // Blocks refreshing unless the app bar is expanded and the header pager is idle
                viewModel.uiState.value.appBarState != AppBarState.EXPANDED ||
                    binding.playlistDetailFragmentHeaderDetailViewPager.scrollState != ViewPager2.SCROLL_STATE_IDLE
            }
            // A manual pull reloads the page through the view model, which then drives the spinner
            // through `isLoading`.
            setOnRefreshListener {
                viewModel.refreshPage()
            }
        }

        // Colour 0 is fully transparent, so the title stays hidden until the offset listener below
        // fades it in.
        binding.playlistDetailFragmentToolBar.setTitleTextColor(0)

        // On every offset change the view model gets the offset and range to work out
        // `appBarState`, and the title's alpha is recomputed from the same values.
        binding.playlistDetailFragmentAppBarLayout.addOnOffsetChangedListener { appBarLayout, offset ->
            viewModel.updateAppBarState(offset, appBarLayout.totalScrollRange)
            binding.playlistDetailFragmentToolBar.setTitleTextColor(
                Ui.calculateColorAlphaOffset(
                    appBarLayout.totalScrollRange,
                    offset,
                    ContextCompat.getColor(
                        appBarLayout.context,
                        R.color.colorOnSurface
                    )
                )
            )
        }

        binding.playlistDetailFragmentHeaderDetailViewPager.apply {
            registerOnPageChangeCallback(
                HeaderPageChangeCallback(binding)
            )
            setPageTransformer(
                playlistDetailHeaderPageTransformer
            )
        }

        // Links the dot indicator to the header pager; the tabs need no text or icon, so the
        // configuration lambda is empty.
        TabLayoutMediator(
            binding.playlistDetailFragmentDotIndicator,
            binding.playlistDetailFragmentHeaderDetailViewPager
        ) { _, _ -> }.attach()

        // A new filter dialog is built on each tap from the current state, with sort first and
        // content type second.
        binding.playlistDetailFragmentFilterImageButton.setOnClickListener {
            FilterDialog.newInstance(
                arrayListOf(
                    createSortByFilter(),
                    createDefaultMultiSelectFilter()
                )
            ).apply {
                show(this@PlaylistDetailFragment.childFragmentManager, tag)
                // The selection handler is set just after `show`, before the dialog can deliver a
                // choice.
                onFilterSelected = FilterUpdateHandler(this@PlaylistDetailFragment)
            }
        }

        binding.playlistDetailFragmentOverflowMenu.setOnClickListener {
            createOverflowMenu().show()
        }
        // The header's follow and unfollow buttons only call the view model; the resulting events
        // do the analytics and broadcasts.
        playlistDetailHeaderAdapter.onUnfollowBtnClick = {
            viewModel.unFollowPlaylist()
        }

        playlistDetailHeaderAdapter.onFollowBtnClick = {
            viewModel.followPlaylist()
        }
        // The banner serves as the reorder-mode toolbar: no close button, the action row is shown,
        // no transition animation, and the edit-mode label.
        binding.playlistsDetailFragmentBannerView.apply {
            dismissButton.visibility = View.GONE
            actionLinearLayout.visibility = View.VISIBLE
            isTransitionsEnabled = false
            setLabelText(resources.getString(R.string.playlist_sharing_banner_edit_mode))
            // Dismissing the banner ends reorder mode and saves the collected indices. They are
            // cleared only after the save call has been given them; clearing first would save
            // nothing.
            setOnDismissListener {
                viewModel.setReorderItemUi(false)
                viewModel.saveReorderPlaylistItems(playlistItemsReorderCallBack.itemsReorderIndex)
                val layoutManager =
                    binding.playlistDetailItemDetailRecyclerView.layoutManager as LinearLayoutManager
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    binding.playlistDetailFragmentAppBarLayout.setExpanded(true, true)
                }
                playlistItemsReorderCallBack.clearItemsReorderIndex()
            }
        }
    }

    /**
     * Shared by edit and duplicate, which differ only in `mode`; both use the same fragment tag.
     */
    private fun launchCreateEditPlaylistDialog(
        playlistId: String?,
        playlistTitle: String?,
        playlistDescription: String?,
        sharingMode: String,
        mode: CreateEditPlaylistDialog.ActionType
    ) {
        CreateEditPlaylistDialog.newInstance(
            playlistId = playlistId,
            playlistTitle = playlistTitle,
            playlistDescription = playlistDescription,
            sharingMode = sharingMode,
            actionType = mode
        )
            .show(
                childFragmentManager,
                "CreateEditPlaylistTag"
            )
    }

    /**
     * Sets the attributes shared by sort and filter analytics: offline status, the event's item
     * amount and a fixed page name.
     */
    private fun playlistDetailEventAnalyticsBuilder(
        yourPlaylistEvent: PlaylistDetailViewModel.PlaylistDetailEvent.Filter
    ) =
        AnalyticsEvent.Builder().apply {
            // "offline" is the negation of `hasConnection`. The `!!` throws if the application has
            // no network state.
            addAttribute(
                "offline",
                !QueueApplication.from(requireContext()).networkState!!.hasConnection()
            )
            addAttribute("totalItems", yourPlaylistEvent.amount)
            addAttribute("page", "your_playlists")
        }

    /**
     * An owned playlist with a blank description and no topics has only the first header page, so
     * the dots are hidden and swiping is disabled; otherwise both pages can be swiped.
     */
    private fun populateHeader() {
        val headerInfo = viewModel.getHeaderInfo()
        val playlistHeaders = if (
            headerInfo.first.isOwned &&
            headerInfo.second.description.isBlank() &&
            headerInfo.second.topics.isEmpty()
        ) {
            binding.playlistDetailFragmentDotIndicator.isGone = true
            binding.playlistDetailFragmentHeaderDetailViewPager.isUserInputEnabled = false
            listOf(headerInfo.first)
        } else {
            binding.playlistDetailFragmentDotIndicator.isVisible = true
            binding.playlistDetailFragmentHeaderDetailViewPager.isUserInputEnabled = true
            listOf(headerInfo.first, headerInfo.second)
        }

        playlistDetailHeaderAdapter.updatePlaylistInfoList(playlistHeaders)
    }

    /**
     * A null playlist does nothing. A playlist with an empty web URL skips the share sheet but
     * still records the share event.
     */
    private fun sharePlaylist(playlistInfo: PlaylistInfoModel?) {
        playlistInfo?.let { playlist ->
            if (playlist.webUrl.isNotEmpty()) {
                // The `return` inside this inline lambda exits `sharePlaylist` itself, so a
                // detached fragment also skips the analytics below.
                val resources = context?.resources ?: return

                // The playlist's web URL is made absolute against a fixed base, then placed into
                // the share body text.
                val url = Urls.buildAbsoluteUrl(playlist.webUrl, "https://learning.example/")
                val subject = resources.getString(R.string.playlist_share_subject)
                val text = String.format(
                    Locale.US,
                    resources.getString(R.string.playlist_share_body),
                    url
                )

                ShareCompat.IntentBuilder(requireContext())
                    .setType("text/plain")
                    .setChooserTitle(R.string.playlist_share_popup_title)
                    .setSubject(subject)
                    .setText(text)
                    .startChooser()

            }
            // Logged outside the URL check, so it fires whether or not a share sheet was shown.
            AnalyticsEvent.Builder()
                .addEventName("share")
                .addAttribute("content_type", playlist.playlistTypeForAnalytics)
                .build()
                .recordFirebaseEvent(context)
        }
    }

    /**
     * Each drag step is passed straight to the view model, which reorders the list it holds.
     */
    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        viewModel.reorderPlaylistItem(fromPosition, toPosition)
    }

    /**
     * Decides whether an item can be opened, then shows it or explains why not. A book chapter
     * whose parent work is fully downloaded counts as cached; a chapter without a work does not.
     */
    override fun onPlaylistItemSelected(contentInfo: ContentElement) {
        // Check for cached book chapter
        val cached = if ((contentInfo is HtmlChapter)) {
            contentInfo.work?.let {
                (it.downloadStatus == Downloadable.Status.COMPLETE)
            } == true
        } else {
            false
        }
        val cachedItem = cached
        val hasInternetConnection = viewModel.uiState.value.hasInternetConnection

        // Online, fully or partly downloaded, or cached chapters can open. For example, an
        // offline, undownloaded video goes to the no-connection dialog below.
        if (hasInternetConnection || contentInfo.downloadStatus == Downloadable.Status.COMPLETE ||
            contentInfo.downloadStatus == Downloadable.Status.PARTIALLY_DOWNLOADED || cachedItem
        ) {
            // has internet or item is stored in phone's storage.

            if (!contentInfo.isSupportedFormat) {
                DialogProvider(requireContext())
                    .showUnsupportedContentDialog(
                        requireActivity(),
                        contentInfo.format, contentInfo.fullWebUrl
                    )
            } else if (JwtPermissions.isRestrictedForCurrentUser(
                    contentInfo,
                    requireContext()
                )
            ) {
                JwtPermissions.showNoPermissionToViewDialogNoActionOnClose(
                    contentInfo,
                    requireContext()
                )
            } else if (
                BaseContentElementAdapterInterface.decorateDetailViewForContentElement(
                    requireContext(),
                    contentInfo,
                    navController = findNavController()
                )
            ) {
                // The item is marked viewed and "view_item" is logged only when the detail view
                // was actually opened, i.e. the decorate call returned true.
                viewModel.markPlaylistItemAsViewed(contentInfo.apiUrl)
                AnalyticsEvent(
                    "view_item",
                    mutableMapOf<String, Any>(
                        "item_id" to contentInfo.identifier,
                        "item_name" to contentInfo.title,
                        "item_category" to contentInfo.format,
                        "playlist_type" to viewModel.getPlaylistTypeForAnalytics()
                    ).also {
                        // Hyphens in the upstream type become spaces, e.g. "book-chapter" is
                        // logged as "book chapter"; missing types are left out.
                        contentInfo.upstreamType?.let { productType ->
                            it["productType"] = productType.replace("-", " ")
                        }
                        contentInfo.upstreamMarketingType?.let { formatType ->
                            it["formatType"] = formatType
                        }
                    }
                ).recordFirebaseEvent(requireContext())
            }

            var eventName: String? = null

            // Sections log "View Content" and everything else logs "View Content Title"; this runs
            // after any of the three branches above, including the unsupported and no-permission
            // dialogs.
            if (contentInfo is Section) {
                eventName = "View Content"
            } else {
                eventName = "View Content Title"
            }
            // Log the selected item
            AnalyticsEvent(
                eventName,
                mutableMapOf<String, Any>(
                    "title" to contentInfo.title,
                    "contentType" to AmplitudeHelper.getAmplitudeFormat(
                        contentInfo.format.convertVideoContentTypeToCourse(
                            contentInfo.videoClassification
                        )
                    )
                ).also {
                    contentInfo.upstreamType?.let { productType ->
                        it["productType"] = productType.replace("-", " ")
                    }
                    contentInfo.upstreamMarketingType?.let { formatType ->
                        it["formatType"] = formatType
                    }
                }
            ).recordAmplitudeEvent(requireContext())

        } else {
            // Shown when the device is offline and nothing about the item is stored locally.
            DialogProvider(requireContext())
                .showMessage(
                    R.string.error_server_no_connection,
                    R.string.usercontentcollections_need_connection_to_view
                )
        }
    }

    /**
     * Opens the create dialog with no playlist fields and this item's API URL, so the new playlist
     * can start with the item.
     */
    override fun onCreateNewPlaylist(contentInfo: ContentElement) {
        CreateEditPlaylistDialog.newInstance(
            null,
            null,
            null,
            null,
            CreateEditPlaylistDialog.ActionType.CREATE,
            contentInfo.apiUrl
        ).show(
            childFragmentManager,
            PlaylistDetailFragment::class.java.simpleName
        )
    }

    /**
     * Logs the dropdown being opened, then opens the dialog for adding or removing this item; its
     * result arrives under "fragment_result_key".
     */
    override fun onAddDeletePlaylistItemMenu(contentInfo: ContentElement) {
        AnalyticsEvent.Builder()
            .addEventName("add_to_remove_from_playlist_dropdown")
            .build()
            .recordFirebaseEvent(requireContext())
        AddDeletePlaylistItemDialog.newInstance(
            contentInfo.apiUrl,
            contentInfo
        ).show(
            childFragmentManager,
            TAG
        )
    }

    /**
     * Leaves for the search navigation graph; this is called from the adapter.
     */
    override fun onDiscoverContentClick() {
        findNavController().navigate(R.id.action_playlistDetailFragment_to_search_navigation)
    }

    /**
     * A removed item forces a full refresh rather than a local list edit.
     */
    override fun onPlaylistItemDelete() {
        viewModel.refreshPage(true)
    }

    /**
     * Registers the same receiver once per download action. `onStop` removes all four
     * registrations at once.
     */
    fun registerReceiver() {
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            downloadReceiver, IntentFilter(
                "InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_STARTED"
            )
        )
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            downloadReceiver, IntentFilter(
                "InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_DELETED"
            )
        )
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            downloadReceiver, IntentFilter(
                "InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_STATUS_CHANGE"
            )
        )
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            downloadReceiver, IntentFilter(
                "InMemoryDownloadsBroadcastEvents:INTENT_UPDATE_PROGRESS"
            )
        )
    }

    /**
     * `LocalBroadcastManager.unregisterReceiver` removes the receiver from every filter it was
     * registered with.
     */
    fun unregisterReceiver() {
        LocalBroadcastManager.getInstance(requireContext())
            .unregisterReceiver(
                downloadReceiver
            )
    }

    /**
     * `TAG` is the fragment tag used for the add/remove item dialog.
     */
    companion object {
        const val TAG = "PlaylistDetailFragment"

        @JvmStatic
        fun newInstance(playlistId: String?) = PlaylistDetailFragment().apply {
            arguments = PlaylistDetailFragmentArgs(playlistId.orEmpty()).toBundle()
        }
    }
}
