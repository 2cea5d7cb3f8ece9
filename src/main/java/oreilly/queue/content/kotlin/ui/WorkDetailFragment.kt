/*
 * Drives the detail screen for a single work: a header with cover and facts, a tabbed pager, a
 * floating menu button, a start or continue button, a download button and a snackbar for download
 * progress. onViewCreated takes the work from the application's dataStore or the shared
 * WorkViewModel and checks view permission. It then wires listeners, initialises the view model
 * from a deep link or from nav args, and starts a metadata fetch. When that fetch succeeds,
 * successfullyFetchedMetadata may jump straight into a deep-linked chapter, then rebuilds the
 * pager adapter and header and starts a last-viewed-section sync. That sync's callbacks end the
 * loading spinner and re-enable the action button. The activity-scoped view model holds the
 * current work for every method here. Local broadcasts about downloads refresh the download button
 * and snackbar, and one extra receiver registered in onPause only marks the screen dirty so
 * onResume refreshes once.
 */
package oreilly.queue.content.kotlin.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavArgsLazy
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.Target
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.quadalor.queue.R
import com.quadalor.queue.databinding.ViewcontrollerWorkDetailBinding
import dagger.hilt.android.AndroidEntryPoint
import java.util.Locale
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass
import oreilly.queue.AudioPlayerState
import oreilly.queue.ContentNavigationActivity
import oreilly.queue.QueueApplication
import oreilly.queue.QueueBaseActivity
import oreilly.queue.analytics.AmplitudeHelper
import oreilly.queue.analytics.AnalyticsClient
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.binding.spatula.OnClick
import oreilly.queue.content.WorkPagerAdapter
import oreilly.queue.content.WorkViewModel
import oreilly.queue.data.entities.auth.JwtPermissions
import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.data.entities.content.ContentElements
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.Downloadables
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.content.Works
import oreilly.queue.data.entities.utils.Chapters
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.deep_link.getDeepLink
import oreilly.queue.downloads.getWorkStatusString
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads
import oreilly.queue.logging.AppLogger
import oreilly.queue.playlists.kotlin.add_delete_playlist_item.AddDeletePlaylistItemDialog
import oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistDialog
import oreilly.queue.totri.TotriActivity
import oreilly.queue.usercontent.UserContentMenu
import oreilly.queue.utils.Ui
import oreilly.queue.utils.convertVideoContentTypeToCourse
import oreilly.queue.utils.reduceDragSensitivity
import oreilly.queue.utils.supplementalDataIsDownloaded
import oreilly.queue.video.kotlin.ui.VideoActivityV2

/**
 * The view binding, snackbar and pager adapter live only between onCreateView and onDestroyView,
 * where they are set back to null. Every view access therefore goes through the nullable binding
 * getter.
 */
@AndroidEntryPoint
class WorkDetailFragment : Hilt_WorkDetailFragment() {

    private var activity: AppCompatActivity? = null
    /**
     * Set by mPassiveReceiver when a download broadcast arrives while the fragment is paused.
     * onResume reads it, clears it and rebuilds the progress snackbar once.
     */
    private var mIsDirty: Boolean = false
    /**
     * One snackbar is shared by download progress and error messages. getSnackbar creates it
     * lazily, showErrorMessage replaces it, and onDestroyView drops it.
     */
    private var mSnackbar: Snackbar? = null
    /**
     * Non-null only from onCreateView until onDestroyView. Callbacks that can arrive later must
     * tolerate null.
     */
    private var _binding: ViewcontrollerWorkDetailBinding? = null
    private val binding get() = _binding

    /**
     * Rebuilt on every successful metadata fetch. Before each rebuild, the old adapter's
     * lastPosition is read so the selected tab survives.
     */
    private var mWorkPagerAdapter: WorkPagerAdapter? = null

    /**
     * The view model is scoped to the host activity, so its work outlives this fragment's view.
     * backPressedLeave clears that work explicitly.
     */
    private val mViewModel: WorkViewModel by activityViewModels()

