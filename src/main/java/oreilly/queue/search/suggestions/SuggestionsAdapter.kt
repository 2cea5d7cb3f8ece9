/*
 * Feeds a RecyclerView from a list of Suggestion items, showing header items as plain text and
 * other items as HTML text with an optional format icon. updateItems swaps in a new list and
 * redraws everything. getItemViewType picks the layout for each position, onCreateViewHolder
 * inflates it, and onBindViewHolder fills it and stores the position in the row's tag. One shared
 * click listener reads that tag back and passes the tapped Suggestion to suggestionClickListener.
 */
package oreilly.queue.search.suggestions

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quadalor.queue.R

import oreilly.queue.data.entities.search.suggestions.Suggestion
import oreilly.queue.data.entities.utils.Strings

class SuggestionsAdapter(private val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Holds the holder built by the latest onCreateViewHolder call, which returns it; an unknown
     * view type returns the previous holder, or throws if none exists yet.
     */
    lateinit var viewHolder: RecyclerView.ViewHolder
    private var suggestions: List<Suggestion> = ArrayList()
    private val mLayoutInflater = LayoutInflater.from(context)
    var suggestionClickListener: SuggestionClickListener? = null

    private val mOnSuggestionClickListener = View.OnClickListener { view ->
        val position = view.tag as Int
        // Skips tags that point past the current list, as after updateItems swaps in a shorter
        // list.
        if (position < suggestions.size) {
            suggestionClickListener?.onClick(suggestions[position])
        }
    }

    override fun getItemCount(): Int {
        return suggestions.size
    }

    override fun getItemViewType(position: Int): Int {
        return if (suggestions[position].isHeader) HEADER_TYPE else ROW_TYPE
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val suggestion = suggestions[position]
        // The shared click listener reads this tag back to find the suggestion.
        viewHolder.itemView.tag = position

        if (suggestion.isHeader) {
            val headerHolder = viewHolder as HeaderHolder
            headerHolder.headerTextView.text = suggestion.value
        } else {
            val html = Strings.asHtml(suggestion.value)
            // Formats absent from formatIconMap give 0, which takes the GONE branch below.
            val drawableResourceId = Suggestion.formatIconMap[suggestion.format] ?: 0

            val rowViewHolder = viewHolder as RowHolder
            rowViewHolder.suggestionTextView.text = html
            if (drawableResourceId > 0) {
                val drawable = context.getDrawable(drawableResourceId)
                rowViewHolder.formatIcon.setImageDrawable(drawable)
                rowViewHolder.formatIcon.visibility = View.VISIBLE
            } else {
                rowViewHolder.formatIcon.visibility = View.GONE
            }

            // Only non-header rows get the listener, so headers never report clicks.
            viewHolder.itemView.setOnClickListener(mOnSuggestionClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType) {
            HEADER_TYPE -> {
                val view = mLayoutInflater.inflate(R.layout.row_suggestion_header, parent, false)
                viewHolder = HeaderHolder(view)
            }
            ROW_TYPE -> {
                val view = mLayoutInflater.inflate(R.layout.row_suggestion, parent, false)
                viewHolder = RowHolder(view)
            }
        }

        return viewHolder
    }

    fun updateItems(dataset: List<Suggestion>) {
        this.suggestions = dataset
        // Rebinds every row, because the old and new lists are not compared.
        notifyDataSetChanged()
    }

    interface SuggestionClickListener {
        fun onClick(suggestion: Suggestion?)
    }

    class HeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var headerTextView: TextView = itemView.findViewById(R.id.textview_suggestions_header)
    }

    class RowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var suggestionTextView: TextView = itemView.findViewById(R.id.textview_suggestion)
        var formatIcon: ImageView = itemView.findViewById(R.id.imageview_format_icon)
    }

    companion object {
        const val HEADER_TYPE = 0
        const val ROW_TYPE = 1
    }
}
