/*
 * Shows the detail page for one live event: a header, five description previews, instructors, and
 * sections for upcoming dates and recordings, with actions to register, withdraw, add to a
 * calendar, share, join and view recordings. Page state lives in the activity-scoped
 * LiveEventDetailViewModel. onViewCreated seeds it from the navigation args and the deep link,
 * then wires the views, then starts collecting uiState and one-off events while the view is
 * STARTED. handleUiState decides which sections are visible from which of three lists are empty:
 * recordings, registered upcoming dates and unregistered upcoming dates. Adapters report clicks
 * back through LiveEventDetailClickListener, and calendar adds that need a runtime permission wait
 * in the canAddToCalendar callback.
 */
package oreilly.queue.lots.lot_detail

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.ShareCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.tabs.TabLayoutMediator
import com.quadalor.queue.R
import com.quadalor.queue.databinding.FragmentLiveEventDetailBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import oreilly.queue.QueueBaseActivity
import oreilly.queue.analytics.AmplitudeHelper
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.deep_link.getDeepLink
import oreilly.queue.deep_link.getLotLaunchUrl
import oreilly.queue.lots.data.remote.dto.LiveEventPresenterDto
import oreilly.queue.lots.data.remote.dto.LiveEventSessionDto
import oreilly.queue.lots.domain.model.LiveEventDetailClickListener
import oreilly.queue.lots.domain.model.LiveEventDisplayModel
import oreilly.queue.search.kotlin.SearchScreenName
import oreilly.queue.utils.Browsers
import oreilly.queue.utils.LineItemDecoratorWithoutLastItem
import oreilly.queue.utils.Ui
import oreilly.queue.utils.showToast
import oreilly.queue.utils.toHtmlWithNoStyle

/**
 * Passes itself as the click listener to every adapter it builds. isTablet is set in onCreate,
 * before the lazy adapters are first touched in initializeViews, because those adapters capture
 * the flag when they are constructed.
 */
@AndroidEntryPoint
class LiveEventDetailFragment : Hilt_LiveEventDetailFragment(), LiveEventDetailClickListener {

    /**
     * Backing field for the view binding; it is assigned in onCreateView and set back to null in
     * onDestroyView.
     */
    private var _binding: FragmentLiveEventDetailBinding? = null
    /**
     * Non-null accessor; the !! throws if it is read outside the window between onCreateView and
     * onDestroyView.
     */
    private val binding get() = _binding!!
    /**
     * Scoped to the host activity, so the same view model and its state outlive this fragment's
     * view and are shared with anything else in that activity.
     */
    internal val viewModel: LiveEventDetailViewModel by activityViewModels()
    private val args by navArgs<LiveEventDetailFragmentArgs>()

    /**
     * Read from R.bool.is_tablet in onCreate. When true, the toolbar title and the phone
     * info-header divider are skipped, the pager keeps an offscreen page, and the tab-specific
     * layout adjustments run.
     */
    private var isTablet: Boolean = false

    /**
     * Holds the currently shown error toast so it can be cancelled. It starts as an empty Toast
     * created in onViewCreated, so cancel() always has a target.
     */
    private lateinit var toastMessage: Toast

    /**
     * Injected by Hilt; onDestroyView calls its cancelJob().
     */
    @Inject
    lateinit var addEventToCalendarHelper: AddEventToCalendarHelper

    /**
     * Lazy, so isTablet is read only after onCreate has set it. It is bound to the stand-alone
     * recording list and fed only when recordings exist and both upcoming lists are empty.
     */
    private val recordingAdapter by lazy { LiveEventRecordingAdapter(this@LiveEventDetailFragment, isTablet) }
    /**
     * One instance is kept across every state update, unlike the registered-date adapter, so its
     * selection survives refreshes. Its selectedItemOurn drives the sign-up button, and the
     * SessionRegistered event calls its updateSelectedPosition().
     */
    private val unregisteredUpcomingAdapter by lazy { LiveEventDetailUpcomingDateAdapter(this@LiveEventDetailFragment, isTablet) }

    /**
     * Pending calendar action, stored while a permission request is in flight.
     * onRequestPermissionsResult invokes it with true when the permission is granted. A newer
     * request overwrites any older one.
     */
    private var canAddToCalendar: ((Boolean) -> Unit)? = null

    // registered with LocalBroadcastManager to listen for the audiobook player closing
    private val audiobookClosedReceiver = object : BroadcastReceiver() {
        // Recomputes the bottom padding, which depends on whether the host activity still has a
        // playing audiobook.
        override fun onReceive(context: Context, intent: Intent) {
            updateSearchMoreLiveEventButtonMargin()
        }
    }

    /**
     * The three instructor callbacks are wrapped action objects, each bound to this fragment as
     * its context.
     */
    private val instructorAdapter by lazy {
        LiveEventDetailInstructorAdapter(0).apply {
            onInstructorClick = InstructorCountAction(this@LiveEventDetailFragment)
            onInstructorLinkClick = LinkClickAction(this@LiveEventDetailFragment)
            onSearchInstructorClick = InstructorNameAction(this@LiveEventDetailFragment)
        }
    }

