/*
 * Shows the user's playlists as a searchable, filterable list and turns playlist actions into
 * dialogs, local broadcasts and analytics events. The view model supplies the screen state. Its
 * uiState flow drives handleState, which sets the spinner, empty view, count, banner and adapter
 * list. Its event flow drives handleYourPlaylistEvent, which only records analytics. User input
 * goes the other way: search text, filter choices, banner dismissal, refreshes and child-dialog
 * results all call view-model methods. onViewCreated must register receivers, wire views and start
 * observers while the binding exists, and it creates toastMessage last, so later cancel() calls
 * have an instance.
 */
package oreilly.queue.playlists.kotlin.your_playlists

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ShareCompat
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.quadalor.queue.databinding.FragmentYourPlaylistsBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import java.util.Locale
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import oreilly.queue.QueueApplication
import oreilly.queue.QueueBaseActivity
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.data.entities.playlists.Playlists
import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.filters.kotlin.FilterDialog
import oreilly.queue.filters.kotlin.model.FilterInfoModel
import oreilly.queue.filters.kotlin.model.FilterModel
import oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistDialog
import oreilly.queue.playlists.kotlin.domain.model.PlaylistInfoModel
import oreilly.queue.playlists.kotlin.domain.model.ShareSettingNewInstanceModel
import oreilly.queue.playlists.kotlin.share_settings.ShareSettingsPlaylistDialog
import oreilly.queue.utils.Ui
import oreilly.queue.utils.UiContent
import oreilly.queue.utils.createToastMessage
import oreilly.queue.utils.extensions.isTablet
import oreilly.queue.utils.showToast
import oreilly.queue.utils.viewLifecycleScope
import oreilly.queue.widget.BannerView
import oreilly.queue.widget.OrmTextInputLayout
import com.quadalor.queue.R

/**
 * Hilt-injected fragment. Its view model comes from viewModels(), so the view model is scoped to
 * the fragment instance and outlives each view created and destroyed in between.
 */
@AndroidEntryPoint
class YourPlaylistsFragment : Hilt_YourPlaylistsFragment() {

    internal val viewModel: YourPlaylistsViewModel by viewModels()

    /**
     * Created once per fragment instance, so it outlives the view; initializeViews attaches it to
     * each newly inflated RecyclerView.
     */
    private val yourPlaylistPlaylistAdapter: YourPlaylistsAdapter = YourPlaylistsAdapter()
    /**
     * Valid only between onCreateView and onDestroyView, where _binding is cleared; reading it outside
     * that window throws.
     */
    private val binding
        get() = _binding!!
    private var _binding: FragmentYourPlaylistsBinding? = null
    /**
     * Assigned in onViewCreated and replaced by handleState and the create/edit result listener;
     * it must be assigned before onPause or an error state reads it.
     */
    private lateinit var toastMessage: Toast

    companion object {
        const val EXTRA_DO_DOWNLOAD = "DO_DOWNLOAD"
        const val EXTRA_EXPECTS_ADAPTER_SUPPLIED = "EXPECTS_ADAPTER_SUPPLIED"
    }

    /**
     * Each text change passes the whole query to viewModel.searchPlaylist, so the list narrows as
     * the user types; submitting the query does not search again.
     */
    private val mSearchViewListener: OrmTextInputLayout.Listener =
        object : OrmTextInputLayout.Listener {
            override fun onSearchQueryChanged(query: CharSequence) {
                viewModel.searchPlaylist(query.toString())
            }

            // Only hides the keyboard and records the keyword in two analytics events; the list
            // already reflects the query through onSearchQueryChanged.
            override fun onSearchExecuted(query: String): Boolean {
                Ui.hideKeyboard(requireView())
                AnalyticsEvent.Builder()
                    .addEventName("allPlaylistsFilteredByKeyword")
                    .addAttribute("playlists_keyword_filter_query", query)
                    .addAttribute("playlists_keyword_filter_location", false)
                    .build()
                    .recordEvent(context)
                Playlists.sendFirebasePlaylistSearchAnalytics(
                    context, query, "all_playlists"
                )
                return true
            }

