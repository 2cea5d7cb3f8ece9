/*
 * Shows a live event's upcoming session dates in a RecyclerView, using a view model shared at
 * activity scope and a parent fragment that must implement the click listener. The parent receives
 * sign-up clicks and swipe state through that listener. Lists reach the adapter in two ways:
 * onResume reads the view model's stored date lists directly, and the uiState flow replaces the
 * adapter when the incoming list differs. Registered dates always take precedence over
 * unregistered ones. The sign-up button depends on the first item's status, and the divider
 * decoration is used only for the registered list.
 */
package oreilly.queue.lots.lot_detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.R
import com.quadalor.queue.databinding.ViewHolderLiveEventDetailUpcomingDateBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import oreilly.queue.lots.domain.model.LiveEventDetailClickListener
import oreilly.queue.lots.domain.model.LiveEventDetailUpcomingInfoModel
import oreilly.queue.utils.LineItemDecoratorWithoutLastItem

class LiveEventDetailUpcomingDateFragment : Fragment() {

    /**
     * Lazy, so one instance is reused: removeItemDecoration can only detach it if it is the same
     * object that was added. It needs a context and resources, so it is first touched no earlier
     * than attach.
     */
    private val liveEventDetailUpcomingDateLineDecorator by lazy {
        LineItemDecoratorWithoutLastItem(
            requireContext(),
            0,
            resources.getDimension(R.dimen.smallDividerThickness).toInt(),
            R.color.colorDividerColor
        )
    }
    /**
     * Assigned in onCreateView; reading binding before that throws.
     */
    private var _binding: ViewHolderLiveEventDetailUpcomingDateBinding? = null
    /**
     * Replaced by a new instance on every rebuild rather than updated in place; initializeViews
     * creates the first one so that handleUiState can read currentList.
     */
    private lateinit var liveEventDetailUpcomingDateAdapter: LiveEventDetailUpcomingDateAdapter
    /**
     * Non-null only between onAttach and onDetach; adapter creation force-unwraps it.
     */
    private var liveEventDetailClickListener: LiveEventDetailClickListener? = null
    private val viewModel: LiveEventDetailViewModel by activityViewModels()

    private inline val binding
        get() = _binding!!

    private fun addItemDecoration() {
        binding.liveEventUpcomingEventDateRecyclerView.addItemDecoration(liveEventDetailUpcomingDateLineDecorator)
    }

    /**
     * Throws if called while the listener is null, such as after onDetach.
     */
    private fun createLiveEventDetailUpcomingEventDateAdapter() {
        liveEventDetailUpcomingDateAdapter = LiveEventDetailUpcomingDateAdapter(
            liveEventDetailClickListener!!,
            resources.getBoolean(R.bool.is_tablet)
        )
    }

    /**
     * Other event types are ignored by this view.
     */
    private fun handleLiveEventDetailEvent(newEvent: LiveEventDetailEvent) {
        if (newEvent == LiveEventDetailEvent.SessionRegistered) {
            liveEventDetailUpcomingDateAdapter.updateSelectedPosition()
        }
    }

    private fun handleUiState(newUiState: LiveEventDetailUiState) {
        // A null display model, or one whose two lists are both empty, leaves the screen
        // unchanged.
        newUiState.listEventDetailDisplayModel?.let { listEventDetailDisplayModel ->
            when {
                listEventDetailDisplayModel.upcomingRegisteredEvent.isNotEmpty() -> {
                    // Only rebuild the list when its content has changed
                    if (liveEventDetailUpcomingDateAdapter.currentList.hashCode() != listEventDetailDisplayModel.upcomingRegisteredEvent.hashCode()) {
                        createLiveEventDetailUpcomingEventDateAdapter()
                        val recyclerView = binding.liveEventUpcomingEventDateRecyclerView
                        recyclerView.adapter = liveEventDetailUpcomingDateAdapter
                        // The flag comes from the view model's unregistered dates, not from this
                        // UI state.
                        liveEventDetailUpcomingDateAdapter.updateShouldDisplayLastItemDivider(viewModel.upcomingUnRegisteredDate.isNotEmpty())
                        liveEventDetailUpcomingDateAdapter.submitList(listEventDetailDisplayModel.upcomingRegisteredEvent)
                        shouldDisplaySignUpButton(listEventDetailDisplayModel.upcomingRegisteredEvent.first())
                        // Removing before adding keeps the decorator attached at most once;
                        // RecyclerView would otherwise keep a duplicate entry.
                        removeItemDecoration()
                        addItemDecoration()
                        binding.liveEventUpcomingTitleTextView.visibility = View.GONE
                    }
                }
                listEventDetailDisplayModel.upcomingUnregisteredEvent.isNotEmpty() -> {
                    // Same hash check as above. For example, if [A, B] is already shown and [A, B]
                    // arrives again, the hashes match and nothing is rebuilt.
                    if (liveEventDetailUpcomingDateAdapter.currentList.hashCode() != listEventDetailDisplayModel.upcomingUnregisteredEvent.hashCode()) {
                        createLiveEventDetailUpcomingEventDateAdapter()
                        val recyclerView = binding.liveEventUpcomingEventDateRecyclerView
                        recyclerView.adapter = liveEventDetailUpcomingDateAdapter
                        liveEventDetailUpcomingDateAdapter.submitList(listEventDetailDisplayModel.upcomingUnregisteredEvent)
                        shouldDisplaySignUpButton(listEventDetailDisplayModel.upcomingUnregisteredEvent.first())
                        // The unregistered list is shown without the divider decoration but with a
                        // title taken from the view model.
                        removeItemDecoration()
                        binding.liveEventUpcomingTitleTextView.apply {
                            visibility = View.VISIBLE
                            text = resources.getText(
                                viewModel.getUpcomingTitle()
                            )
                        }
                    }
                }
            }
        }
    }

