/*
 * Shows a pull-to-refresh list of recommendations from the view model and keeps rows in step with
 * download and storage events. onViewCreated registers three local broadcast receivers, builds the
 * adapter with an empty list, and reads connectivity once into isOffline. It then wires the swipe
 * and overflow-menu callbacks, observes recommendations, loading and error, and requests the first
 * load. Every later refresh reuses the isOffline value captured at that point. onDestroyView
 * unregisters the same three receivers, so each registration is paired with a removal per view.
 */
package oreilly.queue.recommendations

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.quadalor.queue.R
import com.quadalor.queue.databinding.FragmentRecommendationsBinding
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.QueueApplication

@AndroidEntryPoint
class RecommendationsFragment : Hilt_RecommendationsFragment() {
    private val viewModel: RecommendationsViewModel by viewModels()
    private var _binding: FragmentRecommendationsBinding? = null

    /**
     * Throws NullPointerException while _binding is null, so it may only be read once onCreateView
     * has assigned it.
     */
    private val binding get() = _binding!!
    private var adapter: RecommendationsAdapter? = null
    private var isOffline = false
    private val mOnRefreshListener =
        SwipeRefreshLayout.OnRefreshListener { viewModel.getRecommendations(!isOffline) }
    private val mUpdateProgressReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // A missing extra gives a null identifier, which is forwarded unchanged to the
                // adapter.
                val identifier = intent.getStringExtra("EXTRA_IDENTIFIER")
                adapter?.updateItemProgress(identifier)
            }
        }
    private val mDownloadStatusChangeReceiver: BroadcastReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) {
                // Status changes are handled exactly like progress updates, by redrawing the row
                // for the given identifier.
                val identifier = intent.getStringExtra("EXTRA_IDENTIFIER")
                adapter?.updateItemProgress(identifier)
            }
        }

    private val mMountChangedReceiver =
        object : BroadcastReceiver() {
            override fun onReceive(
                context: Context,
                intent: Intent,
            ) {
                // A storage availability change may touch any row, so the whole list is rebound
                // rather than a single item.
                adapter?.notifyDataSetChanged()
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentRecommendationsBinding.inflate(inflater)

        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val activity = requireActivity()
        (activity as AppCompatActivity).supportActionBar?.hide()
        // All three receivers use adapter?., so an event is a no-op whenever the adapter is null.
        LocalBroadcastManager.getInstance(activity).registerReceiver(
            mDownloadStatusChangeReceiver,
            IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_STATUS_CHANGE"),
        )
        LocalBroadcastManager.getInstance(activity).registerReceiver(
            mUpdateProgressReceiver,
            IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_UPDATE_PROGRESS"),
        )
        LocalBroadcastManager.getInstance(activity)
            .registerReceiver(
                mMountChangedReceiver,
                IntentFilter("INTENT_EXTERNAL_STORAGE_AVAILABILITY_CHANGE"),
            )
        adapter =
            RecommendationsAdapter(emptyList())
        val networkState = QueueApplication.from(activity).networkState

        // The !! throws if the application has no network state, and connectivity is checked only
        // here, not on each refresh.
        isOffline = !networkState!!.hasConnection()
        binding.recyclerviewRecommendations.adapter = adapter
        binding.recyclerviewRecommendations.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false)
        // With no item animator, the per-row updates triggered by the receivers redraw without
        // change animations.
        binding.recyclerviewRecommendations.itemAnimator = null
        binding.swiperefreshlayoutRecommendations.setOnRefreshListener(mOnRefreshListener)
        binding.recommendationsToolbar.setNavigationOnClickListener {
            findNavController().popBackStack()
        }

        // The view model receives the arguments in the order (content, item), the reverse of the
        // callback's.
        adapter?.onOverFlowMenuItemSelected = { item, content ->
            viewModel.rejectRecommendation(content, item)
        }

        viewModel.apply {
            recommendations.observe(viewLifecycleOwner) {
                adapter?.let { adapter ->
                    adapter.populate(it!!)
                }
                // A delivered list stops the spinner even if loading has not yet emitted false.
                binding.swiperefreshlayoutRecommendations.isRefreshing = false
            }
            loading.observe(viewLifecycleOwner) {
                // The !! throws if loading ever emits null.
                binding.swiperefreshlayoutRecommendations.isRefreshing = it!!
            }
            error.observe(viewLifecycleOwner) {
                // A null or empty message hides the error view. Any other message shows both a
                // toast and the inline error view.
                if (!it.isNullOrEmpty()) {
                    Toast.makeText(activity, it, Toast.LENGTH_LONG).show()
                    binding.listerrorview.errorMessage = it
                    binding.listerrorview.errorTitle = R.string.error_title
                    binding.listerrorview.visibility = View.VISIBLE
                } else {
                    binding.listerrorview.visibility = View.GONE
                }
            }

            // Runs after all observers are attached and uses the same connectivity flag as a swipe
            // refresh.
            viewModel.getRecommendations(!isOffline)
        }
    }

    override fun onDestroyView() {
        // Uses requireActivity, which throws if the fragment is no longer attached when the view
        // is destroyed.
        val broadcastManager = LocalBroadcastManager.getInstance(requireActivity())
        broadcastManager.unregisterReceiver(mDownloadStatusChangeReceiver)
        broadcastManager.unregisterReceiver(mUpdateProgressReceiver)
        broadcastManager.unregisterReceiver(mMountChangedReceiver)
        super.onDestroyView()
    }

    companion object {
        const val TAG = "RecommendationsFragment"

        fun newInstance() = RecommendationsFragment()
    }
}