            // The remaining callbacks are required by the listener type but need no action on this
            // screen.
            override fun afterSearchQueryChanged() {}
            override fun onSearchViewFocusChange(v: View, hasFocus: Boolean) {}
            override fun onEndIconTapped() {}
        }

    /**
     * Shared attributes for the sort and filter events: offline is true when the application's
     * network state reports no connection, and totalItems is the event's amount. networkState is
     * force-unwrapped, so it must be non-null whenever a Filter event arrives.
     */
    private fun playlistEventAnalyticsBuilder(
        event: YourPlaylistsViewModel.YourPlaylistEvent.Filter
    ): AnalyticsEvent.Builder =
        AnalyticsEvent.Builder()
            .addAttribute(
                "offline",
                !QueueApplication.from(requireContext()).networkState!!.hasConnection()
            )
            .addAttribute(
                "totalItems",
                event.amount
            )
            .addAttribute(
                "page",
                "your_playlists"
            )

    /**
     * Builds the single-select "show" group for FilterDialog from key/label pairs. It passes the
     * key paired with the all-playlists label and the view model's current show-by key, which may
     * be null, so the dialog opens with the choice currently in effect.
     */
    private fun createShowByFilter(): FilterModel {
        val title = resources.getString(R.string.filters_show)
        val showByFilterList = listOf(
            FilterInfoModel.WithOutItemAmount(
                "2132083320",
                resources.getString(R.string.filters_show_all_playlists)
            ),
            FilterInfoModel.WithOutItemAmount(
                "2132083322",
                resources.getString(R.string.filters_show_my_playlists)
            ),
            FilterInfoModel.WithOutItemAmount(
                "2132083321",
                resources.getString(R.string.filters_show_following_playlists)
            ),
            FilterInfoModel.WithOutItemAmount(
                "2132083323",
                resources.getString(R.string.filters_show_organization_playlists)
            )
        )
        return FilterModel.SingleSelectable(
            "2132083319",
            title,
            showByFilterList,
            "2132083320",
            viewModel.getShowByFilter()?.key
        )
    }

    /**
     * Same shape as the show group. The key passed as the fourth argument is the one
     * setDefaultFilter receives for sorting in onViewCreated, so the two places must change
     * together.
     */
    private fun createSortByFilter(): FilterModel {
        val title = resources.getString(R.string.filters_sort_by)
        val sortByFilterList = listOf(
            FilterInfoModel.WithOutItemAmount(
                "2132083329",
                resources.getString(R.string.filters_sort_by_date_modified)
            ),
            FilterInfoModel.WithOutItemAmount(
                "2132083327",
                resources.getString(R.string.filters_sort_by_alphabetical)
            ),
            FilterInfoModel.WithOutItemAmount(
                "2132083331",
                resources.getString(R.string.filters_sort_by_date_viewed)
            )
        )
        return FilterModel.SingleSelectable(
            "2132083326",
            title,
            sortByFilterList,
            "2132083331",
            viewModel.getSortByFilter()?.key
        )
    }

    /**
     * The count picks the plural form. For example, 1 yields "1 " plus the quantity string for
     * one, and 3 yields "3 " plus the form the locale uses for three.
     */
    private fun formatPlaylistsCount(numOfItem: Int): String =
        "$numOfItem " + resources.getQuantityString(R.plurals.item, numOfItem)

