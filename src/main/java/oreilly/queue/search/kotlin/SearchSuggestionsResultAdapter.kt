/*
 * Shows search suggestions as a RecyclerView list of header rows and clickable info rows, diffed
 * by ListAdapter. getItemViewType maps each SuggestionType subtype to a view type, and
 * onCreateViewHolder inflates the matching layout. The view holder then binds either a header
 * title or an info name with an optional format icon. Clicks on info rows go to the Listener
 * passed in at construction.
 */
package oreilly.queue.search.kotlin

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.R
import com.quadalor.queue.databinding.RowSuggestionBinding
import com.quadalor.queue.databinding.RowSuggestionHeaderBinding
import oreilly.queue.data.entities.utils.Strings
import oreilly.queue.search.kotlin.domain.model.SuggestionType

class SearchSuggestionsResultAdapter(
    private val onClickListener : Listener
) : ListAdapter<SuggestionType, SearchSuggestionsResultAdapter.SearchSuggestionContentVH>(
    SearchSuggestionDiffCallBack
) {

    companion object{
        private const val TYPE_HEADER = 0
        private const val TYPE_INFO = 1
    }

    interface Listener{
        fun onClick(suggestionInfo : SuggestionType.Info)
    }

    /**
     * With no else branch, every SuggestionType subtype must be matched here.
     */
    override fun getItemViewType(position: Int) =
        when(getItem(position)) {
            is SuggestionType.Header -> TYPE_HEADER
            is SuggestionType.Info -> TYPE_INFO
    }


    /**
     * The click listener is replaced on each bind. It reads the position again when clicked, so a
     * row that has moved reports its current item, and a removed row (NO_POSITION) is ignored.
     */
    override fun onBindViewHolder(holder: SearchSuggestionContentVH, position: Int) {
        holder.bind(currentList[position])
        if (getItemViewType(position) == TYPE_INFO){
            holder.itemView.setOnClickListener {
                val position = holder.bindingAdapterPosition
                if(position != RecyclerView.NO_POSITION){
                    val item = currentList[position]
                    // By click time the item at that position may be a header, so only Info items
                    // reach the listener.
                    if (item is SuggestionType.Info) {
                        onClickListener.onClick(item)
                    }
                }
            }
        }
    }

    /**
     * Inflates without attaching to the parent, because RecyclerView attaches the view itself. An
     * unknown view type throws IllegalArgumentException.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): SearchSuggestionContentVH = SearchSuggestionContentVH(
            viewType,
            LayoutInflater.from(parent.context).inflate(
                when (viewType) {
                    TYPE_HEADER -> R.layout.row_suggestion_header
                    TYPE_INFO -> R.layout.row_suggestion
                    else -> throw IllegalArgumentException("Invalid type")
                }, parent, false
            )
        )

    inner class SearchSuggestionContentVH (
        viewType: Int,
        searchSuggestionItemView: View
        ): RecyclerView.ViewHolder(searchSuggestionItemView) {

        private val headerBinding by lazy {
            RowSuggestionHeaderBinding.bind(searchSuggestionItemView)
        }

        private val rowInfoBinding by lazy {
            RowSuggestionBinding.bind(searchSuggestionItemView)
        }

        init {
            //The view holder is clickable
            if (viewType == TYPE_INFO) {
                // Setting even a no-op listener makes the row clickable; onBindViewHolder replaces
                // it.
                rowInfoBinding.root.setOnClickListener { }
            }
        }

        private fun bindInfo(rowInfo : SuggestionType.Info){
            with(rowInfoBinding){

                textviewSuggestion.text = Strings.asHtml(rowInfo.name).toString()
                // Visibility is set in both branches because a recycled holder keeps the previous
                // row's state.
                if(rowInfo.format == null){
                    imageviewFormatIcon.visibility = View.GONE
                }else{
                    with(imageviewFormatIcon){
                        visibility = View.VISIBLE
                        setImageResource(rowInfo.getFormatDrawable())
                    }
                }
            }
        }

        private fun bingHeader(headerInfo : SuggestionType.Header){
            // A header named "topic" in any letter case, such as "Topic", shows the
            // filters_skill_suggestion string instead. A null name fails the match and is passed
            // through unchanged.
            val headerName =
                if (headerInfo.name?.lowercase() == "topic") headerBinding.root.context.getString(R.string.filters_skill_suggestion)
                else headerInfo.name
            headerBinding.textviewSuggestionsHeader.text = headerName
        }

        fun bind(displayInfo : SuggestionType){
            if (displayInfo is SuggestionType.Header) {
                bingHeader(displayInfo)
            }else if (displayInfo is SuggestionType.Info){
                bindInfo(displayInfo)
            }
        }

    }

    /**
     * ListAdapter pairs old and new entries with areItemsTheSame, then rebinds a pair only when
     * equals reports changed contents.
     */
    private object SearchSuggestionDiffCallBack : DiffUtil.ItemCallback<SuggestionType>(){


        override fun areContentsTheSame(
            oldItem: SuggestionType,
            newItem: SuggestionType
        ): Boolean = oldItem == newItem

        override fun areItemsTheSame(
            oldItem: SuggestionType,
            newItem: SuggestionType
        ): Boolean = oldItem.areItemsTheSame(newItem)
    }

}