    /**
     * Fills the five preview sections. Only the description preview shows the event's own text,
     * rendered through toHtmlWithNoStyle. The other four show fixed messages. Every tap opens the
     * full-screen dialog with the raw field, and orEmpty() turns a missing field into an empty
     * page rather than a null.
     */
    private fun displayEventInfo(eventInfo: LiveEventDisplayModel) = with(binding) {
        with(liveEventDetailFragmentEventDescriptionLayout) {
            liveEventDetailPreviewTitleTextView.text =
                resources.getString(R.string.le_event_description_title)
            // A null description leaves the preview text empty, but the read-more button is still
            // shown.
            liveEventDetailPreviewInfoTextView.text = eventInfo.eventDescription?.toHtmlWithNoStyle()
            liveEventDetailReadMoreButton.visibility = View.VISIBLE
            // The info text, the read-more button and the title all open the same description
            // dialog.
            liveEventDetailPreviewInfoTextView.setOnClickListener {
                onEventInfoClick(
                    resources.getString(R.string.le_event_description_title),
                    eventInfo.eventDescription.orEmpty()
                )
            }

            liveEventDetailReadMoreButton.setOnClickListener {
                onEventInfoClick(
                    resources.getString(R.string.le_event_description_title),
                    eventInfo.eventDescription.orEmpty()
                )
            }

            liveEventDetailPreviewTitleTextView.setOnClickListener {
                onEventInfoClick(
                    resources.getString(R.string.le_event_description_title),
                    eventInfo.eventDescription.orEmpty()
                )
            }
        }

        // The preview shows a fixed teaser string; the real whatYouWillLearn content appears only
        // in the dialog.
        with(liveEventDetailFragmentWhatYouLearnLayout) {
            liveEventDetailPreviewTitleTextView.text =
                resources.getString(R.string.le_what_you_learns_preview_title)
            liveEventDetailPreviewInfoTextView.text = resources.getString(R.string.le_what_you_learn_message)
            root.setOnClickListener {
                onEventInfoClick(
                    resources.getString(R.string.le_what_you_learns_full_page_title),
                    eventInfo.whatYouWillLearn.orEmpty()
                )
            }
        }

        with(liveEventDetailFragmentIsThisLiveEventForYouLayout) {
            liveEventDetailPreviewTitleTextView.text =
                resources.getString(R.string.le_is_this_live_event_for_you_preview_title)
            liveEventDetailPreviewInfoTextView.text = resources.getString(R.string.le_is_this_live_event_for_you_message)
            root.setOnClickListener {
                onEventInfoClick(
                    resources.getString(R.string.le_is_this_live_event_for_you_full_page_title),
                    eventInfo.isThisEventForYou.orEmpty()
                )
            }
        }

        with(liveEventDetailFragmentPrerequisitesLayout) {
            liveEventDetailPreviewTitleTextView.text =
                resources.getString(R.string.le_prerequisites_title)
            liveEventDetailPreviewInfoTextView.text = resources.getString(R.string.le_prerequisites_message)
            root.setOnClickListener {
                onEventInfoClick(
                    resources.getString(R.string.le_prerequisites_title),
                    eventInfo.prerequisites.orEmpty()
                )
            }
        }

        with(liveEventDetailFragmentEventScheduleLayout) {
            liveEventDetailPreviewTitleTextView.text = resources.getString(R.string.le_event_schedule_title)
            liveEventDetailPreviewInfoTextView.text = resources.getString(R.string.le_event_schedule_message)
            root.setOnClickListener {
                onEventInfoClick(
                    resources.getString(R.string.le_event_schedule_title),
                    eventInfo.eventSchedule.orEmpty()
                )
            }
        }
    }

    private fun displayHeaderInfo(eventInfo: LiveEventDisplayModel) = with(binding) {
        liveEventDetailFragmentEventTitleTextView.text = eventInfo.title

        // On phones the toolbar also carries the title. Its colour starts transparent and fades in
        // as the app bar collapses, via the offset listener in initializeViews.
        if (!isTablet) {
            liveEventDetailFragmentToolbar.title = eventInfo.title
        }

        liveEventDetailFragmentTopicTextView.text = eventInfo.topic

        // The short description view is hidden entirely when the field is null, so no blank gap
        // remains.
        if (eventInfo.shortDescription != null) {
            liveEventDetailFragmentEventDescriptionTextView.visibility = View.VISIBLE
            liveEventDetailFragmentEventDescriptionTextView.text = eventInfo.shortDescription
        } else {
            liveEventDetailFragmentEventDescriptionTextView.visibility = View.GONE
        }

        liveEventDetailFragmentEventDescriptionTextView.text = eventInfo.shortDescription

        liveEventDetailFragmentPublisherNameTextView.text = eventInfo.publisher
        liveEventDetailFragmentInteractiveTextView.isVisible = eventInfo.hasInteractive
        liveEventDetailFragmentChallengesTextView.isVisible = eventInfo.hasChallenge
        // The includes block (divider, header, info layout) is hidden only when neither
        // interactive nor challenge applies. The divider and info layout are nullable bindings,
        // present in only some layout variants, hence the safe calls.
        if (!eventInfo.hasInteractive && !eventInfo.hasChallenge) {
            liveEventDetailFragmentPublishedIncludesDivider?.visibility = View.GONE
            liveEventDetailFragmentIncludeHeaderTextView.visibility = View.GONE
            liveEventDetailIncludeInfoLayout?.visibility = View.GONE
        } else {
            liveEventDetailFragmentPublishedIncludesDivider?.visibility = View.VISIBLE
            liveEventDetailFragmentIncludeHeaderTextView.visibility = View.VISIBLE
            liveEventDetailIncludeInfoLayout?.visibility = View.VISIBLE
        }
    }