    /**
     * Maps an adapter overflow-menu id to an action on one playlist; any id not listed is ignored.
     */
    private fun handleOverflowMenu(selectedMenuId: Int, playlistInfo: PlaylistInfoModel) {
        when (selectedMenuId) {
            R.id.menu_item_delete_playlist -> {
                MaterialAlertDialogBuilder(requireContext()).apply {
                    setTitle(R.string.playlists_delete_confirmation_title)
                    setMessage(
                        resources.getString(
                            R.string.playlists_delete_confirmation_message,
                            playlistInfo.title
                        )
                    )
                    setNegativeButton(resources.getString(R.string.cancel)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    // On confirm, the view model deletes the playlist, and a local broadcast
                    // carrying the ID notifies receivers of the deleted action. The toast and
                    // event follow at once, without waiting for any result from deletePlaylist.
                    setPositiveButton(resources.getString(R.string.accept)) { dialog, _ ->
                        viewModel.deletePlaylist(playlistInfo.id)
                        val intent = Intent()
                        intent.action = "oreilly.queue.data.entities.playlists.Playlist:INTENT_DELETED"
                        intent.putExtra("ID", playlistInfo.id)
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                        context.showToast(
                            resources.getString(
                                R.string.playlists_delete_successful,
                                playlistInfo.title
                            )
                        )
                        AnalyticsEvent.Builder()
                            .addEventName("delete_playlist")
                            .build()
                            .recordFirebaseEvent(context)
                        dialog.dismiss()
                    }
                    show()
                }
            }
            // Duplicate pre-fills the dialog with the source playlist's id, title and description
            // but passes no sharing mode.
            R.id.menu_item_duplicate_playlist -> {
                launchCreateEditPlaylistDialog(
                    playlistInfo.id,
                    playlistInfo.title,
                    playlistInfo.description,
                    null,
                    CreateEditPlaylistDialog.ActionType.DUPLICATE
                )
            }
            // Locale.ROOT keeps the lowercasing independent of the device locale; a null sharing
            // mode falls back to "private".
            R.id.menu_item_edit_playlist_details -> {
                launchCreateEditPlaylistDialog(
                    playlistInfo.id,
                    playlistInfo.title,
                    playlistInfo.description,
                    playlistInfo.sharingMode?.lowercase(Locale.ROOT) ?: "private",
                    CreateEditPlaylistDialog.ActionType.UPDATE
                )
            }
            // Null name, mode and options become empty values because the share-settings model
            // takes them as non-null.
            R.id.menu_item_playlist_share_settings -> {
                launchPlaylistShareSettingsDialogFragment(
                    playlistInfo.id,
                    playlistInfo.title,
                    playlistInfo.description,
                    playlistInfo.primaryAccountDisplayName ?: "",
                    playlistInfo.sharingMode ?: "",
                    playlistInfo.sharingOptions ?: emptyList()
                )
            }
            R.id.menu_item_share_playlist -> {
                sharePlaylist(playlistInfo)
            }
            R.id.menu_item_unfollow_playlist -> {
                MaterialAlertDialogBuilder(requireContext()).apply {
                    setTitle(R.string.playlist_sharing_confirm_unfollow_title)
                    setMessage(
                        resources.getString(
                            R.string.playlist_sharing_confirm_unfollow_message,
                            playlistInfo.title
                        )
                    )
                    setNegativeButton(resources.getString(R.string.cancel)) { dialog, _ ->
                        dialog.dismiss()
                    }
                    // Besides the view-model call, the cached copy in the application's playlist
                    // manifest, if present, is marked not followed. The local broadcast then
                    // notifies other receivers of the unfollowed action.
                    setPositiveButton(resources.getString(R.string.accept)) { dialog, _ ->
                        viewModel.unfollowPlaylist(playlistInfo.id)
                        QueueApplication.from(requireContext()).playlistManifest
                            .getPlaylistById(playlistInfo.id)
                            ?.setFollowing(false)
                        val intent = Intent()
                        intent.action = "oreilly.queue.data.entities.playlists.Playlist:INTENT_UNFOLLOWED"
                        intent.putExtra("ID", playlistInfo.id)
                        LocalBroadcastManager.getInstance(context).sendBroadcast(intent)
                        context.showToast(
                            resources.getString(
                                R.string.playlist_sharing_unfollow_successful,
                                playlistInfo.title
                            )
                        )
                        dialog.dismiss()
                    }
                    show()
                }
            }
            else -> {}
        }
    }

    /**
     * Renders one state snapshot. During a load with no playlists yet, only the spinner is updated
     * and the rest is left as it was. This keeps the empty view hidden while the first load is
     * pending.
     */
    private fun handleState(uiState: YourPlaylistsUiState) {
        with(binding) {
            yourPlaylistsFragmentSwipeRefresh.isRefreshing = uiState.isLoading
            if (uiState.isLoading && uiState.playlistsCollection.isEmpty()) {
                return
            }
            // An error cancels the previous toast before showing a new one; a null message shows
            // empty text.
            if (uiState.isError) {
                toastMessage.cancel()
                context?.let {
                    toastMessage = Toast.makeText(
                        it,
                        uiState.errorMessage?.asString(requireContext()) ?: "",
                        Toast.LENGTH_SHORT
                    )
                    toastMessage.show()
                }
            }
            // The banner is shown whenever the show-by key differs from the all-playlists key,
            // including when showByFilter is null, because a null key does not equal the string.
            if (!uiState.showByFilter?.key.equals("2132083320")) {
                yourPlaylistsBannerView.isVisible = true
                yourPlaylistsBannerView.show()
            }
            // The empty view needs all three conditions: no playlists, a blank search, and the
            // show-by key equal to the all-playlists key. For example, a search with no matches
            // keeps the detail layout visible with a count of 0.
            yourPlaylistsEmptyPlaylistView.linearlayoutEmptyPlaylists.isVisible =
                uiState.playlistsCollection.isEmpty() &&
                    uiState.searchQuery.isBlank() &&
                    uiState.showByFilter?.key?.equals("2132083320") == true
            yourPlaylistsPlaylistDetailLayout.isVisible =
                !yourPlaylistsEmptyPlaylistView.linearlayoutEmptyPlaylists.isVisible
            binding.yourPlaylistsPlaylistsCountTextView.text =
                formatPlaylistsCount(uiState.playlistsCollection.size)
            // The list is submitted only when its hash differs from the adapter's current list,
            // and the callback scrolls to the top once the new list is applied. An unchanged state
            // therefore keeps the scroll position.
            if (uiState.playlistsCollection.hashCode() != yourPlaylistPlaylistAdapter.currentList.hashCode()) {
                yourPlaylistPlaylistAdapter.submitList(uiState.playlistsCollection) {
                    yourPlaylistsPlaylistRecyclerView.scrollToPosition(0)
                }
            }
        }
    }

    /**
     * Maps view-model events to analytics. A Filter event whose filterType is the sort group's key
     * is recorded as a sort; any other filter type is recorded as a filter.
     */
    private fun handleYourPlaylistEvent(
        event: YourPlaylistsViewModel.YourPlaylistEvent
    ) {
        when (event) {
            is YourPlaylistsViewModel.YourPlaylistEvent.Filter -> {
                if (event.filterType == "2132083326") {
                    playlistEventAnalyticsBuilder(event)
                        .addEventName("Your Playlists Sorted")
                        .build()
                        .recordAmplitudeEvent(context)
                } else {
                    playlistEventAnalyticsBuilder(event)
                        .addEventName("Your Playlists Filtered")
                        .build()
                        .recordAmplitudeEvent(context)
                }
            }
            is YourPlaylistsViewModel.YourPlaylistEvent.DeletePlaylist -> {
                AnalyticsEvent.Builder()
                    .addEventName("delete_playlist")
                    .build()
                    .recordFirebaseEvent(context)
            }
            is YourPlaylistsViewModel.YourPlaylistEvent.UnfollowPlaylist -> {
                // An unfollow is recorded twice: once through recordEvent on the application
                // instance, and once with the playlist type as an attribute.
                AnalyticsEvent.Builder()
                    .addEventName("playlistUnfollowed")
                    .build()
                    .recordEvent(QueueApplication.instance)
                AnalyticsEvent.Builder()
                    .addEventName("unfollow_playlist")
                    .addAttribute("playlist_type", event.playlistType)
                    .build()
                    .recordFirebaseEvent(context)
            }
            else -> {}
        }
    }

    /**
     * Reads binding throughout, so it must run after onCreateView and before onDestroyView.
     */
    private fun initializeViews() {
        with(binding) {
            yourPlaylistsPlaylistRecyclerView.apply {
                adapter = yourPlaylistPlaylistAdapter
                (layoutManager as LinearLayoutManager).apply {
                    isSmoothScrollbarEnabled = true
                    orientation = LinearLayoutManager.VERTICAL
                }
            }

            // A tap looks up the playlist's info, whose title may be null if the view model has no
            // entry. It records the click and then navigates to the detail screen with the id.
            yourPlaylistPlaylistAdapter.onPlaylistSelected = { _, playlistId ->
                val playlistInfo = viewModel.getPlaylistInfo(playlistId)
                AnalyticsEvent.Builder()
                    .addEventName("Click Playlist Item")
                    .addAttribute("Playlist Title", playlistInfo?.title)
                    .addAttribute("Playlist ID", playlistId)
                    .addAttribute("page", "your_playlists")
                    .addAttribute(
                        "offline",
                        !QueueApplication.from(requireContext()).networkState!!.hasConnection()
                    )
                    .build()
                    .recordAmplitudeEvent(context)
                findNavController().navigate(
                    YourPlaylistsFragmentDirections.actionPlaylistsFragmentToPlaylistDetailFragment(playlistId)
                )
            }

            yourPlaylistPlaylistAdapter.onOverFlowMenuItemSelected = { menuItemId, playlistInfo ->
                handleOverflowMenu(menuItemId, playlistInfo)
            }

            // Both groups are rebuilt on each click, so the dialog reflects the current view-model
            // choices. A selection that is not a FilterInfoModel clears that group by passing
            // null.
            yourPlaylistsFilterImageButton.setOnClickListener {
                val dialog = FilterDialog.newInstance(
                    arrayListOf(createSortByFilter(), createShowByFilter())
                )
                dialog.show(childFragmentManager, dialog.tag)
                dialog.onFilterSelected = { filterId, selected ->
                    if (selected is FilterInfoModel) {
                        viewModel.updateFilter(filterId, selected)
                    } else {
                        viewModel.updateFilter(filterId, null)
                    }
                }
            }

            // This button and the add button below both open the dialog in CREATE mode with no
            // pre-filled fields.
            yourPlaylistsEmptyPlaylistView.createPlaylistFab.setOnClickListener {
                launchCreateEditPlaylistDialog(
                    null, null, null, null, CreateEditPlaylistDialog.ActionType.CREATE
                )
            }

            yourPlaylistsAddNewPlaylistsFab.setOnClickListener {
                launchCreateEditPlaylistDialog(
                    null, null, null, null, CreateEditPlaylistDialog.ActionType.CREATE
                )
            }

            // Swipe and retry both call refreshPage; handleState stops the spinner once
            // uiState.isLoading turns false.
            yourPlaylistsFragmentSwipeRefresh.setOnRefreshListener {
                viewModel.refreshPage()
            }

            yourPlaylistsNoInternetConnection.noInternetConnectionViewRetryConnectionButton.setOnClickListener {
                viewModel.refreshPage()
            }

            yourPlaylistsSearchView.listener = mSearchViewListener

            // Dismissing the banner resets the "show" filter to all playlists
            yourPlaylistsBannerView.setOnDismissListener(object : BannerView.OnDismissListener {
                override fun onDismiss() {
                    viewModel.updateFilter(
                        "2132083319",
                        FilterInfoModel.WithOutItemAmount(
                            "2132083320",
                            resources.getString(R.string.filters_show_all_playlists)
                        )
                    )
                }
            })
        }
    }

    /**
     * Shown through childFragmentManager, the same manager on which initializeObservables listens
     * for "CanEditPlaylistRequestKey" results.
     */
    private fun launchCreateEditPlaylistDialog(
        playlistId: String?,
        playlistTitle: String?,
        playlistDescription: String?,
        sharingMode: String?,
        mode: CreateEditPlaylistDialog.ActionType
    ) {
        CreateEditPlaylistDialog.newInstance(
            playlistId,
            playlistTitle,
            playlistDescription,
            sharingMode,
            mode
        ).show(childFragmentManager, "CreateEditPlaylistTag")
    }

    /**
     * Also shown on childFragmentManager, where initializeObservables listens for
     * "shareSettingRequestKey".
     */
    private fun launchPlaylistShareSettingsDialogFragment(
        playlistId: String,
        title: String,
        description: String?,
        primaryAccountDisplayName: String,
        sharingMode: String,
        sharingOptions: List<String>
    ) {
        ShareSettingsPlaylistDialog.newInstance(
            ShareSettingNewInstanceModel(
                playlistId,
                title,
                description,
                primaryAccountDisplayName,
                sharingMode,
                sharingOptions
            )
        ).show(childFragmentManager, JavaClass::class.simpleName)
    }

    /**
     * The share sheet opens only for a non-empty webUrl. The share event is still recorded when
     * webUrl is empty, but a detached context returns before both the sheet and the event.
     */
    private fun sharePlaylist(playlistInfo: PlaylistInfoModel) {
        if (playlistInfo.webUrl.isNotEmpty()) {
            val resources = context?.resources ?: return
            // Resolves a possibly relative webUrl against a fixed base so the shared text holds a
            // full address.
            val url = Urls.buildAbsoluteUrl(playlistInfo.webUrl, "https://learning.example/")
            val subject = resources.getString(R.string.playlist_share_subject)
            // Locale.US keeps the placeholder formatting independent of the device locale.
            val body = String.format(
                Locale.US,
                resources.getString(R.string.playlist_share_body),
                url
            )
            ShareCompat.IntentBuilder(requireContext())
                .setType("text/plain")
                .setChooserTitle(R.string.playlist_share_popup_title)
                .setSubject(subject)
                .setText(body)
                .startChooser()
        }
        AnalyticsEvent.Builder()
            .addEventName("share")
            .addAttribute("content_type", playlistInfo.playlistTypeForAnalytics)
            .build()
            .recordFirebaseEvent(context)
    }

    /**
     * Listens for the local audiobook-closed action so the buttons can be moved back once the mini
     * player goes away; onDestroyView removes the registration.
     */
    private fun registerReceivers() {
        val audiobookClosedFilter = IntentFilter(
            "INTENT_AUDIOBOOK_CLOSED"
        )
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            audiobookClosedReceiver, audiobookClosedFilter
        )
    }

