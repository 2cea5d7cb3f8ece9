/*
 * RecyclerView adapter that shows one row per Presenter. Each row shows the name as text and an
 * image loaded through the app's ImageLoader, cropped to a circle whose size is read once from a
 * dimension resource. The list is held by reference and only replaced as a whole through
 * setPresenters, which redraws every row.
 */
package oreilly.queue.lots

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.quadalor.queue.R

import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.lots.Presenter
import oreilly.queue.graphics.ImageLoader
import oreilly.queue.utils.picasso.CircleTransform

private class LotPresentersAdapter(context: Context, private var presenters:List<Presenter>)
    : RecyclerView.Adapter<LotPresentersAdapter.LotPresenterViewHolder>() {

    /**
     * May be null, in which case rows show names without loading any image.
     */
    private val imageLoader: ImageLoader? = QueueApplication.from(context).imageLoader
    private val circleTransform: CircleTransform

    class LotPresenterViewHolder(val wrapper: ViewGroup) : RecyclerView.ViewHolder(wrapper) {
        val presenterImage: ImageView = wrapper.findViewById(R.id.presenterImage)
        val presenterName: TextView = wrapper.findViewById(R.id.presenterName)
    }

    init {
        val imageSize = context.resources.getDimensionPixelSize(R.dimen.lot_presenter_image_height_width)
        // Built once from the image dimension in pixels, used for both width and height, and
        // shared by every bind.
        circleTransform = CircleTransform(imageSize, imageSize)
    }

    override fun getItemCount(): Int {
        return presenters.size
    }

    override fun onBindViewHolder(holder: LotPresenterViewHolder, position: Int) {
        holder.apply {
            val presenter = presenters[position]

            presenterName.text = presenter.name

            imageLoader?.apply {
                val loader = load(presenter.imageUrl, false, circleTransform)

                // load presenter image
                loader?.d()?.into(holder.presenterImage)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LotPresenterViewHolder {
        val cellView = LayoutInflater.from(parent.context).inflate(R.layout.row_lot_presenter, parent, false) as ViewGroup
        return LotPresenterViewHolder(cellView)
    }

    fun setPresenters(presentersList: List<Presenter>) {
        this.presenters = presentersList
        // The whole list changes at once, so all rows are redrawn instead of diffed.
        notifyDataSetChanged()
    }

}
