/*
 * Shows a work's details: authors, publishers, release date, ISBN, skills and page count.
 * newInstance turns a ChapterCollection into a Bundle of display strings plus counts, and the
 * release date is formatted at that point. onViewCreated reads each value back, shows its row when
 * the value is present, and uses the matching count to choose a singular or plural label. The
 * binding exists only between onCreateView and onDestroyView. tocInteraction is set from outside
 * and cleared with the view, and a tap anywhere on the root is passed to it.
 */
package oreilly.queue.content

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.quadalor.queue.R
import com.quadalor.queue.databinding.FragmentWorkInfoBinding
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.utils.Dates

@AndroidEntryPoint
class WorkInfoFragment : Hilt_WorkInfoFragment() {

    private var _binding: FragmentWorkInfoBinding? = null
    /**
     * Throws if it is read before onCreateView or after onDestroyView, because _binding is null
     * then.
     */
    private val binding: FragmentWorkInfoBinding get() = _binding!!
    /**
     * This is cleared in onDestroyView, so the caller must set it again for each new view, or taps
     * will do nothing.
     */
    var tocInteraction: TOCInteraction? = null

    companion object {
        const val ARG_AUTHORS = "ARG_AUTHORS"
        const val ARG_PUBLISHERS = "ARG_PUBLISHERS"
        const val ARG_ISSUED_DATE = "ARG_ISSUED_DATE"
        const val ARG_ISBN = "ARG_ISBN"
        const val ARG_IS_VIDEO_PLAYER = "IS_VIDEO_PLAYER"
        const val ARG_SKILLS = "ARG_SKILLS"
        const val ARG_PAGE_COUNT = "ARG_PAGE_COUNT"
        const val ARG_NUM_TOPICS = "ARG_NUM_TOPICS"
        const val ARG_NUM_PUBLISHERS = "ARG_NUM_PUBLISHERS"
        const val ARG_NUM_AUTHORS = "ARG_NUM_AUTHORS"

        const val TAG = "WorkInfoFragment"

        fun newInstance(chapterCollection: ChapterCollection<*>): WorkInfoFragment {
            return WorkInfoFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_AUTHORS, chapterCollection.concatenatedAuthors)
                    putInt(ARG_NUM_AUTHORS, chapterCollection.authors.size)
                    putString(ARG_PUBLISHERS, chapterCollection.concatenatedPublishers)
                    putInt(ARG_NUM_PUBLISHERS, chapterCollection.publishers.size)
                    putString(ARG_ISSUED_DATE, Dates.monthDateYearFormat(chapterCollection.issuedDate))
                    putString(ARG_ISBN, chapterCollection.isbn)
                    putString(ARG_SKILLS, chapterCollection.concatenatedTopics)
                    putInt(ARG_NUM_TOPICS, chapterCollection.topics.size)
                    putInt(ARG_PAGE_COUNT, chapterCollection.pageCount)
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflated view is not attached to the container; the fragment manager attaches the
        // returned root itself.
        _binding = FragmentWorkInfoBinding.inflate(inflater)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releasing the binding stops the fragment from holding destroyed views while it sits on
        // the back stack.
        _binding = null
        tocInteraction = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val resources = requireActivity().resources

        // The author, publisher, date and ISBN rows are only made visible here when their string
        // exists; nothing in this method hides them.
        arguments?.getString(ARG_AUTHORS)?.let { authors ->
            binding.textviewAuthorLabel.text =
                resources.getQuantityString(R.plurals.author, arguments?.getInt(ARG_NUM_AUTHORS) ?: 0)
            binding.textviewAuthorValue.text = authors
            binding.linearlayoutAuthorContainer.visibility = View.VISIBLE
        }

        arguments?.getString(ARG_PUBLISHERS)?.let { publishers ->
            binding.textviewPublisherLabel.text =
                resources.getQuantityString(R.plurals.publisher, arguments?.getInt(ARG_NUM_PUBLISHERS) ?: 0)
            binding.textviewPublisherValue.text = publishers
            binding.linearlayoutPublisherContainer.visibility = View.VISIBLE
        }

        arguments?.getString(ARG_ISSUED_DATE)?.let { dateString ->
            binding.textviewReleaseDateValue.text = dateString
            binding.linearlayoutReleaseDateContainer.visibility = View.VISIBLE
        }

        arguments?.getString(ARG_ISBN)?.let { isbn ->
            binding.textviewIsbnValue.text = isbn
            binding.linearlayoutIsbnContainer.visibility = View.VISIBLE
        }

        // Unlike the rows above, the skills row is set in both cases, so it is hidden when no
        // topic string was stored.
        binding.linearlayoutSkillContainer.visibility =
            if (arguments?.getString(ARG_SKILLS) != null) View.VISIBLE else View.GONE
        arguments?.getString(ARG_SKILLS)?.let { value ->
            binding.textviewSkillLabel.text =
                resources.getQuantityString(R.plurals.skill, arguments?.getInt(ARG_NUM_TOPICS) ?: 0)
            binding.textviewSkillValue.text = value
        }

        // getInt gives 0 for a missing key, so a work with no stored page count falls into the
        // branch below and its row is hidden.
        arguments?.getInt(ARG_PAGE_COUNT)?.let { pageCount ->
            if (pageCount > 0) {
                binding.textviewPagecountValue.text = pageCount.toString()
                binding.linearlayoutPagecountContainer.visibility = View.VISIBLE
            } else {
                binding.linearlayoutPagecountContainer.visibility = View.GONE
            }
        }

        // The whole content area is clickable; if tocInteraction is null, the tap is ignored.
        binding.root.setOnClickListener {
            tocInteraction?.onClick()
        }
    }

}