    /**
     * The plural title is chosen from the list size, e.g. 1 gives the singular and 2 the plural
     * form. A null list leaves the title as it was, and the adapter receives an empty list.
     */
    private fun displayInstructorInfo(instructorInfo: List<LiveEventPresenterDto>?) = with(binding) {
        with(liveEventDetailFragmentInstructorLayout) {
            if (instructorInfo != null) {
                liveEventDetailInstructorTitleTextView.text = resources.getQuantityString(
                    R.plurals.instructor,
                    instructorInfo.size
                )
            }
            instructorAdapter.submitList(instructorInfo ?: listOf())
        }
    }

    /**
     * On tablets with the Recording tab selected, and only while the tab container is visible, the
     * three stand-alone sections are hidden so that only the tabbed content remains.
     */
    private fun formatRecordingPageForTablet() = with(binding) {
        if (liveEventDetailFragmentUpcomingRecordingLayout
                .viewHolderLiveEventDetailUpcomingRecordingRootLayout
                .isVisible
        ) {
            liveEventDetailFragmentRecordingLayout.viewHolderLiveEventDetailRecordingInfoRootLayout.visibility =
                View.GONE
            liveEventDetailFragmentUnregisteredUpcomingDateLayout.viewHolderLiveEventDetailRootUpcomingLayout.visibility =
                View.GONE
            liveEventDetailFragmentRegisteredUpcomingDateLayout
                .viewHolderLiveEventDetailRootUpcomingLayout
                .visibility = View.GONE
        }
    }

    // aligns the tablet info divider with the top of the upcoming/recording tabs
    private fun formatUpcomingPageForTablet() = with(binding) {
        if (liveEventDetailFragmentUpcomingRecordingLayout
                .viewHolderLiveEventDetailUpcomingRecordingRootLayout
                .isVisible
        ) {
            // The divider exists only in the tablet layout. Its top margin copies the tab strip's
            // current height; for example, a 48 px strip gives a 48 px margin. The cast assumes
            // its parent is a LinearLayout.
            liveEventDetailFragmentTabletInfoDivider?.let { divider ->
                val params = divider.layoutParams as LinearLayout.LayoutParams
                params.topMargin = liveEventDetailFragmentUpcomingRecordingLayout
                    .liveEventDetailUpcomingRecordingTabLayout
                    .height
                divider.layoutParams = params
            }
        } else {
            // With the tabs hidden there is no strip to clear, so the margin goes back to 0.
            liveEventDetailFragmentTabletInfoDivider?.let { divider ->
                val params = divider.layoutParams as LinearLayout.LayoutParams
                params.topMargin = 0
                divider.layoutParams = params
            }
        }
    }

    /**
     * Lets the window draw under the system bars by setting FLAG_LAYOUT_NO_LIMITS and
     * layout-stable/fullscreen UI flags. These are set on the activity's window, not on this
     * fragment's view.
     */
    private fun handleEdgeToEdge() {
        requireActivity().window.let {
            it.setFlags(
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,
                WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS
            )
            it.decorView.systemUiVisibility =
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
        }
    }

    /**
     * Only SessionRegistered has an effect, moving the unregistered adapter's selection; all other
     * events are ignored here.
     */
    private fun handleLiveEventDetailEvent(newEvent: LiveEventDetailEvent) {
        when (newEvent) {
            LiveEventDetailEvent.SessionRegistered -> unregisteredUpcomingAdapter.updateSelectedPosition()
            else -> Unit
        }
    }