    companion object {
        const val ARG_OURN: String = "ARG_OURN"
        const val ARG_FORMAT: String = "ARG_FORMAT"

        val TAG: String = "WorkDetailFragment"
        // dataStore key checked before the view model's work in onViewCreated. A Work stored under
        // this key takes precedence.
        val TRANSFER_KEY: String = "oreilly.queue.content.WorkDetailFragment:transfer_key"
        @JvmField
        val COVER_URL_WIDTH: Int = 360

        private const val KEY_LAUNCH_AUDIOBOOK = "KEY_LAUNCH_AUDIOBOOK"

        // Takes no arguments. The ourn and format come from navArgs in onViewCreated instead.
        fun newInstance(): WorkDetailFragment {
            return WorkDetailFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned root view to the
        // container itself.
        _binding = ViewcontrollerWorkDetailBinding.inflate(inflater, container, false)

        return binding?.root
    }

    /**
     * LocalBroadcastManager.unregisterReceiver drops every filter a receiver holds. One call
     * therefore removes all three registrations of mDownloadChangedReceiver made in onViewCreated.
     * mPassiveReceiver is not touched here; onResume and onPause handle it.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        val broadcastManager: LocalBroadcastManager =
            LocalBroadcastManager.getInstance(requireContext())
        broadcastManager.unregisterReceiver(mDownloadChangedReceiver)
        broadcastManager.unregisterReceiver(mOnAudiobookClosed)
        _binding = null
        mSnackbar = null
        activity = null
        mWorkPagerAdapter = null
    }

    override fun onPause() {
        super.onPause()

        // While paused but not finishing, a passive receiver listens for download status and
        // progress broadcasts. Its only job is to set mIsDirty, so onResume knows the snackbar
        // needs a refresh.
        if (!requireActivity().isFinishing) {
            val filter = IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_STATUS_CHANGE")
            filter.addAction("InMemoryDownloadsBroadcastEvents:INTENT_UPDATE_PROGRESS")
            LocalBroadcastManager.getInstance(requireActivity())
                .registerReceiver(mPassiveReceiver, filter)
        } else {
            // When the activity is finishing, every receiver that onViewCreated and onPause
            // registered is removed here. onDestroyView also unregisters the download and
            // audiobook-closed receivers.
            val broadcastManager: LocalBroadcastManager =
                LocalBroadcastManager.getInstance(requireContext())
            broadcastManager.unregisterReceiver(mDownloadChangedReceiver)
            broadcastManager.unregisterReceiver(mOnAudiobookClosed)
            broadcastManager.unregisterReceiver(mPassiveReceiver)
        }
    }

    /**
     * Each resume refreshes state that may have changed on other screens. The section sync runs
     * with active false, so no spinner is started from here. The snackbar is rebuilt only if a
     * download broadcast arrived while paused.
     */
    override fun onResume() {
        super.onResume()

        updateLastViewedSection(false)
        updateDownloadButtonUi()
        updateActionButtonLabel()
        if (mIsDirty) {
            mIsDirty = false
            updateProgressUi(false)
        }

        // Passive listening is needed only while paused. mPassiveReceiver also unregisters itself
        // after its first broadcast.
        LocalBroadcastManager.getInstance(requireActivity())
            .unregisterReceiver(mPassiveReceiver)
    }

    /**
     * Writes nothing when the view model has no work. In that case onViewStateRestored gets no
     * work fields back from these keys.
     */
    override fun onSaveInstanceState(outBundle: Bundle) {
        super.onSaveInstanceState(outBundle)
        val work = mViewModel.work
        if (work == null) return

        // These six entries are what onViewStateRestored passes to Works.instantiateFromBundle to
        // rebuild the work.
        outBundle.putSerializable("WORK_EXTRA_CLASS", work.javaClass)
        outBundle.putSerializable("WORK_EXTRA_IDENTIFIER", work.identifier)
        outBundle.putSerializable("WORK_EXTRA_API_URL", work.apiUrl)
        outBundle.putSerializable("WORK_EXTRA_OURN", work.ournString)
        outBundle.putSerializable("WORK_EXTRA_FORMAT", work.format)
        outBundle.putSerializable("WORK_EXTRA_MARKETING_TYPE", work.marketingType)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()

        val application: QueueApplication = QueueApplication.from(activity)
        // A work handed over through the dataStore wins over the one already in the view model.
        // When both are null, the permission check is skipped, setScreenName does nothing and
        // enableFab hides the FAB.
        val work: Work<*, *>? =
            (application.dataStore.fetch(TRANSFER_KEY) as Work<*, *>?) ?: mViewModel.work

        if (work != null) {
            // Without view permission, a dialog is shown that finishes the activity on close. The
            // return skips every remaining step: listeners, receivers and the metadata fetch.
            if (!JwtPermissions.testViewPermissionForContentElement(
                    work,
                    application.user
                )
            ) {
                JwtPermissions.showNoPermissionToViewDialogToFinishOnClose(work, activity)
                return
            }
        }

        // Setup toolbar.
        binding?.toolbar?.setNavigationOnClickListener { backPressedLeave(activity) }

        // Close the fragment when back is pressed.
        requireActivity()
            .onBackPressedDispatcher
            .addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
                // The callback is bound to viewLifecycleOwner, so it is removed automatically when
                // this view is destroyed.
                override fun handleOnBackPressed() {
                    backPressedLeave(activity)
                }
            })

