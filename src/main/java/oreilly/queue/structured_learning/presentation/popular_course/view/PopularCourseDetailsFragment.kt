/*
 * Shows the popular courses as a vertical list and redraws single rows when download broadcasts
 * arrive. onCreateView inflates the binding and registers two local broadcast receivers, and
 * onDestroyView unregisters them and drops the binding. onViewCreated starts the fetch on
 * PopularCoursesViewModel and observes legacyVideos, building a fresh adapter for each emitted
 * list. Both receivers turn an identifier extra into a list position through notifyItemChanged.
 */
package oreilly.queue.structured_learning.presentation.popular_course.view

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.databinding.FragmentPopularCourseDetailsBinding
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.QueueApplication
import oreilly.queue.structured_learning.presentation.popular_course.adapters.PopularCourseDetailsAdapter
import oreilly.queue.structured_learning.presentation.popular_course.view_model.PopularCoursesViewModel

@AndroidEntryPoint
class PopularCourseDetailsFragment : Hilt_PopularCourseDetailsFragment() {

    private var _binding: FragmentPopularCourseDetailsBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so it is only used while the view
     * exists.
     */
    private val binding get() = _binding!!
    /**
     * Stays null until the first list is emitted, so broadcasts before then redraw nothing; each
     * new list replaces it.
     */
    private var popularCourseDetailAdapter: PopularCourseDetailsAdapter? = null

    private val viewModel by viewModels<PopularCoursesViewModel>()

    companion object {
        fun newInstance(): PopularCourseDetailsFragment {
            return PopularCourseDetailsFragment()
        }

        const val TAG = "PopularCourseDetailFragment"
        const val POPULAR_COURSES_KEY = "POPULAR_COURSES_KEY"
    }

    /**
     * The index is taken from the view model's current list, which is the same list the latest
     * adapter was built from.
     */
    private fun notifyItemChanged(identifier: String) {
        // Falls back to position 0 when no list has been loaded yet
        val index = viewModel.legacyVideos.value?.indexOfFirst { it.identifier == identifier } ?: 0
        popularCourseDetailAdapter?.notifyItemChanged(index)
    }

    /**
     * Fires on download status changes; an intent without the identifier extra is ignored.
     */
    private val mDownloadsModifiedReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            intent.getStringExtra("EXTRA_IDENTIFIER")?.let { identifier ->
                notifyItemChanged(identifier)
            }
        }
    }

    /**
     * Fires on download progress updates and, like the status receiver, redraws only the matching
     * row.
     */
    private val mDownloadsProgressReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            intent.getStringExtra("EXTRA_IDENTIFIER")?.let { identifier ->
                notifyItemChanged(identifier)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentPopularCourseDetailsBinding.inflate(inflater)
        // Registering here and unregistering in onDestroyView keeps broadcasts tied to the view's
        // lifetime, even though registration is on the application-wide manager.
        LocalBroadcastManager.getInstance(QueueApplication.instance)
            .registerReceiver(
                mDownloadsModifiedReceiver,
                IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_DOWNLOAD_STATUS_CHANGE")
            )
        LocalBroadcastManager.getInstance(QueueApplication.instance)
            .registerReceiver(
                mDownloadsProgressReceiver,
                IntentFilter("InMemoryDownloadsBroadcastEvents:INTENT_UPDATE_PROGRESS")
            )
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        LocalBroadcastManager.getInstance(QueueApplication.instance).unregisterReceiver(mDownloadsModifiedReceiver)
        LocalBroadcastManager.getInstance(QueueApplication.instance).unregisterReceiver(mDownloadsProgressReceiver)
        // Done last so the binding is gone only after the receivers are removed.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Called before observing; LiveData then delivers the current value, if any, as soon as
        // the observer is attached.
        viewModel.fetchPopularCourses()
        // Observing with viewLifecycleOwner stops updates when the view is destroyed, so binding
        // is never read after it is cleared.
        viewModel.legacyVideos.observe(viewLifecycleOwner) { popularCoursesList ->
            popularCourseDetailAdapter = PopularCourseDetailsAdapter(popularCoursesList)
            binding.rvPopularCourses.apply {
                adapter = popularCourseDetailAdapter
                // Set again on every emission along with the new adapter.
                layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
            }
        }
    }
}
