/*
 * Lists content elements on the popular-course detail screen. The shared content element adapter
 * base does the rest, and this subclass only supplies the row layout, the overflow-menu wiring and
 * the click analytics event.
 */
package oreilly.queue.structured_learning.presentation.popular_course.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import com.quadalor.queue.R

import oreilly.queue.analytics.AnalyticsEvent
import oreilly.queue.content.BaseContentElementAdapter
import oreilly.queue.content.ContentElementItemHolder
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.usercontent.UserContentMenu
import oreilly.queue.utils.recordEvent

class PopularCourseDetailsAdapter(
    override var elements: List<ContentElement>
) : BaseContentElementAdapter<ContentElementItemHolder>(elements) {

    /**
     * Unsupported elements are ignored here; no fallback row or message is produced.
     */
    override fun handleUnsupportedContent(element: ContentElement) {}

    override fun decorateListItem(holder: ContentElementItemHolder, element: ContentElement, position: Int) {
        // The click listener receives only the view, so the element travels in its tag for the
        // menu to read.
        holder.overflowView.tag = element
        holder.overflowView.setOnClickListener { v -> UserContentMenu.showFromView(v) }
    }

    /**
     * Reads the current elements property, so reassigning that var changes the count.
     */
    override fun getItemCount(): Int {
        return elements.size
    }

    /**
     * Each item tap records the same event name and page attribute, plus attributes taken from the
     * tapped element.
     */
    override fun sendListItemClickAnalytics(context: Context, element: ContentElement, position: Int) {
        AnalyticsEvent.Builder()
            .addEventName("Popular Courses")
            .addContentElementAttributes(element)
            .addAttribute("page", "Popular Courses Detail")
            .recordEvent("Popular Courses Detail", context)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ContentElementItemHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself; parent is still
        // passed so layout params resolve.
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.row_chapter_collection, parent, false)
        return ContentElementItemHolder(view)
    }
}
