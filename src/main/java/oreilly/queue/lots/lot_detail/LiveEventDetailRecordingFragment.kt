/*
 * Shows a live event's recordings in a list, hosted inside a parent fragment that must implement
 * LiveEventDetailClickListener. onAttach takes that listener from the parent. The lazily built
 * adapter uses the listener and a tablet flag from resources. onViewCreated first attaches the
 * adapter and then starts collecting the activity-scoped view model's uiState, so each new state
 * replaces the list. The listener must be set before the adapter is first read, which the
 * onAttach-then-onViewCreated order ensures.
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
import com.quadalor.queue.R
import com.quadalor.queue.databinding.ViewHolderLiveEventDetailRecordingBinding
import kotlin.KotlinNullPointerException
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import oreilly.queue.lots.domain.model.LiveEventDetailClickListener

class LiveEventDetailRecordingFragment : Fragment() {

    private var _binding: ViewHolderLiveEventDetailRecordingBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private val viewModel: LiveEventDetailViewModel by activityViewModels()
    /**
     * Built on first access, which happens after onAttach has set the listener, so the !! holds at
     * that point.
     */
    private val liveEventRecordingAdapter: LiveEventRecordingAdapter by lazy {
        LiveEventRecordingAdapter(liveEventDetailClickListener!!, resources.getBoolean(R.bool.is_tablet))
    }
    private var liveEventDetailClickListener: LiveEventDetailClickListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Only the parent fragment is checked, not the host activity; any other parent makes
        // attaching throw.
        liveEventDetailClickListener = parentFragment as? LiveEventDetailClickListener
        if (liveEventDetailClickListener == null) {
            throw KotlinNullPointerException("liveEventDetailClickListener has not been initialized")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ViewHolderLiveEventDetailRecordingBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view hierarchy is not kept alive.
        _binding = null
    }

    override fun onDetach() {
        super.onDetach()
        liveEventDetailClickListener = null
    }

    override fun onResume() {
        super.onResume()
        binding.root.requestLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initializeViews()
        initializeObservables()
    }

    private fun handleUiState(newUiState: LiveEventDetailUiState) {
        // A null display model leaves the current list unchanged.
        newUiState.listEventDetailDisplayModel?.let { listEventDetailDisplayModel ->
            liveEventRecordingAdapter.submitList(listEventDetailDisplayModel.recording)
        }
    }

    private fun initializeObservables() {
        // Collection runs only while the view is at least STARTED and is cancelled with the view's
        // scope, so a recreated view starts a new collector.
        viewModel.uiState
            .flowWithLifecycle(viewLifecycleOwner.lifecycle, Lifecycle.State.STARTED)
            .onEach { handleUiState(it) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    private fun initializeViews() {
        binding.liveEventDetailRecordingDateRecyclerView.adapter = liveEventRecordingAdapter

        // The title is hidden whatever the UI state holds.
        binding.liveEventDetailRecordingTitleTextView.visibility = View.GONE
    }
}
