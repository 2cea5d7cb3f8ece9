/*
 * Builds the Discover screen: horizontal sections for trending, expert playlists, recommendations
 * and recently added titles, plus popular courses and two entry cards for skill and role
 * selection. onViewCreated first attaches LiveData observers to the two view models and then
 * starts each fetch. Results come back through those observers into handlers that fill
 * CenterScalingPager cells or list adapters, clear the matching fetching flag and may stop the
 * swipe-refresh spinner. The mHas*, mIsFetching* and mIsOffline flags are the state shared between
 * these paths. Local broadcasts about connectivity and playlist follow changes are registered with
 * the view and removed in onDestroyView; a connectivity change re-runs refresh.
 */
package oreilly.queue.discover

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import coil.Coil
import coil.ImageLoader
import coil.request.ImageRequest
import coil.target.Target

import com.quadalor.queue.R
import com.quadalor.queue.MainNavigationDirections
import com.quadalor.queue.databinding.FragmentDiscoverBinding

import dagger.hilt.android.AndroidEntryPoint

import oreilly.queue.QueueApplication
import oreilly.queue.analytics.AmplitudeHelper
import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.content.BaseContentElementAdapterInterface
import oreilly.queue.content.kotlin.ui.WorkDetailFragmentDirections
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.playlists.Playlist
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.logging.AppLogger
import oreilly.queue.playlists.ExplorePlaylistsAdapter
import oreilly.queue.search.kotlin.SearchScreenName
import oreilly.queue.structured_learning.presentation.popular_course.adapters.PopularCoursePagerAdapter
import oreilly.queue.structured_learning.presentation.popular_course.model.CourseView
import oreilly.queue.structured_learning.presentation.popular_course.view_model.PopularCoursesViewModel
import oreilly.queue.structured_learning.presentation.roles.RoleSelectionFragment
import oreilly.queue.structured_learning.presentation.skills.SkillSelectionFragment
import oreilly.queue.utils.convertVideoContentTypeToCourse
import oreilly.queue.utils.offlineAndNotDownloaded
import oreilly.queue.widget.PagerContainerController

/**
 * Hilt-injected fragment that inflates R.layout.fragment_discover through the generated
 * Hilt_DiscoverFragment base, and serves as the playlist adapter's listener.
 */
