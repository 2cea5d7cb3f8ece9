/*
 * Backs a RecyclerView of option buttons, one per string, where the row at selectedIndex carries a
 * checkmark icon and the others an empty box. A click reports the row position to
 * OnOptionSelectedListener, then moves the checkmark. Bound buttons are kept by position in
 * buttonsMap, so the checkmark can move without a rebind, while onBindViewHolder redraws it from
 * selectedIndex.
 */
package oreilly.queue.tv.video

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.R
import java.lang.ref.WeakReference

class TvVideoOptionsAdapter @JvmOverloads constructor(private val context: Context,
                             private val nextFocusUpResId: Int,
                             private val nextFocusDownResId: Int,
                             private val onOptionSelectedListener: OnOptionSelectedListener,
                             private val onFocusChangeListener: View.OnFocusChangeListener,
                             private var dataset: List<String> = emptyList(),
                             private var selectedIndex: Int = -1
) : RecyclerView.Adapter<TvVideoOptionsAdapter.OptionViewHolder>() {

    /**
     * Maps each position to its weakly held button and is filled on each bind. A cleared or
     * missing entry makes updateSelectedIndex skip that row until it is bound again.
     */
    var buttonsMap = mutableMapOf<Int, WeakReference<AppCompatButton>>()

    interface OnOptionSelectedListener {
        fun onSelected(selectedIndex: Int)
    }

    /**
     * Rebinds every row; selectedIndex and buttonsMap are kept, so a previous selection carries
     * over by position.
     */
    fun updateDataset(data: List<String>) {
        this.dataset = data
        notifyDataSetChanged()
    }

    /**
     * Resets the old row to the empty box, then marks the new one; an old index of -1 means there
     * is nothing to clear. For example, moving from 2 to 5 gives button 2 the box and button 5 the
     * checkmark.
     */
    fun updateSelectedIndex(index: Int) {
        if (selectedIndex > -1) {
            buttonsMap[selectedIndex]?.get()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_trans_checkmark_box_24dp, 0,0,0)
        }
        selectedIndex = index
        buttonsMap[selectedIndex]?.get()?.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checkmark_24dp, 0,0,0)
    }

    // Create new views (invoked by the layout manager)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
        // create a new view
        val view = LayoutInflater.from(context).inflate(R.layout.row_tv_option_button, parent, false)
        (view as AppCompatButton).apply {
            // The row layout's root must be an AppCompatButton or the cast throws; the focus
            // wiring is the same for every row, so it is set once per created view.
            onFocusChangeListener = this@TvVideoOptionsAdapter.onFocusChangeListener
            nextFocusUpId = nextFocusUpResId
            nextFocusDownId = nextFocusDownResId
        }

        return OptionViewHolder(view)
    }

    // Replace the contents of a view (invoked by the layout manager)
    override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
        with (holder.itemView as AppCompatButton) {
            text = dataset[position]
            onFocusChangeListener = this@TvVideoOptionsAdapter.onFocusChangeListener
            // The lambda captures the position from bind time; the listener hears it before the
            // checkmark moves.
            setOnClickListener {
                onOptionSelectedListener.onSelected(position)
                updateSelectedIndex(position)
            }

            if (position == selectedIndex) {
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_checkmark_24dp, 0,0,0)
            } else {
                setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_trans_checkmark_box_24dp, 0,0,0)
            }

            buttonsMap[position] = WeakReference(this)
        }
    }

    // Return the size of your dataset (invoked by the layout manager)
    override fun getItemCount() = dataset.size

    /**
     * Holds the option button of a row
     */
    class OptionViewHolder(wrapper: View) : RecyclerView.ViewHolder(wrapper)
}