    private fun initializeObservables() {
        // Both flows are collected only while the fragment is at least STARTED, and collection
        // restarts when it returns to that state.
        viewModel.uiState
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach(::handleUiState)
            .launchIn(lifecycleScope)

        viewModel.liveEventDetailEvent
            .flowWithLifecycle(lifecycle, Lifecycle.State.STARTED)
            .onEach(::handleLiveEventDetailEvent)
            .launchIn(lifecycleScope)
    }

    private fun initializeViews() {
        binding.apply {
            createLiveEventDetailUpcomingEventDateAdapter()
            liveEventUpcomingSignupButton.setOnClickListener {
                // The selection is read at click time, so it comes from whichever adapter is
                // current.
                liveEventDetailClickListener?.onSignUpButtonClick(liveEventDetailUpcomingDateAdapter.selectedItemOurn)
            }
            liveEventUpcomingEventDateRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // True only while the user drags; the idle and settling states report false.
                    val userIsSwiping = newState == RecyclerView.SCROLL_STATE_DRAGGING
                    liveEventDetailClickListener?.onRecyclerViewSwipe(userIsSwiping)
                }
            })
        }
    }

    private fun removeItemDecoration() {
        binding.liveEventUpcomingEventDateRecyclerView.removeItemDecoration(liveEventDetailUpcomingDateLineDecorator)
    }

    private fun shouldDisplaySignUpButton(sessionInfo: LiveEventDetailUpcomingInfoModel?) {
        // A null item, or any status other than "unregistered", hides the button.
        val shouldDisplayButton = when (sessionInfo?.status) {
            "unregistered" -> true
            else -> false
        }
        binding.liveEventUpcomingSignupButton.visibility = if (shouldDisplayButton) View.VISIBLE else View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must be a parent fragment that implements the listener; any other host fails
        // here during attach.
        liveEventDetailClickListener = parentFragment as? LiveEventDetailClickListener
            ?: throw KotlinNullPointerException("liveEventDetailClickListener has not been initialized")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ViewHolderLiveEventDetailUpcomingDateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDetach() {
        super.onDetach()
        liveEventDetailClickListener = null
    }

    /**
     * Rebuilds the adapter from the view model's stored lists on every resume, with the same
     * registered-first precedence as handleUiState. Unlike handleUiState, it does not set the
     * title text.
     */
    override fun onResume() {
        super.onResume()
        createLiveEventDetailUpcomingEventDateAdapter()
        val recyclerView = binding.liveEventUpcomingEventDateRecyclerView
        recyclerView.adapter = liveEventDetailUpcomingDateAdapter
        val upcomingRegisteredDate = viewModel.upcomingRegisteredDate
        if (upcomingRegisteredDate.isNotEmpty()) {
            liveEventDetailUpcomingDateAdapter.submitList(upcomingRegisteredDate)
            shouldDisplaySignUpButton(upcomingRegisteredDate.first())
            binding.liveEventUpcomingTitleTextView.visibility = View.GONE
            removeItemDecoration()
            addItemDecoration()
            binding.root.requestLayout()
            // The early return keeps the unregistered branch from overwriting the registered list.
            return
        }
        val upcomingUnRegisteredDate = viewModel.upcomingUnRegisteredDate
        if (upcomingUnRegisteredDate.isNotEmpty()) {
            liveEventDetailUpcomingDateAdapter.submitList(upcomingUnRegisteredDate)
            shouldDisplaySignUpButton(upcomingUnRegisteredDate.first())
            removeItemDecoration()
            binding.liveEventUpcomingTitleTextView.visibility = View.VISIBLE
            binding.root.requestLayout()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Views are set up before observers so that an adapter already exists when the first state
        // arrives.
        initializeViews()
        initializeObservables()
    }
}