@AndroidEntryPoint
class DiscoverFragment : Hilt_DiscoverFragment(R.layout.fragment_discover),
    PagerContainerController, ExplorePlaylistsAdapter.Listener {
    /**
     * Set in onCreateView and read through the binding getter below.
     */
    private var _binding: FragmentDiscoverBinding? = null
    /**
     * The mHas* flags record whether a section has data, so a later failed fetch shows an error
     * only when there is nothing left to display.
     */
    private var mHasTrending = false
    private var mHasExpertPlaylists = false
    private var mHasRecommendations = false
    private var mHasRecentlyAdded = false
    /**
     * Built with this fragment as listener, so a tapped playlist reaches onPlaylistSelected.
     */
    private val mExpertPlaylistsAdapter = ExplorePlaylistsAdapter(this)
    private val discoverViewModel: DiscoverViewModel by viewModels()
    private val popularCoursesViewModel: PopularCoursesViewModel by viewModels()
    /**
     * Assigned anew by setupPopularCoursesAdapter each time the popular courses state emits a
     * non-null list.
     */
    private lateinit var popularCourseAdapter: PopularCoursePagerAdapter


    /**
     * Throws a NullPointerException if read before onCreateView has assigned _binding.
     */
    private val binding get() = _binding!!
    /**
     * The mIsFetching* flags are set when a request starts and cleared on either result or
     * failure; updateSwipeRefreshLayout reads three of them.
     */
    private var mIsFetchingRecommendations = false
    private var mIsFetchingTrending = false
    private var mIsFetchingExpertPlaylists = false
    private var mIsFetchingRecentlyAdded = false
    /**
     * Reacts to connectivity broadcasts only when the offline state actually flips, so repeated
     * broadcasts with the same state cause no extra refresh.
     */
    private val mConnectionChangedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val networkState =
                QueueApplication.from(QueueApplication.instance).networkState
            // Without a network state there is nothing to compare, so the broadcast is ignored.
            if (networkState == null) {
                return
            }
            val isOffline = !networkState.hasConnection()
            if (mIsOffline != isOffline) {
                mIsOffline = isOffline
                updateOfflineState()
                refresh()
            }
        }
    }
    private val mPlaylistFollowStatusChangedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Change in follower count and resulting follow state of the playlist named in the intent
            var followerChange = 0
            // These defaults stand for a follow; only the unfollow action overrides both values.
            var isFollowed = true
            when (intent.action) {
                "oreilly.queue.data.entities.playlists.Playlist:INTENT_FOLLOWED" -> followerChange = 1
                "oreilly.queue.data.entities.playlists.Playlist:INTENT_UNFOLLOWED" -> {
                    isFollowed = false
                    followerChange = -1
                }
            }

            // An intent without an "ID" extra changes nothing; otherwise the adapter updates the
            // playlist with that identifier.
            intent.getStringExtra("ID")?.let {
                mExpertPlaylistsAdapter.updateItemFollowerStatus(it, followerChange, isFollowed)
            }
        }
    }
    /**
     * Set from the application's network state in onViewCreated and kept current by
     * mConnectionChangedReceiver.
     */
    private var mIsOffline = false
    /**
     * Registers on LocalBroadcastManager, so only intents sent through that same manager reach
     * these receivers. The follow receiver is registered twice, once per action, so it receives
     * both follow and unfollow intents.
     */
    private fun attachSubscribers() {
        val manager = LocalBroadcastManager.getInstance(QueueApplication.instance)
        manager.registerReceiver(mConnectionChangedReceiver, IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        manager.registerReceiver(
            mPlaylistFollowStatusChangedReceiver,
            IntentFilter("oreilly.queue.data.entities.playlists.Playlist:INTENT_FOLLOWED")
        )
        manager.registerReceiver(
            mPlaylistFollowStatusChangedReceiver,
            IntentFilter("oreilly.queue.data.entities.playlists.Playlist:INTENT_UNFOLLOWED")
        )
    }

    /**
     * Every fetch* method follows the same pattern: mark the section as fetching, show its
     * spinner, then ask the view model. The answer arrives through the observers that the
     * initiateAndFetch* methods set up. refresh passes false for forceFetch while offline.
     */
    private fun fetchExpertPlaylists(forceFetch: Boolean = true) {
        mIsFetchingExpertPlaylists = true
        binding.expertContainer.showLoading()
        discoverViewModel.fetchExpertPlaylistsContent(forceFetch)
    }

    private fun fetchRecentlyAdded(forceFetch: Boolean = true) {
        binding.recentsPagerContainer.showLoading()
        mIsFetchingRecentlyAdded = true
        discoverViewModel.fetchRecentlyAddedContent(forceFetch)
    }

    /**
     * Runs only for platform subscribers and returns early while a request is already pending. The
     * argument is !mIsOffline, so an offline refresh never asks for fresh recommendations.
     */
    private fun fetchRecommended() {
        if (QueueApplication.instance.user.isPlatformSubscriber()) {
            if (mIsFetchingRecommendations) {
                return
            }
            binding.recommendedPagerContainer.visibility = View.VISIBLE
            binding.recommendedPagerContainer.showLoading()
            mIsFetchingRecommendations = true
            discoverViewModel.getRecommendations(!mIsOffline)
        }
    }

    private fun fetchTrending(forceFetch: Boolean = true) {
        binding.trendingPagerContainer.showLoading()
        mIsFetchingTrending = true
        discoverViewModel.fetchTrendingContent(forceFetch)
    }

    private fun handleStructureLearningSection() {
        // The find-courses cards open the skill and the role selection sheets.
        binding.structuredLearningRole.layoutBuildYourSkill.root.setOnClickListener {
            SkillSelectionFragment.newInstance().show(childFragmentManager, "SkillSelectionFragment")
        }
        binding.structuredLearningRole.layoutRole.root.setOnClickListener {
            RoleSelectionFragment.newInstance().show(childFragmentManager, "RoleSelectionFragment")
        }
        // The legacy videos are put into the application data store under "POPULAR_COURSES_KEY"
        // before navigating to the popular course details screen.
        binding.tvSeeAll.setOnClickListener {
            popularCoursesViewModel.trackClickEventSeeAll()
            QueueApplication.instance.let {
                it.dataStore.put("POPULAR_COURSES_KEY",  popularCoursesViewModel.legacyVideos)
            }
            val action = DiscoverFragmentDirections.actionDiscoverToPopularCourseDetailsFragment()
            findNavController().navigate(action)
        }

        // The container is hidden when courses is null or empty. The adapter is rebuilt only for a
        // non-null list, so an empty list hides the section but still replaces the adapter.
        popularCoursesViewModel.uiState.observe(viewLifecycleOwner) { state ->
            binding.containerPopularCourse.isVisible = !state.courses.isNullOrEmpty()

            state.courses?.let {
                setupPopularCoursesAdapter(it)
            }
        }
    }

    /**
     * Each of these three getters is derived from the four mHas* flags; hasNoContent is exactly
     * the negation of hasSomeContent.
     */
    private val hasAllContent: Boolean
        get() = mHasRecentlyAdded && mHasTrending && mHasExpertPlaylists && mHasRecommendations

    private val hasNoContent: Boolean
        get() = !(mHasRecentlyAdded || mHasTrending || mHasExpertPlaylists || mHasRecommendations)

    private val hasSomeContent: Boolean
        get() = mHasRecentlyAdded || mHasTrending || mHasExpertPlaylists || mHasRecommendations

    /**
     * The observers are attached before the first fetch, so its result has somewhere to go. The
     * error observer ignores the message text.
     */
    private fun initiateAndFetchExpertPlaylists() {
        discoverViewModel.expertPlaylistsContent.observe(
            viewLifecycleOwner
        ) { result: List<Playlist>? ->
            onExpertPlaylistsFetched(result)
        }
        discoverViewModel.errorExpertPlaylists.observe(viewLifecycleOwner) { result: String? -> onFailedToFetchExpertPlaylists() }
        binding.expertRecyclerView.layoutManager = LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        binding.expertRecyclerView.adapter = mExpertPlaylistsAdapter
        fetchExpertPlaylists()
    }

    private fun initiateAndFetchRecentlyAdded() {
        // Each pager gets its spacing and click listener before any cells are added to it.
        preparePager(binding.centerscalingpagerRecents)
        discoverViewModel.recentlyAddedContent.observe(
            viewLifecycleOwner
        ) { result: List<ContentElement?>? ->
            onRecentReadComplete(
                result
            )
        }
        discoverViewModel.errorRecentlyAdded.observe(viewLifecycleOwner) { result: String? -> onFailedToFetchRecentlyAddedResults() }
        fetchRecentlyAdded()
    }

    private fun initiateAndFetchRecommended() {
        // These observers are tied to viewLifecycleOwner, so they stop when this fragment's view
        // is destroyed.
        discoverViewModel.recommendations?.observe(viewLifecycleOwner) { result: List<ContentElement> ->
            mHasRecommendations = result.isNotEmpty()
            // Only the first 10 recommendations are shown; with 25 results, items 0 through 9 are
            // passed on. mHasRecommendations is computed from the full list before it is cut down.
            val reducedRecommendations = if (result.size > 10) {
                result.subList(0, 10)
            } else {
                result
            }
            onRecommendedResultsReceived(reducedRecommendations)
        }
        discoverViewModel.errorRecommendations?.observe(viewLifecycleOwner) {
            // Only errors that pass Strings.validate reach the failure handler. Inside that
            // handler the same check sends them to the "no recommendations" message. The view
            // model posts a null error after a failed fetch as well: that one ends the fetch, so
            // the spinner stops and the next refresh asks again.
            if (Strings.validate(it)) {
                onFailedToFetchRecommendedResults(it!!)
            } else if (mIsFetchingRecommendations) {
                onFailedToFetchRecommendedResults("")
            }
        }
        // The view model's loading state shows or hides this section's spinner on its own,
        // independently of fetchRecommended.
        discoverViewModel.loadingRecommendations?.observe(viewLifecycleOwner) {
            if (it) {
                binding.recommendedPagerContainer.showLoading()
            } else {
                binding.recommendedPagerContainer.hideLoading()
            }
        }
        preparePager(binding.centerscalingpagerRecommended)
        // The first request does not force a network call, unlike the other sections' first
        // fetches.
        discoverViewModel.getRecommendations(false)
    }

    private fun initiateAndFetchTrending() {
        preparePager(binding.centerscalingpagerTrending)
        discoverViewModel.trendingContent.observe(
            viewLifecycleOwner
        ) { result: List<ContentElement?>? ->
            onTrendingReadComplete(
                result
            )
        }
        discoverViewModel.errorTrending.observe(viewLifecycleOwner) { result: String? -> onFailedToFetchTrendingResults() }
        fetchTrending()
    }

    /**
     * Public so preparePager's item listener can call it. The cell's tag must hold the
     * ContentElement put there by populatePagerWithWorks. An unsupported format or offline content
     * that is not downloaded shows a dialog and stops here. Otherwise the detail view opens and
     * two analytics events are recorded; both report video formats converted to the course type
     * according to the element's video classification.
     */
    fun onCellClick(cell: View, index: Int) {
        updateSwipeRefreshLayout()
        val dialogProvider = QueueApplication.from(requireContext()).dialogProvider
        val element = cell.tag as ContentElement
        if (!element.isSupportedFormat) {
            dialogProvider.showUnsupportedContentDialog(requireActivity(), element.format)
            return
        }
        if (element.offlineAndNotDownloaded(requireActivity())) {
            dialogProvider.showOfflineContentDialog()
            return
        }
        BaseContentElementAdapterInterface.decorateDetailViewForContentElement(
            requireActivity(),
            element,
            null,
            findNavController()
        )
        AnalyticsEvent.Builder()
            .addEventName("Click Content Card")
            .addAttribute("titleId", element.identifier)
            .addAttribute("title", element.title)
            .addAttribute(
                "contentType",
                AmplitudeHelper.getAmplitudeFormat(
                    element.format.convertVideoContentTypeToCourse(element.videoClassification)
                )
            )
            .build()
            .recordAmplitudeEvent(activity)
        AnalyticsEvent.Builder()
            .addEventName("View Content Title")
            .addAttribute("titleId", element.identifier)
            .addAttribute("title", element.title)
            .addAttribute(
                "contentType",
                AmplitudeHelper.getAmplitudeFormat(
                    element.format.convertVideoContentTypeToCourse(element.videoClassification)
                )
            )
            .addAttribute("page", "discover")
            .build()
            .recordAmplitudeEvent(activity)
    }

    /**
     * A null result is ignored and leaves the spinner running. A non-null list, even an empty one,
     * counts as content for mHasExpertPlaylists.
     */
    private fun onExpertPlaylistsFetched(result: List<Playlist>?) {
        if (result == null) {
            return
        }
        AppLogger.d("1037", "expert playlists read complete")
        mHasExpertPlaylists = true
        binding.expertContainer.hideLoading()
        mIsFetchingExpertPlaylists = false
        mExpertPlaylistsAdapter.playlists = result
        updateSwipeRefreshLayout()
    }

    /**
     * The failure handlers keep previously shown items and show the error view only when the
     * section never had data.
     */
    private fun onFailedToFetchExpertPlaylists() {
        AppLogger.e(this, "Failed to fetch expert playlists")
        mIsFetchingExpertPlaylists = false
        binding.expertContainer.hideLoading()
        if (!mHasExpertPlaylists) {
            binding.expertContainer.showError()
        }
    }

    private fun onFailedToFetchRecentlyAddedResults() {
        AppLogger.e(this, "Failed to fetch recently added results")
        mIsFetchingRecentlyAdded = false
        updateSwipeRefreshLayout()
        binding.recentsPagerContainer.hideLoading()
        if (!mHasRecentlyAdded) {
            binding.recentsPagerContainer.showError()
        }
    }

    /**
     * Messages that pass Strings.validate are shown as the "no recommendations" text. Any other
     * message is logged, and the generic error appears only when no recommendations have been
     * shown yet.
     */
    private fun onFailedToFetchRecommendedResults(errorMessage: String) {
        mIsFetchingRecommendations = false
        updateSwipeRefreshLayout()
        binding.recommendedPagerContainer.hideLoading()
        if (Strings.validate(errorMessage)) {
            val emptyMessage = getString(R.string.discover_no_recommendations)
            binding.recommendedPagerContainer.showCustomError(emptyMessage)
        } else {
            AppLogger.e(errorMessage)
            if (!mHasRecommendations) {
                binding.recommendedPagerContainer.showError()
            }
        }
    }

    private fun onFailedToFetchTrendingResults() {
        AppLogger.e(this, "Failed to fetch trending results")
        mIsFetchingTrending = false
        binding.trendingPagerContainer.hideLoading()
        updateSwipeRefreshLayout()
        if (!mHasTrending) {
            binding.trendingPagerContainer.showError()
        }
    }

    /**
     * Like the trending and failure paths, this calls updateSwipeRefreshLayout once recently
     * added has finished.
     */
    private fun onRecentReadComplete(result: List<ContentElement?>?) {
        // A null result returns before hideLoading, so the spinner keeps running until a list or
        // an error arrives.
        if (result == null) {
            return
        }
        binding.recentsPagerContainer.hideLoading()
        // Unlike trending and expert playlists, an empty list here leaves mHasRecentlyAdded false.
        mHasRecentlyAdded = result.isNotEmpty()
        mIsFetchingRecentlyAdded = false
        updateSwipeRefreshLayout()
        populatePagerWithWorks(binding.centerscalingpagerRecents, result)
    }

    /**
     * The container is made visible here as well as in fetchRecommended. Results from the
     * getRecommendations calls in onResume and refresh, which skip the subscriber check, therefore
     * also show the section.
     */
    private fun onRecommendedResultsReceived(titles: List<ContentElement?>) {
        mIsFetchingRecommendations = false
        updateSwipeRefreshLayout()
        populatePagerWithWorks(binding.centerscalingpagerRecommended, titles)
        binding.recommendedPagerContainer.visibility = View.VISIBLE
        binding.recommendedPagerContainer.hideLoading()
    }

    /**
     * Bound to the tap-to-retry text in onViewCreated, and re-runs the full refresh.
     */
    private fun onTapRetry(v: View) {
        refresh()
    }

    private fun onTrendingReadComplete(result: List<ContentElement?>?) {
        AppLogger.d("1037", "trending read complete")
        if (result == null) {
            return
        }
        AppLogger.d("1037", "read trending, got back " + result.size)
        // Set even when the list is empty, so an empty trending result still counts as content.
        mHasTrending = true
        binding.trendingPagerContainer.hideLoading()
        mIsFetchingTrending = false
        updateSwipeRefreshLayout()
        populatePagerWithWorks(binding.centerscalingpagerTrending, result)
    }

    private fun populatePagerWithWorks(
        pager: CenterScalingPager?,
        titles: List<ContentElement?>
    ) {
        titles.toMutableList().removeAll(setOf(null))
        // Cells are filled in the order resortTitles returns, which is not the original order.
        val sortedTitles = resortTitles(titles)
        // An activeIndex of -1 is replaced by the middle index, which is the slot where
        // resortTitles put the first title. With five titles that index is 2.
        if (pager != null && pager.activeIndex == -1) {
            pager.activeIndex = sortedTitles.size / 2
        }
        val inflater = LayoutInflater.from(QueueApplication.instance.applicationContext)
        // Cells are reused by position. A cell is inflated and attached to the pager only when the
        // pager has no child at index i yet, so later refreshes rebind the existing cells.
        for (i in sortedTitles.indices) {
            val current = sortedTitles[i]
            // A null title leaves its cell at that position unbound.
            if (current == null) {
                continue
            }
            AppLogger.d("1037", "current id is " + current.identifier)
            while (pager != null && pager.childCount <= i) {
                inflater.inflate(R.layout.cell_horizontal_pager, pager, true)
                val newChild = pager.getChildAt(i) ?: continue
                newChild.tag = current
            }
            val contentContainer: View? = pager?.getChildAt(i)
            if (contentContainer == null) {
                continue
            }
            AppLogger.d("bugfix", activity.toString())
            // Binding is skipped while the fragment has no activity, since the offline check needs
            // one.
            activity?.let { safeActivity ->
                contentContainer.alpha = if (current.offlineAndNotDownloaded(
                        safeActivity
                    )) 0.4f else 1f
                contentContainer.tag = current
                val imageView = contentContainer
                    .findViewById<ImageView>(R.id.imageview_discoverscreen_cover)!!
                val coverImageUri = current.coverImageUri
                val imageLoader = Coil.imageLoader(imageView.context)
                val request = ImageRequest.Builder(imageView.context)
                    .data(coverImageUri)
                    .target(imageView)
                    .target(object : Target {
                        override fun onStart(placeholder: Drawable?) {
                            imageView.setImageResource(R.drawable.offline_image)
                        }

                        // Once the cover is loaded, the progress ellipsis is hidden and the cell
                        // width changes to WRAP_CONTENT, so the cell takes the width of the image.
                        override fun onSuccess(result: Drawable) {
                            imageView.setImageDrawable(result)
                            contentContainer.findViewById<View>(R.id.progressellipsis_discoverscreen_cover).visibility =
                                View.GONE
                            contentContainer.layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT
                            contentContainer.requestLayout()
                        }

                        override fun onError(error: Drawable?) {}
                    }).build()
                imageLoader.enqueue(request)
            }
        }
    }

    /**
     * Spacing is 30 dp, converted through a pixels-per-dp value that is truncated to an Int. At
     * density 3.0 this gives 90 px; at 2.625 it truncates to 2 and gives 60 px.
     */
    private fun preparePager(pager: CenterScalingPager?) {
        val pixel = 1
        val pixels_per_dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pixel.toFloat(), requireActivity().resources.displayMetrics).toInt()
        pager?.activeElevation = requireActivity().resources.getDimensionPixelSize(R.dimen.baseline_half)
        pager?.viscosity = 0.25f
        pager?.spacing = (30 * pixels_per_dp).toInt()
        // The selected view is stored in the pager's tag before it is forwarded to onCellClick.
        pager?.onItemSelectedListener = object : CenterScalingPager.OnItemSelectedListener {
            override fun onItemSelected(
                view: View?,
                position: Int
            ) {
                if (pager != null) {
                    pager.tag = view
                }
                onCellClick(view!!, position)
            }
        }
    }

    /**
     * Online, the popular courses and all four sections are fetched with force. Offline, the four
     * sections are read without force, recommendations are requested directly (skipping the
     * subscriber check and the loading flag), and popular courses are not fetched.
     */
    private fun refresh() {
        AppLogger.d("DiscoverViewController", "refreshing discover screen")
        if (!mIsOffline) {
            popularCoursesViewModel.fetchPopularCourses()
            fetchTrending()
            fetchExpertPlaylists()
            fetchRecommended()
            fetchRecentlyAdded()
        } else {
            fetchTrending(false)
            fetchExpertPlaylists(false)
            discoverViewModel.getRecommendations(false)
            fetchRecentlyAdded(false)
        }
    }

    // Places the titles alternately left and right of the middle, so the first one ends up centered
    private fun resortTitles(titles: List<ContentElement?>): List<ContentElement?> {
        // Worked example with five titles t0 to t4: the slots filled in turn are 2, 1, 3, 0 and 4,
        // giving [t3, t1, t0, t2, t4]. With four titles the result is [t3, t1, t0, t2]. An empty
        // list returns an empty list.
        val count = titles.size
        var aligned = count / 2
        var offset = 1
        val aligned_array = arrayOfNulls<ContentElement>(count)
        for (i in 0 until count) {
            aligned_array[aligned] = titles[i]
            if (i % 2 == 0) {
                aligned -= offset
            } else {
                aligned += offset
            }
            offset++
        }
        return listOf(*aligned_array)
    }

    fun showAllTrending(v: View?) {
        showSearchFragment(SearchScreenName.TRENDING)
    }

    fun showAllRecents(v: View?) {
        showSearchFragment(SearchScreenName.RECENTLY_ADDED)
    }

    /**
     * Opens the recommendations screen through the global action and records a "See All
     * Recommendations" event.
     */
    fun showAllRecommended(v: View?) {
        val action = MainNavigationDirections.actionGlobalRecommendationsFragment()
        findNavController().navigate(action)
        val event = AnalyticsEvent.Builder().addEventName("See All Recommendations").build()
        event.recordAmplitudeEvent(requireActivity())
    }

    private fun setupPopularCoursesAdapter(courses: List<CourseView>) {
        // Tapping a course records the click and then opens the work detail screen for its ourn
        // with the format "video".
        popularCourseAdapter = PopularCoursePagerAdapter(
            onClickListener = { course ->
                popularCoursesViewModel.trackClickEventOnPopularCourses(course)
                val action = WorkDetailFragmentDirections.actionGlobalWorkDetailFragment(
                    ourn = course.ourn,
                    format = "video"
                )
                findNavController().navigate(action)
            }
        )

        binding.rvPopularCourses.apply {
            adapter = popularCourseAdapter
            layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        }

        popularCourseAdapter.courses = courses
    }

    fun showExpertPlaylists(v: View?) {
        showSearchFragment(SearchScreenName.EXPERT)
    }

    /**
     * The refresh* handlers re-fetch one section with force, without touching the other sections
     * or the offline flag.
     */
    fun refreshTrending(v: View?) {
        fetchTrending()
    }

    fun refreshRecents(v: View?) {
        fetchRecentlyAdded()
    }

    fun refreshExpertPlaylists(v: View?) {
        fetchExpertPlaylists()
    }

    /**
     * The action is given a null first argument and the SearchScreenName that selects which list
     * the search screen shows.
     */
    private fun showSearchFragment(screen: SearchScreenName) {
        val action = DiscoverFragmentDirections.actionDiscoverToSearchNavigation(null, screen)
        findNavController().navigate(action)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDiscoverBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onPlaylistSelected(playlist: Playlist) {
        findNavController().navigate(
            DiscoverFragmentDirections.actionDiscoverToPlaylistDetailFragment(
                playlist.identifier
            )
        )
    }

    /**
     * Asks for recommendations without force every time the fragment resumes, including the first
     * resume after onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        AppLogger.d("bugfix", "resuming")
        discoverViewModel.getRecommendations(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.textviewTapToRetry.setOnClickListener { v: View -> onTapRetry(v) }
        // Popular courses are fetched here directly. The observer that shows them is attached in
        // handleStructureLearningSection on the next line.
        popularCoursesViewModel.fetchPopularCourses()
        handleStructureLearningSection()
        // Each section container gets this fragment as its tag.
        binding.trendingPagerContainer.tag = this
        binding.expertContainer.tag = this
        binding.recommendedPagerContainer.tag = this
        binding.recentsPagerContainer.tag = this
        // All four sections start fetching before mIsOffline is read below, so these first
        // requests use the default force flags.
        initiateAndFetchTrending()
        initiateAndFetchExpertPlaylists()
        initiateAndFetchRecommended()
        initiateAndFetchRecentlyAdded()
        binding.swiperefreshlayoutDiscover.setOnRefreshListener { refresh() }
        binding.swiperefreshlayoutDiscover.setProgressBackgroundColorSchemeResource(R.color.colorSurface)
        binding.swiperefreshlayoutDiscover.setColorSchemeResources(R.color.colorOnSurface)
        val networkState = QueueApplication.from(requireActivity()).networkState
        networkState?.let {
            mIsOffline = !networkState.hasConnection()
        }
        // Receivers are registered with the view's lifecycle and unregistered in onDestroyView, so
        // each new view registers them once again.
        attachSubscribers()
    }

    override fun onDestroyView() {
        // Unregistering before super.onDestroyView stops broadcasts from touching views that are
        // being torn down.
        val manager = LocalBroadcastManager.getInstance(QueueApplication.instance)
        manager.unregisterReceiver(mConnectionChangedReceiver)
        manager.unregisterReceiver(mPlaylistFollowStatusChangedReceiver)
        super.onDestroyView()
    }

    private fun updateSwipeRefreshLayout() {
        // The spinner stops only when trending, recommendations and recently added have all
        // finished; the expert playlists flag is not part of this check.
        if (!mIsFetchingTrending && !mIsFetchingRecommendations && !mIsFetchingRecentlyAdded) {
            binding.swiperefreshlayoutDiscover.isRefreshing = false
        }
    }

    private fun updateOfflineState() {
        // Offline, the empty layout replaces the sections only when no section has content. If
        // trending alone has loaded, the online layout stays visible.
        if (!mIsOffline) {
            binding.linearlayoutEmptyDiscover.visibility = View.GONE
            binding.linearlayoutDiscoverOnline.visibility = View.VISIBLE
        } else {
            if (!hasAllContent && !hasSomeContent) {
                binding.linearlayoutEmptyDiscover.visibility = View.VISIBLE
                binding.linearlayoutDiscoverOnline.visibility = View.GONE
            } else {
                binding.linearlayoutEmptyDiscover.visibility = View.GONE
                binding.linearlayoutDiscoverOnline.visibility = View.VISIBLE
            }
        }
    }

    companion object {
        /**
         * Returns a new fragment with no arguments.
         */
        fun newInstance(): DiscoverFragment {
            return DiscoverFragment()
        }
    }
}
