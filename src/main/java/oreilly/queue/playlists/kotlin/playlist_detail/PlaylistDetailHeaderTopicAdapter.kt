/*
 * Shows a list of topic strings as styled label cells in a RecyclerView. addNewTopic swaps the
 * contents of the shared topicList and redraws every row. Each holder reads its string from that
 * list by position, then sets text color, a rounded background and padding.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.quadalor.queue.R
import com.quadalor.queue.databinding.CellLabelBinding

class PlaylistDetailHeaderTopicAdapter : RecyclerView.Adapter<PlaylistDetailHeaderTopicAdapter.PlaylistDetailHeaderTopicVH>(){
    private val topicList = mutableListOf<String>()
    fun addNewTopic(newTopic: List<String>){
        // Clearing first makes the call a full replacement rather than an append, so an empty list
        // empties the view.
        topicList.clear()
        topicList.addAll(newTopic)
        // The whole list is reported changed, so one that shrinks or grows shows its new rows.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = topicList.size

    override fun onBindViewHolder(holder: PlaylistDetailHeaderTopicVH, position: Int) {
        holder.bind(position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaylistDetailHeaderTopicVH {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.cell_label, parent, false)

        return PlaylistDetailHeaderTopicVH(view)
    }

    /**
     * Declared inner so each holder can read the adapter's topicList while binding.
     */
    inner class PlaylistDetailHeaderTopicVH(private val playlistDetailHeaderTopicView: View): RecyclerView.ViewHolder(playlistDetailHeaderTopicView) {
        fun bind(topicPosition: Int) {
            // The binding is looked up again from the holder's view on every bind.
            val binding = CellLabelBinding.bind(playlistDetailHeaderTopicView)
            with(binding.textviewLabel) {
                // A position outside the list gives an empty label instead of throwing.
                text = if (topicPosition>=0 && topicPosition  <= topicList.lastIndex){
                    topicList[topicPosition ]
                }else ""

                setTextColor(binding.textviewLabel.resources.getColor(R.color.colorOnSurfacePrimary, context.theme))
                background = ResourcesCompat.getDrawable(resources, R.drawable.topic_rounded_corner_background, context.theme)

                // The horizontal padding (baseline_2x) is set larger than the vertical padding
                // (baseline).
                setPadding(
                    resources.getDimension(R.dimen.baseline_2x).toInt(),
                    resources.getDimension(R.dimen.baseline).toInt(),
                    resources.getDimension(R.dimen.baseline_2x).toInt(),
                    resources.getDimension(R.dimen.baseline).toInt()
                )
            }

        }

    }
}
