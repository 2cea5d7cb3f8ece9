/*
 * Displays a list of SitbResult rows, each with a formatted chapter title and an HTML-rendered
 * snippet. Callers fill items and set clickListener. Resources are captured when the adapter
 * attaches to a RecyclerView.
 */
package oreilly.queue.sitb

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quadalor.queue.R

import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.sitb.data.domain.SitbResult
import oreilly.queue.utils.logd

class SitbAdapter : RecyclerView.Adapter<SitbAdapter.ItemHolder>() {
  /**
   * The adapter never calls notify itself, so changes to this list appear only after the caller
   * notifies it.
   */
  val items : MutableList<SitbResult> = ArrayList()
  var resources: Resources? = null
  var clickListener: View.OnClickListener? = null

  override fun getItemCount(): Int {
    return items.size
  }

  override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
    super.onAttachedToRecyclerView(recyclerView)
    // Until this runs, resources is null and the string lookups in onBindViewHolder yield null
    // text.
    resources = recyclerView.context?.resources
  }

  override fun onBindViewHolder(holder: ItemHolder, position: Int) {
    items[position]?.run {
      var chapterTitle = chapterTitle
      // A null title falls back to the untitled-chapter string before being formatted into the row
      // placeholder.
      if (chapterTitle == null) {
        chapterTitle = resources?.getString(R.string.sitb_untitled_chapter)
      }

      holder.chapterTitle.text = resources?.getString(R.string.sitb_row_section_title_placeholder, chapterTitle)

      holder.searchResult.text = Strings.asHtml(snippet?.html)
      logd(this@SitbAdapter, "setting tag to $position")
      // Every row shares one listener, and this tag is the only per-row value it receives.
      holder.itemView.tag = position
      holder.itemView.setOnClickListener(clickListener)
    }
  }

  override fun onCreateViewHolder(parent: ViewGroup, positin: Int): ItemHolder {
    val view = LayoutInflater.from(parent.context).inflate(R.layout.row_sitb_result, parent, false)
    return ItemHolder(view)
  }

  class ItemHolder(view: View) : RecyclerView.ViewHolder(view) {
    val chapterTitle: TextView = view.findViewById(R.id.textview_chapter_title)
    val searchResult: TextView = view.findViewById(R.id.textview_search_result)
  }
}