    /**
     * Maps one state onto the page. The refresh spinner follows isLoading. On error, a toast is
     * shown and the method returns before touching content, so previously displayed content stays
     * on screen.
     */
    private fun handleUiState(newUiState: LiveEventDetailUiState) = with(binding) {
        liveEventDetailFragmentSwipeRefresh.isRefreshing = newUiState.isLoading
        if (newUiState.isError) {
            // If errorMessage is null, the toast text is null as well.
            val message = newUiState.errorMessage?.asString(requireContext())
            // Cancelling first keeps rapid consecutive errors from queueing several toasts.
            toastMessage.cancel()
            toastMessage = Toast.makeText(
                context,
                message,
                Toast.LENGTH_SHORT
            ).apply {
                show()
            }
            return@with
        }
        // A null display model skips all content updates, but the tablet and tab-sync steps after
        // this block still run.
        newUiState.listEventDetailDisplayModel?.let {
            // The share item is shown only when the view model holds a non-blank share link.
            liveEventDetailFragmentToolbar.menu.findItem(R.id.live_event_detail_share_event_button)
                .isVisible = !viewModel.shareLink.isNullOrBlank()
            displayHeaderInfo(it)
            displayEventInfo(it)
            displayInstructorInfo(it.yourInstructor)
            // The phone divider is hidden only when recordings and at least one upcoming list are
            // both present. For example, 2 recordings, 0 unregistered and 1 registered date hides
            // it; 0 recordings shows it.
            if (!isTablet) {
                liveEventDetailFragmentInfoHeaderDivider.isVisible =
                    !(it.recording.isNotEmpty() &&
                        (it.upcomingUnregisteredEvent.isNotEmpty() || it.upcomingRegisteredEvent.isNotEmpty()))
            }

            when {
                (it.recording.isEmpty() && it.upcomingUnregisteredEvent.isEmpty() && it.upcomingRegisteredEvent.isEmpty()) -> {
                    // All three lists are empty. Only the unregistered-date section stays visible,
                    // and its adapter is given no new list in this branch.
                    liveEventDetailFragmentUpcomingRecordingLayout.viewHolderLiveEventDetailUpcomingRecordingRootLayout.visibility =
                        View.GONE
                    liveEventDetailFragmentRegisteredUpcomingDateLayout.viewHolderLiveEventDetailRootUpcomingLayout.visibility =
                        View.GONE
                    liveEventDetailFragmentRecordingLayout.viewHolderLiveEventDetailRecordingInfoRootLayout.visibility =
                        View.GONE
                    liveEventDetailFragmentUnregisteredUpcomingDateLayout.viewHolderLiveEventDetailRootUpcomingLayout.visibility =
                        View.VISIBLE
                }
                // Recordings only: the stand-alone recording list is shown and fed, and every
                // upcoming section and the tabs are hidden.
                it.recording.isNotEmpty() && it.upcomingRegisteredEvent.isEmpty() && it.upcomingUnregisteredEvent.isEmpty() -> {
                    liveEventDetailFragmentRecordingLayout.viewHolderLiveEventDetailRecordingInfoRootLayout.visibility =
                        View.VISIBLE
                    recordingAdapter.submitList(it.recording)
                    liveEventDetailFragmentUpcomingRecordingLayout.viewHolderLiveEventDetailUpcomingRecordingRootLayout.visibility =
                        View.GONE
                    liveEventDetailFragmentRegisteredUpcomingDateLayout.viewHolderLiveEventDetailRootUpcomingLayout.visibility =
                        View.GONE
                    liveEventDetailFragmentUnregisteredUpcomingDateLayout.viewHolderLiveEventDetailRootUpcomingLayout.visibility =
                        View.GONE
                }
                else -> {
                    // At least one upcoming list is non-empty here, so the stand-alone recording
                    // section is always hidden.
                    liveEventDetailFragmentRecordingLayout.viewHolderLiveEventDetailRecordingInfoRootLayout.visibility = View.GONE

                    if (it.recording.isEmpty()) {
                        // without recordings the upcoming/recording tabs are hidden and
                        // registered upcoming dates are shown in their own list
                        liveEventDetailFragmentUpcomingRecordingLayout
                            .viewHolderLiveEventDetailUpcomingRecordingRootLayout
                            .visibility = View.GONE
                        val upcomingEventIsEmpty = it.upcomingRegisteredEvent.isEmpty()
                        liveEventDetailFragmentRegisteredUpcomingDateLayout
                            .viewHolderLiveEventDetailRootUpcomingLayout
                            .visibility = if (upcomingEventIsEmpty) View.GONE else View.VISIBLE

                        if (!upcomingEventIsEmpty) {
                            with(liveEventDetailFragmentRegisteredUpcomingDateLayout) {
                                // A new adapter is built on every update for registered dates. The
                                // challenge and interactive flags are set before submitList so
                                // rows bind with them.
                                liveEventUpcomingEventDateRecyclerView.adapter =
                                    LiveEventDetailUpcomingDateAdapter(this@LiveEventDetailFragment, isTablet).apply {
                                        updateHasChallenge(newUiState.listEventDetailDisplayModel?.hasChallenge ?: false)
                                        updateInteractive(newUiState.listEventDetailDisplayModel?.hasInteractive ?: false)
                                        submitList(it.upcomingRegisteredEvent)
                                    }
                            }
                        }
                    } else {
                        // Recordings plus upcoming dates: the tab container is shown, and its
                        // pages come from LiveEventDetailUpcomingDateAndRecordingAdapter.
                        liveEventDetailFragmentUpcomingRecordingLayout
                            .viewHolderLiveEventDetailUpcomingRecordingRootLayout
                            .visibility = View.VISIBLE
                    }

                    // The unregistered section appears only when unregistered dates exist and
                    // either registered dates exist or there are no recordings. For example, 3
                    // recordings, 2 unregistered and 0 registered evaluates false, so the section
                    // is hidden.
                    if (it.upcomingUnregisteredEvent.isNotEmpty() &&
                        (it.upcomingRegisteredEvent.isNotEmpty() || it.recording.isEmpty())
                    ) {
                        with(unregisteredUpcomingAdapter) {
                            updateHasChallenge(newUiState.listEventDetailDisplayModel?.hasChallenge ?: false)
                            updateInteractive(newUiState.listEventDetailDisplayModel?.hasInteractive ?: false)
                            submitList(it.upcomingUnregisteredEvent)
                            // Rebinds rows 0 through size-1 so that changed challenge or
                            // interactive flags reach rows a list comparison might treat as
                            // unchanged.
                            notifyItemRangeChanged(0, it.upcomingUnregisteredEvent.size)
                        }

                        liveEventDetailFragmentUnregisteredUpcomingDateLayout
                            .viewHolderLiveEventDetailRootUpcomingLayout
                            .visibility = View.VISIBLE
                        // The section title is a string resource id chosen by the view model.
                        liveEventDetailFragmentUnregisteredUpcomingDateLayout.liveEventUpcomingTitleTextView.text =
                            resources.getText(viewModel.getUpcomingTitle())
                    } else {
                        liveEventDetailFragmentUnregisteredUpcomingDateLayout
                            .viewHolderLiveEventDetailRootUpcomingLayout
                            .visibility = View.GONE
                    }
                }
            }
        }

        // Re-applies the tablet layout for the selected tab after the visibility changes above.
        // Any position other than 0 or 1, such as -1 with no tab selected, does nothing.
        if (isTablet) {
            if (liveEventDetailFragmentUpcomingRecordingLayout.liveEventDetailUpcomingRecordingTabLayout.selectedTabPosition == 0) {
                formatUpcomingPageForTablet()
            } else if (liveEventDetailFragmentUpcomingRecordingLayout.liveEventDetailUpcomingRecordingTabLayout.selectedTabPosition == 1) {
                formatRecordingPageForTablet()
            }
        }
        // Syncs the visible tab with the state flags. Upcoming wins when both flags are true. The
        // page moves only when it differs from the selected tab, which stops repeated jumps.
        if (liveEventDetailFragmentUpcomingRecordingLayout
            .viewHolderLiveEventDetailUpcomingRecordingRootLayout
            .isVisible
        ) {
            if (newUiState.isUpcomingShowing &&
                liveEventDetailFragmentUpcomingRecordingLayout.liveEventDetailUpcomingRecordingTabLayout.selectedTabPosition != 0
            ) {
                // Posted so the page switch runs after the current layout pass. The switch is not
                // animated and triggers onPageSelected, which reports the page back to the view
                // model.
                liveEventDetailFragmentUpcomingRecordingLayout.liveEventDetailUpcomingDateRecordingViewPager.post {
                    liveEventDetailFragmentUpcomingRecordingLayout
                        .liveEventDetailUpcomingDateRecordingViewPager
                        .setCurrentItem(0, false)
                }
            } else if (newUiState.isRecordingShowing &&
                liveEventDetailFragmentUpcomingRecordingLayout.liveEventDetailUpcomingRecordingTabLayout.selectedTabPosition != 1
            ) {
                liveEventDetailFragmentUpcomingRecordingLayout.liveEventDetailUpcomingDateRecordingViewPager.post {
                    liveEventDetailFragmentUpcomingRecordingLayout
                        .liveEventDetailUpcomingDateRecordingViewPager
                        .setCurrentItem(1, false)
                }
            }
        }
    }

