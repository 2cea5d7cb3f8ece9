/*
 * Shows popular courses as cards in a RecyclerView, reporting taps through the constructor
 * callback. Assigning courses replaces the whole list and calls notifyDataSetChanged. Each holder
 * then binds the CourseView at its position into the title, description, author, publisher and
 * duration text views. Holders are inner classes so their click handler can read the adapter's
 * current list.
 */
package oreilly.queue.structured_learning.presentation.popular_course.adapters

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.quadalor.queue.R
import com.quadalor.queue.databinding.CardStructuredLearningPopularCoursesBinding

import oreilly.queue.structured_learning.presentation.popular_course.model.CourseView

class PopularCoursePagerAdapter(
    val onClickListener: ((CourseView) -> Unit)
) : RecyclerView.Adapter<PopularCoursePagerAdapter.PopularCourseViewHolder>(){

    var courses: List<CourseView> = emptyList()
        set(value) {
            field = value
            // Every assignment rebinds all rows with no diffing, even when the new list equals the
            // old one.
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = courses.size

    override fun onBindViewHolder(
        holder: PopularCourseViewHolder,
        position: Int
    ) {
        holder.bind(courses[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PopularCourseViewHolder {
        val binding = CardStructuredLearningPopularCoursesBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        return PopularCourseViewHolder(binding)
    }

    inner class PopularCourseViewHolder(
        itemView: CardStructuredLearningPopularCoursesBinding
    ): RecyclerView.ViewHolder(itemView.root){
        private val description = itemView.tvDescription
        private val title = itemView.tvTitle
        private val author = itemView.tvAuthor
        private val publisherInfo = itemView.tvPublisherInfo
        private val duration = itemView.tvCourseDuration

        init {
            itemView.root.setOnClickListener {
                // bindingAdapterPosition is NO_POSITION while an item is being removed or is not
                // yet laid out; the guard skips such taps instead of indexing courses with -1.
                if (this.bindingAdapterPosition != RecyclerView.NO_POSITION) onClickListener(courses[this.bindingAdapterPosition])
            }
        }
        fun bind(course: CourseView){
            val context = this.title.context
            // The title view shows the first topic's name, and with no topics the null text leaves
            // it blank; the course's own title goes into the description view.
            this.title.text = course.topics.firstOrNull()?.name
            this.description.text = course.title
            this.author.text = context.getString(
                R.string.popular_course_detail_author,
                course.authors
            )

            // Publishers and publication date fill the format string's two arguments in that
            // order.
            this.publisherInfo.text = context.getString(
                R.string.popular_course_publisher_info,
                course.publishers,
                course.publicationDate
            )

            this.duration.text = course.formattedDuration().asString(context)
        }
    }
}