    /**
     * Declared after registerReceivers, but as a property it is created with the fragment, so it
     * exists before onViewCreated registers it.
     */
    private val audiobookClosedReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateFabPositionForMiniPlayer()
            }
        }

    private fun unregisterReceivers() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(
            audiobookClosedReceiver
        )
    }

    /**
     * Places both create buttons with a 24dp end margin and a bottom margin of 74dp while the
     * activity has a playing audiobook, else 24dp. For example, at density 2.0 the bottom margin
     * is 148px or 48px. It casts the host to QueueBaseActivity and reads binding, so the view must
     * exist inside such an activity.
     */
    private fun updateFabPositionForMiniPlayer() {
        val activity = activity as QueueBaseActivity
        val resources = activity.resources
        val addNewPlaylistsFabParams = binding.yourPlaylistsAddNewPlaylistsFab.layoutParams as ConstraintLayout.LayoutParams
        val createPlaylistFabParams = binding.yourPlaylistsEmptyPlaylistView.createPlaylistFab.layoutParams as LinearLayout.LayoutParams

        val density = resources.displayMetrics.density
        val pxMargin24 = (24 * density).toInt()
        // Leave room for the mini player while an audiobook is playing
        val pxMargin =
            if (activity.playingAudiobook != null) (74 * density).toInt() else pxMargin24

        addNewPlaylistsFabParams.setMargins(0, 0, pxMargin24, pxMargin)
        createPlaylistFabParams.setMargins(0, 0, pxMargin24, pxMargin)

        // Assigning layoutParams again makes the view request a new layout, so the changed margins
        // take effect.
        binding.yourPlaylistsAddNewPlaylistsFab.layoutParams = addNewPlaylistsFabParams
        binding.yourPlaylistsEmptyPlaylistView.createPlaylistFab.layoutParams = createPlaylistFabParams
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentYourPlaylistsBinding.inflate(
            inflater,
            container,
            false
        )
        return binding.root
    }

    /**
     * Receivers are registered in onViewCreated and unregistered here, and the binding is
     * cleared here together with the view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        unregisterReceivers()
        _binding = null
    }

    /**
     * Cancels any toast still showing when the fragment leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        toastMessage.cancel()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onResume() {
        super.onResume()
        // Tablets follow the user's rotation setting while phones are held in portrait. The
        // request runs on each resume, and the list is refreshed each time the screen returns.
        if (context?.isTablet() == true) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_FULL_USER
        } else {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        viewModel.refreshPage()
    }

    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        super.onViewCreated(
            view,
            savedInstanceState
        )
        // The receivers, view wiring and button placement all need the binding, so they run here
        // rather than in onCreate.
        registerReceivers()
        initializeViews()
        updateFabPositionForMiniPlayer()

        // The observers are set up once per view; their collectors follow the view lifecycle and
        // only run while it is at least STARTED.
        initializeObservables()

        viewModel.apply {
            // Seeds the view model with the date-viewed sort key and the all-playlists show key,
            // the same keys the filter builders pass to the dialog.
            setDefaultFilter(
                FilterInfoModel.WithOutItemAmount(
                    "2132083331",
                    resources.getString(R.string.filters_sort_by_date_viewed)
                ),
                FilterInfoModel.WithOutItemAmount(
                    "2132083320",
                    resources.getString(R.string.filters_show_all_playlists)
                )
            )
        }

        // A blank Toast, so the first cancel() in handleState or onPause has an instance to act
        // on.
        toastMessage = Toast(requireContext())
    }

    /**
     * handleState runs in onEach, ahead of debounce(500), so each state is rendered as it arrives
     * and the debounce only acts downstream of rendering.
     */
    internal fun initializeObservables() {
        viewModel.uiState
            .flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            )
            .onEach(::handleState)
            .debounce(500)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Events are collected the same way, without debouncing, so each one reaches
        // handleYourPlaylistEvent while the view is started.
        viewModel.yourPlaylistEvent
            .flowWithLifecycle(
                viewLifecycleOwner.lifecycle,
                Lifecycle.State.STARTED
            )
            .onEach(::handleYourPlaylistEvent)
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A create/edit result turns its message, or empty text, into a toast. The toast is kept
        // in toastMessage so onPause and a later error can cancel it, and the list is then
        // reloaded to show the change.
        childFragmentManager.setFragmentResultListener(
            "CanEditPlaylistRequestKey",
            viewLifecycleOwner
        ) { _, bundle ->
            val message = bundle.getString("CreateEditPlaylistMessageKey") ?: ""
            toastMessage =
                requireContext().createToastMessage(
                    UiContent.DynamicContent(message)
                )
            viewModel.refreshPage()
        }

        // Missing values fall back to empty strings and are passed to updateShareMode as they are.
        childFragmentManager.setFragmentResultListener(
            "shareSettingRequestKey",
            viewLifecycleOwner
        ) { _, bundle ->
            val newShareSetting =
                bundle.getString("sharingMode") ?: ""
            val playlistId =
                bundle.getString("playlistId") ?: ""
            viewModel.updateShareMode(playlistId, newShareSetting)
        }
    }
}