    /**
     * Both flows are collected only while the view is at least STARTED, in the view lifecycle
     * scope, so collection stops with the view and never reaches a cleared binding.
     */
    private fun initializeObservables() {
        viewModel.uiState.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { handleUiState(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewModel.liveEventDetailEvent.flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { handleLiveEventDetailEvent(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // A non-null browser URL opens it and records the same two analytics events as
        // onJoinNowButtonClick.
        viewModel.lotBrowserUrl.observe(viewLifecycleOwner) { lotBrowserUrl ->
            lotBrowserUrl?.let { storedLotBrowserUrl ->
                Browsers.launchLotBrowserActivity(requireContext(), storedLotBrowserUrl)
                AnalyticsEvent.Builder()
                    .addEventName("join_lot")
                    .addAttribute("live_online_training_name", viewModel.getEventTitle())
                    .build()
                    .recordEvent(context, "firebase")
                recordEngageEvent("join now")
            }
        }
    }

    private fun initializeViews() = with(binding) {
        // Pops this screen. If there is nothing to pop, for instance after entering from a deep
        // link, it navigates to main_navigation instead.
        liveEventDetailFragmentToolbar.setNavigationOnClickListener {
            val backStackPoppedSuccessfully by lazy { findNavController().popBackStack() }
            if (!backStackPoppedSuccessfully) {
                findNavController().navigate(R.id.main_navigation)
            }
        }

        liveEventDetailFragmentSwipeRefresh.apply {
            // Returning true tells the refresh layout the child can still scroll up.
            // Pull-to-refresh therefore works only while the app bar is fully expanded.
            setOnChildScrollUpCallback { _, _ ->
                viewModel.uiState.value.appBarState != LiveEventDetailViewModel.AppBarState.EXPANDED
            }

            setOnRefreshListener {
                viewModel.refresh()
            }
        }

        // The title starts invisible. Each offset change reports the collapse state to the view
        // model, which feeds the scroll check above, and recolours the title from the current
        // offset and total scroll range.
        liveEventDetailFragmentToolbar.setTitleTextColor(Color.TRANSPARENT)
        liveEventDetailFragmentAppBarLayout.addOnOffsetChangedListener(
            AppBarLayout.OnOffsetChangedListener { layout, verticalOffset ->
                viewModel.updateAppBarState(verticalOffset, layout.totalScrollRange)
                liveEventDetailFragmentToolbar.setTitleTextColor(
                    Ui.calculateColorAlphaOffset(
                        layout.totalScrollRange,
                        verticalOffset,
                        ContextCompat.getColor(liveEventDetailFragmentAppBarLayout.context, R.color.colorOnSurface)
                    )
                )
            }
        )

        // The click is always consumed (true). Sharing happens only with a non-empty link, which
        // is made absolute and formatted into the share body with the US locale. A null context
        // also returns true without sharing.
        liveEventDetailFragmentToolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.live_event_detail_share_event_button) {
                if (!viewModel.shareLink.isNullOrEmpty()) {
                    val resources = context?.resources ?: return@setOnMenuItemClickListener true
                    val textToShare = String.format(
                        Locale.US,
                        resources.getString(R.string.le_share_body),
                        Urls.buildAbsoluteUrl(viewModel.shareLink, "https://learning.example/")
                    )

                    val builder = ShareCompat.IntentBuilder(requireContext())
                        .setType("text/plain")
                        .setChooserTitle(R.string.le_share_popup_title)
                        .setSubject(resources.getString(R.string.le_share_subject))
                        .setText(textToShare)

                    builder.startChooser()
                }
            }

            true
        }

        with(liveEventDetailFragmentUpcomingRecordingLayout) {
            // On tablets the pager keeps the neighbouring page created while it is off screen.
            if (isTablet) {
                // setting for tablet
                liveEventDetailUpcomingDateRecordingViewPager.offscreenPageLimit = 1
            }

            liveEventDetailUpcomingDateRecordingViewPager.adapter =
                LiveEventDetailUpcomingDateAndRecordingAdapter(this@LiveEventDetailFragment)
            // disable viewPager swipes
            liveEventDetailUpcomingDateRecordingViewPager.isUserInputEnabled = false
            // disable this custom viewpager parent scroll
            liveEventDetailUpcomingDateRecordingViewPager.requestDisallowInterceptTouchEvent(true)
            // Records the selected page, 0 for upcoming and 1 for recording, in the view model. On
            // tablets it also re-runs the matching layout adjustment.
            liveEventDetailUpcomingDateRecordingViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    when (position) {
                        0 -> {
                            viewModel.updateTabPageSelected(0)
                            if (isTablet) formatUpcomingPageForTablet()
                        }
                        1 -> {
                            viewModel.updateTabPageSelected(1)
                            if (isTablet) formatRecordingPageForTablet()
                        }
                    }
                }
            })

            if (!isTablet) {
                // getting instance of recyclerView inside the viewPager
                val innerRecyclerView: RecyclerView? =
                    liveEventDetailUpcomingDateRecordingViewPager.children.find { it is RecyclerView } as? RecyclerView
                // ViewPager2 hosts its pages in an internal RecyclerView. Disabling its nested
                // scrolling on phones lets the outer page handle vertical scrolling.
                innerRecyclerView?.isNestedScrollingEnabled = false
            }

            // Tab labels are assigned by position. These 0 and 1 indices are the same ones
            // handleUiState and the page callback rely on.
            TabLayoutMediator(
                liveEventDetailUpcomingRecordingTabLayout,
                liveEventDetailUpcomingDateRecordingViewPager
            ) { tab, position ->
                when (position) {
                    0 -> tab.text = resources.getString(R.string.le_upcoming_event_date_header)
                    1 -> tab.text = resources.getString(R.string.le_recording_header)
                }
            }.attach()
        }

