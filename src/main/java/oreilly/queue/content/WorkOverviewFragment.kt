/*
 * Shows a work's description as text with tappable links and forwards taps on it to a
 * TOCInteraction. newInstance stores the description in the arguments bundle, and onViewCreated
 * reads it back through populateViews. The binding exists only between onCreateView and
 * onDestroyView.
 */
package oreilly.queue.content

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import com.quadalor.queue.R
import com.quadalor.queue.databinding.FragmentWorkOverviewBinding
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.utils.Strings

@StabilityInferred(parameters = 0)
@AndroidEntryPoint
class WorkOverviewFragment : Hilt_WorkOverviewFragment(R.layout.fragment_work_overview) {

    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment does not keep a destroyed
     * view hierarchy.
     */
    private var _binding: FragmentWorkOverviewBinding? = null

    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    @Suppress("ktlint:standard:backing-property-naming")
    private val binding: FragmentWorkOverviewBinding
        get() = _binding!!

    var tocInteraction: TOCInteraction? = null

    private fun populateViews() {
        // A missing description, for example when getDescription gave null, becomes an empty
        // string before conversion.
        binding.workOverview.text = Strings.asHtml(arguments?.getString(ARG_OVERVIEW_DESCRIPTION).orEmpty())
        // Without this movement method, links in the converted text are drawn but do not respond
        // to taps.
        binding.workOverview.movementMethod = LinkMovementMethod.getInstance()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentWorkOverviewBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
        // After the view is rebuilt, taps do nothing until a caller assigns tocInteraction again.
        tocInteraction = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        populateViews()
        binding.workOverview.setOnClickListener {
            tocInteraction?.onClick()
        }
    }

    companion object {
        const val ARG_OVERVIEW_DESCRIPTION = "ARG_OVERVIEW_DESCRIPTION"
        const val TAG = "WorkOverviewFragment"

        /**
         * The description goes in the arguments bundle rather than a field, so the system can
         * restore it when it recreates the fragment.
         */
        fun newInstance(chapterCollection: ChapterCollection<*>): WorkOverviewFragment {
            val fragment = WorkOverviewFragment()

            val bundle = Bundle()
            bundle.putString(
                ARG_OVERVIEW_DESCRIPTION,
                chapterCollection.getDescription(),
            )
            fragment.arguments = bundle
            return fragment
        }
    }
}