        // Allow the cover image to slide off screen.
        binding?.appbarlayoutWorkDetail?.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { AppBarLayout, i ->
            onOffsetChanged(
                AppBarLayout,
                i
            )
        })

        // Pulling to refresh forces a server fetch of metadata. It also asks the table-of-contents
        // page to reload, but only once the pager adapter exists.
        binding?.swiperefreshlayoutWorkDetail?.setEnabled(true)
        binding?.swiperefreshlayoutWorkDetail?.setOnRefreshListener {
            fetchMetadata(true)
            mWorkPagerAdapter?.tableOfContents?.refreshToc()
        }

        // setProgressViewEndTarget with scale true moves the spinner's resting point down by the
        // baseline_3x dimension, converted to whole pixels.
        val actionBarHeight =
            activity.resources.getDimension(R.dimen.baseline_3x).toInt()
        if (binding?.swiperefreshlayoutWorkDetail != null) {
            binding?.swiperefreshlayoutWorkDetail!!.setProgressViewEndTarget(
                true,
                binding?.swiperefreshlayoutWorkDetail!!.progressViewEndOffset + actionBarHeight
            )
        }

        // Both calls use the work chosen above, which may still be null at this point.
        setScreenName(work)
        enableFab(work)

        // navArgs is lazy. Its value is read only inside the branch below.
        val navArgs: NavArgsLazy<WorkDetailFragmentArgs> = navArgs<WorkDetailFragmentArgs>()
        val deepLinkUrl: Uri? = getDeepLink(findNavController())
        // successfullyFetchedMetadata resets this application flag to false after each successful
        // fetch.
        val deepLinkOpened: Boolean = application.comingFromTotri

        // For a deep link, the fetch waits until the view model reports deepLinkInitialized, then
        // forces a server fetch. Without a deep link, the view model is set up from the nav args
        // and fetchMetadata(false) runs at once.
        if (deepLinkUrl != null) {
            mViewModel.initializeWithDeepLink(
                navArgs.value,
                deepLinkUrl,
                deepLinkOpened
            )

            val deepLinkInitialized = mViewModel.deepLinkInitialized

            // Tied to the view lifecycle. Every true emission starts another server fetch, and a
            // false emission does nothing.
            deepLinkInitialized.observe(viewLifecycleOwner, Observer { initialized ->
                if (initialized!!) {
                    fetchMetadata(true)
                }
            })
        } else {
            mViewModel.initialize(navArgs.value.ourn, navArgs.value.format)
            fetchMetadata(false)
        }


        // The same receiver is registered for status changes, progress updates and deletions. All
        // three lead to the same UI refresh.
        val broadcastManager: LocalBroadcastManager =
            LocalBroadcastManager.getInstance(requireContext())
        broadcastManager.registerReceiver(
            mDownloadChangedReceiver,
            IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_STATUS_CHANGE")
        )
        broadcastManager.registerReceiver(
            mDownloadChangedReceiver,
            IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_UPDATE_PROGRESS")
        )
        broadcastManager.registerReceiver(
            mOnAudiobookClosed,
            IntentFilter("INTENT_AUDIOBOOK_CLOSED")
        )
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            mDownloadChangedReceiver,
            IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_DELETED")
        )

        // Tapping the sync icon runs an active sync, which shows the spinner when the view model
        // goes to the network.
        binding?.imageviewSyncIcon?.setOnClickListener(mSyncButtonClickListener)

        binding?.downloadLayoutAction?.setOnClickListener { view ->
            downloadLayoutTapped(view)
        }

        // Does nothing yet if the view model has no work. It runs again after metadata arrives.
        updateDownloadButtonUi()
    }

    /**
     * Runs after onViewCreated. A restored work replaces the view model's work and re-initialises
     * the view model. It is refetched from the server only when its metadata was never fetched.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState == null) {
            return
        }

        val work = Works.instantiateFromBundle(savedInstanceState)
        if (work != null) {
            mViewModel.work = work
            mViewModel.initialize(work.ournString, work.format)
            enableFab(work)
            fetchMetadata(!work.hasFetchedMeta())
        }
    }

    fun hideToolbar() {
        binding?.toolbar?.visibility = View.GONE
    }

    fun showToolbar() {
        binding?.toolbar?.visibility = View.VISIBLE
    }

    /**
     * The view model invokes one of the two callbacks when the fetch ends. The refresh spinner is
     * shown only when the view model reports that a fetch actually started. On success, the
     * spinner is hidden later by the section sync's success callback, not by the fetch itself.
     */
    private fun fetchMetadata(fromServer: Boolean) {
        val started = mViewModel.fetchMetadataV2(
            { successfullyFetchedMetadata() },
            { error -> failedToFetchMetadata(error) },
            fromServer
        )
        if (started) {
            showLoadingUi()
        }
    }

    private fun successfullyFetchedMetadata() {
        // The callback can arrive after the fragment is detached. In that case requireActivity and
        // the binding can no longer be used, so it returns early.
        if (!isAdded) {
            return
        }

        if (mViewModel.work != null) {
            val w: Work<*, *> = mViewModel.work!!

            // A restricted work shows a dialog with no close action, but setup still continues.
            // This differs from the permission check in onViewCreated, which stops setup.
            if (JwtPermissions.isRestrictedForCurrentUser(
                    w,
                    QueueApplication.from(requireActivity())
                )
            ) {
                JwtPermissions.showNoPermissionToViewDialogNoActionOnClose(requireActivity())
            }
        }

        // Opens the deep-linked chapter directly. This happens only when the deep link is
        // initialised, a chapter key exists, and the app is not flagged as coming back from
        // TotriActivity.
        if (mViewModel.deepLinkInitialized.value == true && mViewModel.chapterKey != null) {
            val application: QueueApplication =
                QueueApplication.from(
                    requireActivity()
                )
            if (!application.comingFromTotri) {
                // For a book section, a stub Book carrying only the identifier and an HtmlChapter
                // pointing at it are put in the dataStore. They are put there before TotriActivity
                // is started with the chapter_key flag.
                if (mViewModel.format == "epub-section") {
                    val childChapter: Book = Book()
                    childChapter.setIdentifier(mViewModel.identifier)
                    QueueApplication.from(
                        requireContext()
                    ).dataStore.put("chapter_collection_transfer_key", childChapter)

                    val chapter: HtmlChapter = HtmlChapter()
                    val apiUrl: String? =
                        Chapters.getChapterApiUrl(mViewModel.identifier, mViewModel.chapterKey)
                    if (apiUrl != null) {
                        chapter.setApiUrl(apiUrl)
                    }
                    chapter.setWork(childChapter)

                    QueueApplication.from(
                        requireContext()
                    ).dataStore.put("chapter_key", chapter)

                    val intent: Intent = Intent(requireActivity(), TotriActivity::class.java)
                    intent.putExtra("chapter_key", true)
                    // When the normalised link has a fragment, the text that
                    // Strings.substringFromLast returns after the last '#' is passed as the href
                    // extra.
                    if (mViewModel.normalizedDeepLink != null && mViewModel.normalizedDeepLink
                            .toString().contains("#")
                    ) {
                        intent.putExtra(
                            "href",
                            Strings.substringFromLast(mViewModel.normalizedDeepLink, "#")
                        )
                    }
                    requireActivity().startActivity(intent)
                } else if (mViewModel.format == "video-clip") {
                    // For an audiobook, the clip ourn is built from the identifier and cleaned
                    // key. For example, identifier 123 and key ch2 give
                    // urn:orm:audiobook:123:audio-clip:ch2.
                    if (mViewModel.work?.format == "audiobook") {
                        val chapterOurn: String


                        chapterOurn =
                            "urn:orm:audiobook:" + mViewModel.identifier + ":audio-clip" + ":" + mViewModel.cleanedKey

                        // The TOC is searched for the section with that ourn. The index stays -1
                        // when no section matches and becomes 0 when the work has no TOC. The
                        // audiobook player then opens at full size.
                        var tocIndex: Int = -1
                        val tocItems = mViewModel.work!!.tocItems
                        if (tocItems != null) {
                            for ((index, tocItem) in tocItems.withIndex()) {
                                if (tocItem.section.ourn.value == chapterOurn) {
                                    tocIndex = index
                                    break;
                                }
                            }
                        } else {
                            tocIndex = 0
                        }

                        (requireActivity() as QueueBaseActivity).setActiveAudiobook(mViewModel.work as Audiobook, null, tocIndex, AudioPlayerState.MAX)

                    } else {
                        // A video clip is opened by ourn. For example, identifier 123 and key ch2
                        // give work urn:orm:video:123 and chapter
                        // urn:orm:video:123:video-clip:ch2, with the TOC index left at -1.
                        val intent: Intent = Intent(requireActivity(), VideoActivityV2::class.java)

                        val ournString: String =
                            "urn:orm:video:" + mViewModel.identifier
                        val chapterOurn: String =
                            ournString + ":" + "video-clip" + ":" + mViewModel.cleanedKey

                        intent.putExtra("EXTRA_WORK_OURN", ournString)
                        intent.putExtra("EXTRA_CHAPTER_OURN", chapterOurn)
                        intent.putExtra("EXTRA_TOC_INDEX", -1)
                        requireActivity().startActivity(intent)
                    }
                }
            }
        }
        // Reset on every successful fetch, whichever branch ran above.
        QueueApplication.from(requireActivity()).comingFromTotri = false

        // Takes the tab the user was on from the adapter about to be replaced. On the first fetch
        // there is no adapter yet, so it starts at tab 0.
        val index: Int = (if (mWorkPagerAdapter != null) mWorkPagerAdapter!!.lastPosition else 0)
        AppLogger.d("2886", "current item " + index)

        val activity: QueueBaseActivity = requireActivity() as QueueBaseActivity
        // The cast requires the view model's work to be a non-null ChapterCollection at this
        // point.
        mWorkPagerAdapter = WorkPagerAdapter(
            activity,
            mViewModel.work as ChapterCollection<*>
        )
        if (binding != null) {
            // The pager adapter gets the parent SwipeRefreshLayout reference.
            mWorkPagerAdapter!!.parentSwipeRefresh = binding!!.swiperefreshlayoutWorkDetail
            binding!!.viewpagerWorkDetail.reduceDragSensitivity(4)
            binding?.viewpagerWorkDetail!!.setAdapter(mWorkPagerAdapter)
            // With view state saving off, the pager does not restore its own position. The
            // position comes only from lastPosition, set two lines below.
            binding?.viewpagerWorkDetail!!.setSaveEnabled(false)

            // Keeps up to three pages on each side of the current page alive. All tabs survive
            // switching.
            binding?.viewpagerWorkDetail!!.offscreenPageLimit = 3
            binding?.viewpagerWorkDetail!!.currentItem =
                index
            binding?.viewpagerWorkDetail!!.registerOnPageChangeCallback(object :
                ViewPager2.OnPageChangeCallback() {
                // Records every selection, so the next adapter rebuild can restore the current
                // tab.
                override fun onPageSelected(position: Int) {
                    mWorkPagerAdapter!!.lastPosition = position
                }
            })
            // Position 0 is titled overview and 1 contents. Every other position is titled info.
            TabLayoutMediator(
                binding?.tablayoutWorkDetail!!,
                binding?.viewpagerWorkDetail!!,
                TabLayoutMediator.TabConfigurationStrategy { tab: TabLayout.Tab, position: Int ->
                    when (position) {
                        0 -> tab.text =
                            requireActivity().resources.getString(R.string.work_manager_overview)

                        1 -> tab.text =
                            requireActivity().resources.getString(R.string.contents)

                        else -> tab.text =
                            requireActivity().resources.getString(R.string.work_manager_info)
                    }
                }).attach()
        }

        // The action button is disabled and labelled as syncing before the sync starts.
        // hideSyncProgressUi re-enables it only when the sync succeeds or fails.
        showSyncProgressUi()

        AppLogger.d("1834", "WorkDetailVC, uiCreated, about to call updateLastViewedSection(false)")
        updateLastViewedSection(false)

        // Fills the header from the freshly fetched work. It returns early if the work or the
        // binding is gone.
        populateHeaderViews()

        // Rebinds the FAB and download button to the fetched work, which may differ from the one
        // seen in onViewCreated.
        if (mViewModel.work != null) {
            enableFab(mViewModel.work)
            updateDownloadButtonUi()
        }
    }

    /**
     * Ends the refresh spinner and shows the error text. showErrorMessage shows nothing for a null
     * message.
     */
    private fun failedToFetchMetadata(throwable: Throwable) {
        hideLoadingUi()
        showErrorMessage(throwable.message)
    }

    private fun populateHeaderViews() {
        if (mViewModel.work == null) {
            return
        }

        val localBinding: ViewcontrollerWorkDetailBinding? = binding
        if (localBinding == null) {
            return
        }

        val w: Work<*, *> = mViewModel.work!!

        localBinding.toolbar.title = w.title
        localBinding.textviewTitle.text = w.title
        // The authors line is filled only when Strings.validate accepts the concatenated authors.
        // Otherwise it is cleared, so stale text from an earlier work does not remain.
        if (Strings.validate(w.concatenatedAuthors)) {
            val formatString: String =
                requireActivity().getString(R.string.work_detail_authors_label)
            // Formatted with Locale.US, so the label does not depend on the device locale's
            // formatting rules.
            val authorsString: String =
                String.format(Locale.US, formatString, w.concatenatedAuthors)
            localBinding.textviewContributors.text = authorsString
        } else {
            localBinding.textviewContributors.text = ""
        }

        val formattedDate: String =
            Dates.monthYearFormat(w.issuedDate)
        val released: String = requireActivity().getString(
            R.string.common_ui_released_label,
            formattedDate
        )
        localBinding.textviewReleaseDate.text = released

        // A duration of zero seconds or less hides the completion-time view instead of showing an
        // empty value.
        if (w.durationSeconds > 0) {
            localBinding.textviewCompletionTime.text = w.formattedDuration
            localBinding.textviewCompletionTime.visibility = View.VISIBLE
        } else {
            localBinding.textviewCompletionTime.visibility = View.GONE
        }

        // The progress overlay stays visible until the cover request succeeds or fails. Both paths
        // in TheTarget hide it again.
        localBinding.relativelayoutProgress.visibility = View.VISIBLE
        // A marketing type, when present, decides the content-type label. Otherwise the plain
        // content type is used.
        if (w.marketingType != null) {
            ContentElements.decorateLabelForContentType(
                localBinding.textviewContentType,
                w.contentTypeFromMarketingType
            )
        } else {
            ContentElements.decorateLabelForContentType(
                localBinding.textviewContentType,
                w.contentType
            )
        }

        val imageView = localBinding.imageviewDetailCover
        val imageLoader: ImageLoader = Coil.imageLoader(imageView.context)
        val builder = ImageRequest.Builder(imageView.context)
        val coverUrl: String? = w.coverImageUri
        builder.data(coverUrl).target(imageView)
        builder.allowConversionToBitmap(true).crossfade(true)

        // A local target class that sets the loaded drawable on the cover view itself. On either
        // outcome it hides the progress overlay. It captures the localBinding read at the top of
        // this method.
        class TheTarget : Target {
            override fun onError(error: Drawable?) {
                super.onError(error)
                localBinding.relativelayoutProgress.visibility = View.GONE
            }

            override fun onSuccess(result: Drawable) {
                localBinding.imageviewDetailCover.setImageDrawable(result)
                localBinding.relativelayoutProgress.visibility = View.GONE
            }
        }

        // This target is the one the enqueued request delivers to.
        val targets: TheTarget = TheTarget()
        builder.target(targets)
        imageLoader.enqueue(builder.build())
    }

    /**
     * Sends two events for one view of the work: View Content to Amplitude and select_content to
     * Firebase. Both get the same optional productType and formatType properties.
     */
    private fun postFirebaseAnalytics() {
        val work: Work<*, *> = mViewModel.work ?: return

        val activity = getActivity()
        val hasLastViewedSection: Boolean = mViewModel.hasLastViewedSection()
        // Built from the work's format and its video classification, then shared by both events.
        val contentType: String =
            work.format.convertVideoContentTypeToCourse(work.videoClassification)

        val amplitudeProperties = mutableMapOf<String, Any?>(
            "titleId" to work.identifier,
            "title" to work.title,
            "contentType" to AmplitudeHelper.getAmplitudeFormat(contentType),
            "downloaded" to (work.isDownloaded || work.supplementalDataIsDownloaded())
        )
        if (work.upstreamType != null) {
            val upstreamType: String = work.upstreamType
            // Hyphens become spaces, so on-demand would be sent as on demand. The Firebase event
            // does the same.
            amplitudeProperties["productType"] = upstreamType.replace("-", " ")
        }
        if (work.upstreamMarketingType != null) {
            amplitudeProperties["formatType"] = work.upstreamMarketingType
        }
        AnalyticsEvent("View Content", amplitudeProperties).recordAmplitudeEvent(activity)

        // Marks whether the user starts the content or continues it. Either key is sent with the
        // value 1, depending on whether a last viewed section exists.
        val progressKey: String = if (!hasLastViewedSection) "content_start" else "content_continue"
        val firebaseProperties = mutableMapOf<String, Any?>(
            "content_type" to contentType,
            "item_id" to work.title,
            progressKey to 1,
            "author" to work.concatenatedAuthors,
            "publisher" to work.concatenatedPublishers,
            "release_date" to work.issuedDate,
            "product_id" to work.isbn
        )
        if (work.upstreamType != null) {
            val upstreamType: String = work.upstreamType
            firebaseProperties["productType"] = upstreamType.replace("-", " ")
        }
        if (work.upstreamMarketingType != null) {
            firebaseProperties["formatType"] = work.upstreamMarketingType
        }
        AnalyticsEvent("select_content", firebaseProperties).recordFirebaseEvent(activity)
    }

    /**
     * Reached through the button_view listener set in hideSyncProgressUi, which is removed while a
     * sync is in progress.
     */
    @OnClick(R.id.button_view)
    private fun viewButtonTapped(view: View) {
        val currentWork: Work<*, *> =
            mViewModel.work ?: return

        // A hidden work only shows the discontinued dialog. A pdf with a web URL only shows the
        // unsupported-content dialog. Neither case records analytics or opens anything.
        if (currentWork.isHidden) {
            QueueApplication.from(requireContext()).dialogProvider
                .showDiscontinuedDialog(currentWork as ChapterCollection<*>, null)
            return
        } else if (currentWork.contentTypeV2 != null && currentWork.contentTypeV2 == "pdf" && currentWork.webUrl != null) {

            val fullWebUrl = currentWork.fullWebUrl
            currentWork.showUnsupportedContentDialog(getActivity(), fullWebUrl)
            return
        }

        val application: QueueApplication =
            QueueApplication.from(requireActivity())
        // Analytics are recorded before any screen opens. They are recorded only for works that
        // actually get opened.
        postFirebaseAnalytics()

        // An audiobook opens in the full-size player from the start (TOC index -1). The FAB then
        // moves up, since an audiobook is now playing.
        if (mViewModel.work is Audiobook) {
            (requireActivity() as QueueBaseActivity).setActiveAudiobook(mViewModel.work as Audiobook, null, -1, AudioPlayerState.MAX)
            updateFabForMiniPlayer()
        } else if (mViewModel.work is VideoSeries) {
            val intent: Intent =
                Intent(getActivity(), VideoActivityV2::class.java)
            intent.putExtra(
                "EXTRA_WORK_OURN",
                mViewModel.work!!.ournString
            )
            intent.putExtra("EXTRA_TOC_INDEX", -1)

            requireActivity().startActivity(intent)
        } else {
            // Every other work opens its own presentationActivityClass. Any active audiobook is
            // removed first.
            val w: Work<*, *> = mViewModel.work!!
            val activityClass = w.presentationActivityClass
            val intent = Intent(getActivity(), activityClass)

            (getActivity() as QueueBaseActivity?)!!.removeActiveAudiobook()
            // The work is put in the dataStore before the activity starts, so it is in place under
            // chapter_collection_transfer_key when that activity launches.
            application.dataStore.put("chapter_collection_transfer_key", mViewModel.work)
            requireActivity().startActivity(intent)
        }
    }

    /**
     * Used by both the toolbar navigation icon and the system back callback.
     */
    private fun backPressedLeave(activity: FragmentActivity) {
        val contentNavigationActivity: ContentNavigationActivity =
            activity as ContentNavigationActivity

        val audiobook = contentNavigationActivity.playingAudiobook
        val fragment = contentNavigationActivity.audiobookFragment
        // When a full-size audiobook player is showing, back only shrinks it to the mini player
        // and leaves this screen open.
        if (audiobook != null && fragment.isMaxPlayerUiShowing()) {
            fragment.updateFragmentContainer(AudioPlayerState.MINI)
        } else if (activity is ContentNavigationActivity) {
            findNavController().popBackStack();
            // The view model is activity-scoped. Without this, the next detail screen's
            // onViewCreated could fall back to this work.
            mViewModel.work = null
        } else {
            activity.finish()
        }
    }

    /**
     * Wired directly in onViewCreated. The annotation is kept alongside.
     */
    @OnClick(R.id.download_layout_action)
    private fun downloadLayoutTapped(view: View) {
        val w = mViewModel.work
        if (w == null) {
            return
        }

        // A download that never started begins at once when a network connection exists. In every
        // other case, such as in progress, done or offline, the user gets the content menu
        // instead.
        if (w.downloadStatus == Downloadable.Status.NOT_STARTED) {
            val activity = requireActivity()
            val application = QueueApplication.from(activity)
            val networkState = application.networkState

            if (networkState != null && networkState.hasConnection()) {
                mViewModel.download()
                return
            }
        }

        // The work is stored in the view's tag before the menu is built from that view.
        view.tag = w
        buildMenu(false, view)
    }

    private val mSyncButtonClickListener: View.OnClickListener = object : View.OnClickListener {
        override fun onClick(view: View) {
            updateLastViewedSection(true)
        }
    }

    /**
     * The view model reports whether it is syncing over the network. The spinner appears only for
     * that case when the user asked for it (active true).
     */
    private fun updateLastViewedSection(active: Boolean) {
        AppLogger.d("1834", "WorkDetailVC, calling updateLastViewedSection($active)")

        if (mViewModel == null) {
            return
        }

        val updatingOverNetwork = mViewModel.updateProgress(
            requireActivity(),
            active,
            { successfullySyncedLastViewedSection() },
            { error -> failedToSyncLastViewedSection(error) })
        if (updatingOverNetwork && active) {
            showSyncProgressUi()
        }
    }

    /**
     * Hides both the sync spinner and the metadata refresh spinner. This is where a successful
     * fetch's loading UI finally ends. The button label is then recalculated from the synced last
     * viewed section.
     */
    private fun successfullySyncedLastViewedSection() {
        AppLogger.d("1834", "WorkDetailVC, successfullySyncedLastViewedSection")
        hideSyncProgressUi()
        hideLoadingUi()

        AppLogger.d("1834", "successfullySyncedLastViewedSection, about to update label")
        val work = mViewModel.work
        AppLogger.d(
            "1834",
            "has last section? " + (if (work?.lastProgress != null) "has LVS" else "does NOT HAVE LVS")
        )
        AppLogger.d(
            "1834",
            "has last section? " + (if (mViewModel.hasLastViewedSection()) "has LVS" else "does NOT HAVE LVS")
        )
        updateActionButtonLabel()
    }

    /**
     * Re-enables the action button and shows the error text, but leaves the refresh spinner as it
     * is.
     */
    private fun failedToSyncLastViewedSection(throwable: Throwable) {
        AppLogger.d("1834", "failed to fetch last read: " + throwable.message)

        hideSyncProgressUi()
        showErrorMessage(throwable.message)
    }

    private fun showLoadingUi() {
        if (binding?.swiperefreshlayoutWorkDetail == null) {
            return
        }

        binding?.swiperefreshlayoutWorkDetail!!.isRefreshing = true
    }

    /**
     * Returns early when the view is gone or the spinner is already stopped.
     */
    private fun hideLoadingUi() {
        val swipeRefresh: SwipeRefreshLayout? = binding?.swiperefreshlayoutWorkDetail
        if (swipeRefresh == null || !swipeRefresh.isRefreshing) {
            return
        }

        swipeRefresh.isRefreshing = false
    }

    /**
     * Without a work, the FAB is hidden and its tag and listener are cleared. With a work, it is
     * shown, tagged with the work, and opens the content menu without the download items.
     */
    private fun enableFab(work: Work<*, *>?) {
        if (work == null) {
            binding?.fabWorkDetail?.visibility = View.GONE
            binding?.fabWorkDetail?.tag = null
            binding?.fabWorkDetail?.setOnClickListener(null)
        } else {
            binding?.fabWorkDetail?.visibility = View.VISIBLE
            binding?.fabWorkDetail?.tag = work

            binding?.fabWorkDetail?.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    val menu = buildMenu(true, v)
                    menu.hideItems(
                        R.id.menu_item_contentelement_download_all,
                        R.id.menu_item_contentelement_download
                    )

                    // The menu reports chosen items as string ids. The two playlist ids open the
                    // create-playlist or add/delete-item dialog for this work's API URL, both in
                    // the child fragment manager.
                    menu.setContentElementMenuItemClickCallback(object :
                        Function1<String?, Unit> {
                        override fun invoke(id: String?) {
                            if ("createNewPlaylist" == id) {
                                CreateEditPlaylistDialog.newInstance(
                                    null,
                                    null,
                                    null,
                                    null,
                                    CreateEditPlaylistDialog.ActionType.CREATE,
                                    work.apiUrl
                                ).show(
                                    childFragmentManager,
                                    menu.javaClass.getSimpleName()
                                )
                            } else if ("addOrDeleteItemFromPlaylist" == id) {
                                AddDeletePlaylistItemDialog.newInstance(
                                    work.apiUrl,
                                    work
                                ).show(
                                    childFragmentManager,
                                    JavaClass::class.java.simpleName
                                )
                            }
                        }
                    })
                }
            })
            // Positions the FAB for the mini player, which may already be showing.
            updateFabForMiniPlayer()
        }
    }

    // Adjust the margins so that the FAB floats above the mini player.
    private fun updateFabForMiniPlayer() {
        val activity: QueueBaseActivity = requireActivity() as QueueBaseActivity

        // Returns without change when the FAB is missing or not inside a CoordinatorLayout.
        val lp: CoordinatorLayout.LayoutParams =
            binding?.fabWorkDetail?.layoutParams as? CoordinatorLayout.LayoutParams ?: return
        val scale: Float = requireActivity().resources.displayMetrics.density
        val standardMargin: Int = (24 * scale).toInt()
        // Margins are given in dp and converted with the screen density. At density 2.0 the right
        // margin is 48 px, and the bottom margin is 148 px while an audiobook plays, otherwise 48
        // px.
        val bottomMargin: Int = if ((activity.playingAudiobook != null)) {
            (74 * scale).toInt()
        } else {
            standardMargin
        } // standard
        lp.setMargins(0, 0, standardMargin, bottomMargin)
        binding?.fabWorkDetail?.layoutParams = lp
    }

    // show progress indicator on action button
    private fun showSyncProgressUi() {
        // Taps on the button are ignored during a sync, and the half alpha shows it as disabled.
        binding?.imageviewSyncIcon?.startSpinning()
        binding?.buttonView?.setOnClickListener(null)
        binding?.buttonView?.setText(R.string.chapter_collection_syncing_in_progress)
        binding?.buttonView?.setAlpha(.5f)
    }

    // hide progress indicator on action button
    private fun hideSyncProgressUi() {
        binding?.imageviewSyncIcon?.stopSpinning()
        // The label is restored before the click listener returns.
        updateActionButtonLabel()
        binding?.buttonView?.setOnClickListener { view -> viewButtonTapped(view) }
        binding?.buttonView?.setAlpha(1f)
    }

    /**
     * Picks one of four labels. Audiobooks get continue listening or listen now, and other works
     * get continuation or start, depending on whether a last viewed section exists.
     */
    private fun updateActionButtonLabel() {
        if (mViewModel != null) {
            val resId: Int
            if (mViewModel.work is Audiobook) {
                resId = if (mViewModel.hasLastViewedSection()) {
                    R.string.continue_listening
                } else {
                    R.string.listen_now
                }
            } else {
                if (mViewModel.hasLastViewedSection()) {
                    resId = R.string.continuation
                } else {
                    resId = R.string.start
                }
            }

            binding?.buttonView?.setText(resId)
        }
    }

    /**
     * Sent when the audiobook player closes. It lowers the FAB back to its standard margin, but
     * only while this fragment is added.
     */
    private val mOnAudiobookClosed: BroadcastReceiver =
        object : BroadcastReceiver() {
            public override fun onReceive(context: Context, intent: Intent) {
                if (!isAdded) {
                    return
                }

                updateFabForMiniPlayer()
            }
        }

    /**
     * Errors are dropped while any snackbar, progress or error, is showing. The new indefinite
     * snackbar replaces mSnackbar, so later progress updates reuse it.
     */
    private fun showErrorMessage(message: String?) {
        val localSnackbar: Snackbar? = mSnackbar
        if (localSnackbar?.isShown ?: false) {
            return
        }

        val localBinding: ViewcontrollerWorkDetailBinding = binding ?: return
        // A null message shows no snackbar.
        mSnackbar = Snackbar.make(localBinding.coordinatorlayoutWorkDetail, message ?: return, Snackbar.LENGTH_INDEFINITE)
        mSnackbar!!.show()
    }


    /**
     * Needed only while paused. After the first broadcast it marks the screen dirty and
     * unregisters itself, so further broadcasts are ignored until the next onPause.
     */
    private val mPassiveReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            public override fun onReceive(context: Context, intent: Intent) {
                if (!isAdded) {
                    return
                }

                mIsDirty = true
                LocalBroadcastManager.getInstance(QueueApplication.getInstance())
                    .unregisterReceiver(this)
            }
        }

    /**
     * With startup true, only started or pending downloads reach the snackbar. Every call in this
     * file passes false.
     */
    private fun updateProgressUi(startup: Boolean) {
        if (mViewModel.work != null) {
            val w = mViewModel.work
            if (w == null) {
                return
            }

            val status = w.downloadStatus
            if (startup && !Downloadables.isStartedOrPending(status)) {
                return
            }

            updateSnackbarForStatus(status!!, w.downloadProgress)
        }
    }

    /**
     * Updates the shared snackbar from a download status and a progress fraction between 0 and 1.
     * Does nothing when there is no binding to anchor a snackbar.
     */
    private fun updateSnackbarForStatus(status: Downloadable.Status, progress: Float) {
        val localSnackbar = getSnackbar()

        if (localSnackbar == null) {
            return
        }

        // A partially downloaded work shows the snackbar only while one of its children is still
        // downloading or pending. Otherwise the snackbar is dismissed. Processing then continues
        // with the status checks below.
        if (status == Downloadable.Status.PARTIALLY_DOWNLOADED) {
            val inMemory: InMemoryDownloads =
                QueueApplication.from(requireActivity()).inMemoryDownloads
            val isPartiallyDownloading: Boolean = inMemory.isChildDownloadingOrPending(
                mViewModel
                    .work!!.identifier
            )
            if (isPartiallyDownloading) {
                if (!localSnackbar.isShownOrQueued()) {
                    localSnackbar.show()
                }
            } else {
                mSnackbar?.dismiss()
            }
        }

        // A status that normalizes to not started means nothing to report, so the snackbar is
        // dismissed.
        if (Downloadables.normalizeForUi(status) == Downloadable.Status.NOT_STARTED) {
            if (mSnackbar != null) {
                mSnackbar!!.dismiss()
            }
            return
        }

        val resId = Downloadables.getMessageId(status)
        // The percentage is truncated, so progress 0.999 becomes 99.
        var message: String? = requireActivity().getString(resId, (progress * 100).toInt())
        message = message!!.trim()

        // Blank text and the two placeholder messages dismiss the snackbar instead of showing it.
        if (Strings.validate(message)
            && (message != "Empty")
            && (message != "Metadata downloaded…")
        ) {
            localSnackbar.setText(message)
            if (!getSnackbar()!!.isShownOrQueued()) {
                localSnackbar.show()
            }
        } else {
            if (mSnackbar != null) {
                AppLogger.d(this, "no message, dismissing snackbar: $status")

                mSnackbar!!.dismiss()
            }
            return
        }

        // Only dismissable statuses get a dismiss action on the snackbar.
        if (Downloadables.isDismissable(status)) {
            localSnackbar.setAction(R.string.dismiss, object : View.OnClickListener {
                override fun onClick(view: View) {
                    localSnackbar.dismiss()
                }
            })
        }
    }

    /**
     * Handles status, progress and deletion broadcasts for downloads. Each one refreshes the
     * download button and the snackbar.
     */
    private val mDownloadChangedReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            public override fun onReceive(context: Context, intent: Intent) {
                if (!isAdded) {
                    return
                }

                val work = mViewModel.work ?: return
                val identifier: String? = intent.getStringExtra("EXTRA_IDENTIFIER")
                if (!Strings.validate(identifier)) {
                    return
                }

                // This is a substring test, so any identifier that contains this work's identifier
                // also passes. Broadcasts for a child item count as well.
                if (!identifier!!.contains(work.identifier!!)) {
                    return
                } // not this work, nor a child of it

                updateDownloadButtonUi()
                updateProgressUi(false)
            }
        }

    /**
     * Playlist options are enabled only when the menu is opened from the FAB.
     */
    private fun buildMenu(isFab: Boolean, v: View): UserContentMenu {
        var userContentMenu = UserContentMenu.showFromView(v)
        userContentMenu.enablePlaylistOptions(isFab)
        userContentMenu.buildMenu()
        return userContentMenu
    }

    /**
     * Only the video and book formats report a screen name. Every other format, and a null work,
     * sends nothing.
     */
    private fun setScreenName(work: Work<*, *>?) {
        if (work == null) {
            return
        }

        val format: String? = work.format

        var overviewName: String? = null
        if (format == "video") {
            overviewName = "video_overview"
        } else if (format == "book") {
            overviewName = "book_overview"
        }

        if (overviewName != null) AnalyticsClient.setScreenName(getActivity(), overviewName)
    }

    /**
     * Created on first use as an empty indefinite snackbar anchored to the FAB.
     * updateSnackbarForStatus sets its text later.
     */
    private fun getSnackbar(): Snackbar? {
        if (mSnackbar == null) {
            if (_binding == null) return null
            mSnackbar = _binding?.let {
                Snackbar.make(
                    it.fabWorkDetail,
                    R.string.empty,
                    Snackbar.LENGTH_INDEFINITE
                )
            }
        }
        return mSnackbar
    }

    /**
     * Also called from onResume and the download receiver. It needs a non-null download status on
     * the work.
     */
    fun updateDownloadButtonUi() {
        val w = mViewModel.work ?: return

        binding?.detailScreenDownloadIndicator?.setDownloadStatus(w, false)
        binding?.detailScreenDownloadButtonLabel?.setText(
            getWorkStatusString(
                w.downloadStatus!!,
                w,
                requireContext()
            )
        )
    }

    /**
     * The toolbar title color is derived from colorOnSurface, the total scroll range and the
     * current offset, so it follows the cover as it collapses.
     */
    private fun onOffsetChanged(appBarLayout: AppBarLayout, offset: Int) {
        val alpha: Int = Ui.calculateColorAlphaOffset(
            appBarLayout.totalScrollRange,
            offset,
            ContextCompat.getColor(
                requireContext(),
                R.color.colorOnSurface
            )
        )
        binding?.toolbar?.setTitleTextColor(alpha)
    }
}