        // The unregistered list uses the long-lived adapter. The sign-up button sends its selected
        // item, and the click is ignored while the selection is an empty string.
        with(liveEventDetailFragmentUnregisteredUpcomingDateLayout) {
            with(liveEventUpcomingEventDateRecyclerView) {
                adapter = unregisteredUpcomingAdapter
            }
            liveEventDetailUpcomingBottomDivider.isVisible = !isTablet
            liveEventUpcomingSignupButton.setOnClickListener {
                if (unregisteredUpcomingAdapter.selectedItemOurn.isNotEmpty()) {
                    onSignUpButtonClick(unregisteredUpcomingAdapter.selectedItemOurn)
                }
            }
        }

        // The registered list gets a divider between rows but no adapter here; handleUiState
        // supplies a new one on each update. Its sign-up button is always hidden.
        with(liveEventDetailFragmentRegisteredUpcomingDateLayout) {
            with(liveEventUpcomingEventDateRecyclerView) {
                addItemDecoration(
                    LineItemDecoratorWithoutLastItem(
                        requireContext(),
                        0,
                        resources.getDimension(R.dimen.smallDividerThickness).toInt(),
                        R.color.colorDividerColor
                    )
                )
            }
            liveEventDetailUpcomingBottomDivider.isVisible = !isTablet
            liveEventUpcomingSignupButton.isVisible = false
        }

        with(liveEventDetailFragmentRecordingLayout) {
            liveEventDetailRecordingDateRecyclerView.adapter = recordingAdapter
            liveEventDetailRecordingMobileDivider.isVisible = !isTablet
        }

        // The instructor list cannot scroll and is disabled, so it sits at full height inside the
        // page. Its divider thickness is a raw value of 3.
        with(liveEventDetailFragmentInstructorLayout) {
            with(liveEventDetailInstructorInfoRecyclerView) {
                addItemDecoration(
                    LineItemDecoratorWithoutLastItem(
                        context,
                        0,
                        3,
                        R.color.colorDividerColor
                    )
                )
                adapter = instructorAdapter
                isEnabled = false
                // the instructor list is laid out in full inside the scrolling page
                layoutManager = object : LinearLayoutManager(context) {
                    override fun canScrollVertically(): Boolean = false
                }
            }
        }

