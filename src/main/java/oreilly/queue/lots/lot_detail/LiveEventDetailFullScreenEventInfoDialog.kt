/*
 * A full-screen dialog fragment that shows an event's details either as styled HTML in a WebView
 * or as a list of instructors. Which one it shows depends on whether the view model's UI state has
 * non-empty info text. The two factories store a title plus either the info string or a
 * JSON-encoded instructor list as arguments. The binding exists between onCreateView and
 * onDestroyView. onViewCreated wires listeners and the adapter before it starts collecting state.
 */
package oreilly.queue.lots.lot_detail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.appbar.AppBarLayout
import com.quadalor.queue.R
import com.quadalor.queue.databinding.FragmentLiveEventDetailEventInfoBinding
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import okhttp3.internal.toHexString
import oreilly.queue.lots.data.remote.dto.LiveEventPresenterDto
import oreilly.queue.search.kotlin.SearchScreenName
import oreilly.queue.utils.Ui
import oreilly.queue.utils.customtabs.CustomTabActivityHelper

@AndroidEntryPoint
class LiveEventDetailFullScreenEventInfoDialog : Hilt_LiveEventDetailFullScreenEventInfoDialog() {

    /**
     * Backing field that holds a value only while the view exists; it is set in onCreateView and
     * cleared when the view or fragment is destroyed.
     */
    private var _binding: FragmentLiveEventDetailEventInfoBinding? = null

    /**
     * Throws if read outside the view's lifetime, so only view callbacks and state handling may
     * use it.
     */
    private val binding: FragmentLiveEventDetailEventInfoBinding
        get() = _binding!!

    private val viewModel: LiveEventDetailEventInfoViewModel by viewModels()
    /**
     * Created once per fragment instance, so the same adapter is reattached if the view is
     * recreated.
     */
    private val liveEventDetailInstructorAdapter = LiveEventDetailInstructorAdapter(1)

    /**
     * Renders one state; the title goes to both the header text and the toolbar.
     */
    private fun handleState(uiState: LiveEventDetailEventInfoFullScreenUiState) = binding.run {
        liveEventDetailFragmentEventInfoTitleTextView.text = uiState.title
        liveEventDetailEventInfoFragmentToolbar.title = uiState.title

        if (!uiState.info.isNullOrEmpty()) {
            // getColor returns an ARGB int, and toHexString then substring(2) drops the two alpha
            // digits; for example, opaque 0xFF1A2B3C becomes "1a2b3c" for the format string.
            val info = liveEventDetailFullScreenEventInfoWebView.resources.getString(R.string.le_full_screen_info,
                liveEventDetailFullScreenEventInfoWebView.resources
                    .getColor(R.color.colorPrimaryLabel, null)
                    .toHexString().substring(2),
                liveEventDetailFullScreenEventInfoWebView.resources
                    .getColor(R.color.colorOnPrimary, null)
                    .toHexString().substring(2),
                uiState.info
            )

            liveEventDetailFullScreenEventInfoWebView.apply {
                // Loads the HTML with an empty base URL and no history URL.
                loadDataWithBaseURL("", info, "text/html", "utf-8", null)
                visibility = View.VISIBLE

                // Set webview background color to transparent
                setBackgroundColor(Color.TRANSPARENT)
            }

            // Exactly one of the WebView and the instructor list is visible after each state.
            liveEventDetailEventInfoFragmentInfoRecyclerView.visibility = View.GONE
        } else {
            liveEventDetailEventInfoFragmentInfoRecyclerView.visibility = View.VISIBLE
            liveEventDetailFullScreenEventInfoWebView.visibility = View.GONE

            // A null instructor list is submitted as empty, which clears the adapter.
            liveEventDetailInstructorAdapter.submitList(uiState.instructor.orEmpty())
        }
    }

    private fun initializeObservables() {
        // Collects only while the lifecycle is at least STARTED, in the fragment's lifecycleScope,
        // so each new state calls handleState on the main lifecycle.
        viewModel.uiState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach(::handleState)
            .launchIn(lifecycleScope)
    }

    private fun initializeView() = binding.run {
        liveEventDetailEventInfoFragmentToolbar.setNavigationOnClickListener {
            dialog?.dismiss()
        }

        // Recomputes the toolbar title color on every offset change from the total scroll range
        // and the current offset, starting from colorOnSurface.
        liveEventDetailEventInfoFragmentAppBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout, verticalOffset ->
            liveEventDetailEventInfoFragmentToolbar.setTitleTextColor(
                Ui.calculateColorAlphaOffset(
                    appBarLayout.totalScrollRange,
                    verticalOffset,
                    ContextCompat.getColor(
                        liveEventDetailEventInfoFragmentAppBarLayout.context,
                        R.color.colorOnSurface
                    )
                )
            )
        })

        liveEventDetailEventInfoFragmentInfoRecyclerView.adapter = liveEventDetailInstructorAdapter

        liveEventDetailInstructorAdapter.onInstructorLinkClick = { link ->
            context?.let {
                CustomTabActivityHelper.launchCustomTabOrBrowserActivity(it, link, "")
            }
        }

        // Navigates with an action from LiveEventDetailFragmentDirections, passing the instructor
        // name as the search query.
        liveEventDetailInstructorAdapter.onSearchInstructorClick = { instructorName ->
            findNavController().navigate(
                LiveEventDetailFragmentDirections.actionLiveEventDetailFragmentToSearchFragment(
                    instructorName,
                    SearchScreenName.SEARCH
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Not attached to the container here; the fragment adds the root view itself.
        _binding = FragmentLiveEventDetailEventInfoBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // Also cleared in onDestroyView; setting it to null twice is harmless.
        _binding = null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists by onStart, so the slide animation style is applied here.
        dialog?.window?.setWindowAnimations(R.style.DialogAnimationSlideLeftAndRight)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter and listeners must be in place before collection starts so the first state
        // reaches an attached adapter.
        initializeView()
        initializeObservables()
    }

    /**
     * Gives the dialog its full-screen theme.
     */
    override fun getTheme(): Int = R.style.OrmTheme_FullScreen_Dialog

    companion object {
        @JvmStatic
        fun newInstance(title: String, info: String) =
            LiveEventDetailFullScreenEventInfoDialog().apply {
                arguments = bundleOf(
                    "liveEventDetailEventInfoFullScreenTitle" to title,
                    "liveEventDetailEventInfoFullScreenInfo" to info
                )
            }

        @JvmStatic
        fun newInstance(title: String, instructorInfo: List<LiveEventPresenterDto>) =
            LiveEventDetailFullScreenEventInfoDialog().apply {
                // The instructor list is encoded to a JSON string with kotlinx.serialization, so
                // it travels as a plain String argument.
                arguments = bundleOf(
                    "liveEventDetailEventInfoFullScreenTitle" to title,
                    "liveEventDetailEventInfoInstructorInfo" to Json.encodeToString(
                        instructorInfo)
                )
            }
    }
}