        liveEventDetailFragmentSearchMoreButton.setOnClickListener { onSearchForMoreLiveEventClick() }
    }

    /**
     * The dialog is shown through childFragmentManager, so it belongs to this fragment rather than
     * to the activity.
     */
    private fun onEventInfoClick(title: String, info: String) {
        val liveEventDetailFullScreenEventInfoDialog = LiveEventDetailFullScreenEventInfoDialog.newInstance(title, info)
        liveEventDetailFullScreenEventInfoDialog.show(childFragmentManager, "")
    }

    /**
     * Opens search preset to the live online training screen with no search term.
     */
    private fun onSearchForMoreLiveEventClick() {
        val bundleArgs = bundleOf(
            "screenNameKey" to SearchScreenName.LIVE_ONLINE_TRAINING,
            "searchTermKey" to null
        )
        findNavController().navigate(R.id.action_liveEventDetailFragment_to_searchFragment, bundleArgs)
    }

    /**
     * Sends the engagement event to Amplitude. Registered and unregistered dates are merged and
     * sorted by start time, so dates at 10:00 and 09:00 report the 09:00 one. titleId is the first
     * recording's id for "recording", otherwise the earliest date's current session id, and ""
     * when either is missing. dateOfNextEvent is null when no upcoming date exists.
     */
    private fun recordEngageEvent(clickType: String) {
        val upcomingInfoModel = viewModel.upcomingRegisteredDate + viewModel.upcomingUnRegisteredDate
        val sortedDates =
            upcomingInfoModel.sortedBy { it.startDateTime }
        val recording = viewModel.uiState.value.listEventDetailDisplayModel?.recording
        val upcomingDate = sortedDates.firstOrNull()
        val sessionId = (if (clickType == "recording") recording?.firstOrNull()?.id else upcomingDate?.currSession?.id) ?: ""
        val dateOfNextEvent = upcomingDate?.let { AmplitudeHelper.DATE_ANALYTICS_FORMAT.print(upcomingDate.startDateTime) }
        AnalyticsEvent.Builder()
            .addEventName("Engage with Live Event Detail")
            .addAttribute("clickType", clickType)
            .addAttribute("page", "lot_session_overview")
            .addAttribute("title", viewModel.getEventTitle())
            .addAttribute("titleId", sessionId)
            .addAttribute("ourn", viewModel.uiState.value.listEventDetailDisplayModel?.ourn ?: "")
            .addAttribute("dateOfNextEvent", dateOfNextEvent)
            .build()
            .recordAmplitudeEvent(context)
    }

    /**
     * Called from onResume; the matching unregister happens in onDestroyView.
     */
    private fun registerReceivers() {
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            audiobookClosedReceiver,
            IntentFilter("INTENT_AUDIOBOOK_CLOSED")
        )
    }

    /**
     * When a rationale is due, a dialog offers to open this app's system settings page instead of
     * prompting again. Otherwise the system prompt asks for both read and write, and its answer
     * arrives in onRequestPermissionsResult under CALENDAR_PERMISSION_REQUEST_CODE.
     */
    private fun requestCalendarPermission() {
        if (ActivityCompat.shouldShowRequestPermissionRationale(requireActivity(), Manifest.permission.WRITE_CALENDAR)) {
            MaterialAlertDialogBuilder(requireContext())
                .setTitle(resources.getString(R.string.calendar_permission_request_title))
                .setMessage(resources.getString(R.string.calendar_permission_request_message))
                .setPositiveButton(resources.getString(R.string.grant_permission)) { _, _ ->
                    val intent = Intent().apply {
                        action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                        data = Uri.fromParts("package", context?.packageName, null)
                    }
                    startActivity(intent)
                }
                .setNegativeButton(resources.getString(R.string.cancel)) { dialog, _ ->
                    dialog.dismiss()
                }
                .show()
        } else {
            requestPermissions(
                arrayOf(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                ),
                CALENDAR_PERMISSION_REQUEST_CODE
            )
        }
    }

    private fun unregisterLocalBroadcast() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(audiobookClosedReceiver)
    }

    /**
     * Adds baseline_4x of bottom padding while the host activity reports a playing audiobook, and
     * 0 otherwise. The cast requires the host to be a QueueBaseActivity.
     */
    private fun updateSearchMoreLiveEventButtonMargin() = with(binding) {
        (activity as QueueBaseActivity).let { activity ->
            root.setPadding(
                root.paddingLeft,
                root.paddingTop,
                root.paddingRight,
                if (activity.playingAudiobook != null) {
                    resources.getDimension(R.dimen.baseline_4x).toInt()
                } else {
                    0
                }
            )
        }
    }

    /**
     * The event is recorded before the permission check. A null context counts as denied. When the
     * permission is missing, the calendar write is deferred into canAddToCalendar and runs only
     * after a grant.
     */
    override fun onAddToCalendarClick(sessions: List<LiveEventSessionDto>) {
        recordEngageEvent("add to calendar")
        val hasPermission = context?.checkSelfPermission(Manifest.permission.WRITE_CALENDAR)
            ?: PackageManager.PERMISSION_DENIED
        if (hasPermission == PackageManager.PERMISSION_GRANTED) {
            addEventToCalendarHelper.addEventToCalendar(sessions, viewModel.getEventTitle())
        } else {
            requestCalendarPermission()
            canAddToCalendar = { granted ->
                if (granted) {
                    addEventToCalendarHelper.addEventToCalendar(sessions, viewModel.getEventTitle())
                }
            }
        }
    }

    /**
     * Withdrawal and its analytics happen only when the user confirms; cancel just closes the
     * dialog.
     */
    override fun onCancelRegistrationClick(ourn: String) {
        MaterialAlertDialogBuilder(requireContext()).apply {
            setTitle(R.string.le_cancel_registration_confirmation_title)
            setMessage(resources.getString(R.string.le_cancel_registration_message))
            setNegativeButton(resources.getString(R.string.cancel)) { dialog, _ ->
                dialog.dismiss()
            }
            setPositiveButton(resources.getString(R.string.le_cancel_registration_confirm_text)) { dialog, _ ->
                viewModel.unRegisterEvent(ourn)
                dialog.dismiss()
                recordEngageEvent("withdraw")
            }
        }.show()
    }

    /**
     * Read here so that it is known before the view is created and before any lazy adapter
     * captures it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isTablet = resources.getBoolean(R.bool.is_tablet)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentLiveEventDetailBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The helper's job is cancelled and the receiver unregistered before the binding is cleared.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        addEventToCalendarHelper.cancelJob()
        unregisterLocalBroadcast()
        _binding = null
    }

    /**
     * Opens the session URL, then records a firebase join_lot event and the engagement event.
     */
    override fun onJoinNowButtonClick(recordingUrl: String) {
        Browsers.launchLotBrowserActivity(requireContext(), recordingUrl)
        AnalyticsEvent.Builder()
            .addEventName("join_lot")
            .addAttribute("live_online_training_name", viewModel.getEventTitle())
            .build()
            .recordEvent(context, "firebase")
        recordEngageEvent("join now")
    }

    /**
     * Cancels any pending toast so it does not linger after the screen leaves the foreground.
     */
    override fun onPause() {
        super.onPause()
        toastMessage.cancel()
    }

    /**
     * A child list reports its horizontal swipe; pull-to-refresh stays disabled until it reports
     * false.
     */
    override fun onRecyclerViewSwipe(shouldDisable: Boolean) {
        binding.liveEventDetailFragmentSwipeRefresh.isEnabled = !shouldDisable
    }

    /**
     * Only CALENDAR_PERMISSION_REQUEST_CODE is handled. Only grantResults[0], the first permission
     * in the requested array, decides the outcome. An empty result, as when the request is
     * interrupted, counts as denied and shows the deny toast.
     */
    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        when (requestCode) {
            CALENDAR_PERMISSION_REQUEST_CODE -> {
                val isPermitted = grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED
                if (isPermitted) {
                    canAddToCalendar?.invoke(true)
                } else {
                    context?.showToast(
                        resources.getString(R.string.le_calendar_permission_deny_error_message)
                    )
                }
            }
        }
    }

    /**
     * The receiver is registered on every resume.
     */
    override fun onResume() {
        super.onResume()
        registerReceivers()
    }

    /**
     * Registration goes through the view model, and the result comes back through uiState and the
     * SessionRegistered event.
     */
    override fun onSignUpButtonClick(ourn: String) {
        viewModel.registerEvent(ourn)
        recordEngageEvent("register")
    }

    /**
     * Order matters here. The view model is seeded from the args, whether a deep link exists, and
     * the launch URL. Views are wired before observers so the first state lands on attached
     * adapters. Collection starts only at STARTED, after this method, so the toast placeholder
     * exists before any state is handled.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as AppCompatActivity).supportActionBar?.hide()
        handleEdgeToEdge()
        val navController = findNavController()
        val deepLink = getDeepLink(navController)
        val lotLaunchUrl = getLotLaunchUrl(navController)
        viewModel.initStateFromArgs(
            args,
            deepLink != null,
            lotLaunchUrl
        )
        updateSearchMoreLiveEventButtonMargin()
        initializeViews()
        initializeObservables()
        toastMessage = Toast(requireContext())
    }

    /**
     * Same as onRecyclerViewSwipe, but reported by the pager's pages.
     */
    override fun onViewPagerSwipe(shouldDisable: Boolean) {
        binding.liveEventDetailFragmentSwipeRefresh.isEnabled = !shouldDisable
    }

    /**
     * Analytics are recorded before the recording opens in the browser.
     */
    override fun onViewRecordingClick(recordingUrl: String) {
        AnalyticsEvent.Builder()
            .addEventName("view_lot_recording")
            .addAttribute("live_online_training_name", viewModel.getEventTitle())
            .build()
            .recordEvent(context, "firebase")
        recordEngageEvent("recording")
        Browsers.launchLotBrowserActivity(requireContext(), recordingUrl)
    }

    companion object {
        /**
         * Matched in onRequestPermissionsResult to recognise the calendar request.
         */
        private const val CALENDAR_PERMISSION_REQUEST_CODE = 1

        /**
         * These public keys and the tag are not read anywhere in this class.
         */
        const val TAG = "LiveEventDetailFragment"
        const val EXTRA_LOT_SERIES_ID = "extra_lot_series_id"
        const val EXTRA_LOT_SERIES_OURN = "extra_lot_series_ourn"
        const val EXTRA_LOT_SHOULD_SHOW_RECORDING = "extra_lot_should_show_recording"
        const val EXTRA_LOT_SHOULD_SHOW_DETAIL = "EXTRA_LOT_SHOULD_SHOW_DETAIL"
        const val EXTRA_LOT_LAUNCH_URL = "EXTRA_LOT_LAUNCH_URL"
        const val EXTRA_LOT_SHOULD_LAUNCH = "EXTRA_LOT_SHOULD_LAUNCH"

        /**
         * Creates an instance with no arguments bundle attached.
         */
        fun newInstance(): LiveEventDetailFragment {
            return LiveEventDetailFragment()
        }
    }
}
