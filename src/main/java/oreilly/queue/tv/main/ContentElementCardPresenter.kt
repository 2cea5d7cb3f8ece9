/*
 * A leanback presenter that builds a themed, focusable image card once per view holder and fills
 * it per item with the title, the concatenated authors and a cover loaded by Coil. Unbinding
 * clears the images, so a recycled card shows no stale cover.
 */
package oreilly.queue.tv.main

import android.view.ContextThemeWrapper
import android.view.ViewGroup
import android.widget.ImageView
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import coil.load
import com.quadalor.queue.R
import oreilly.queue.data.entities.content.ContentElement

/**
 * A card with the cover, title and authors of a content element.
 */
class ContentElementCardPresenter : Presenter() {

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        // The theme wrapper applies the title card style to this card only, not to the rows around
        // it.
        val cardView = ImageCardView(ContextThemeWrapper(parent.context, R.style.OrmTheme_Tv_TitleCard))
        // Focusable so the D-pad can select the card, which is what drives the rows' selection and
        // click listeners.
        cardView.isFocusable = true
        cardView.isFocusableInTouchMode = true
        cardView.setMainImageScaleType(ImageView.ScaleType.CENTER_CROP)

        val resources = parent.context.resources
        cardView.setMainImageDimensions(
            resources.getDimensionPixelSize(R.dimen.tv_content_cardview_width),
            resources.getDimensionPixelSize(R.dimen.tv_content_cardview_height)
        )
        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Rows using this presenter must hold only ContentElement items; any other type fails this
        // cast.
        val element = item as ContentElement
        val cardView = viewHolder.view as ImageCardView

        cardView.titleText = element.title
        cardView.contentText = element.concatenatedAuthors
        cardView.mainImageView.load(element.coverImageUri)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val cardView = viewHolder.view as ImageCardView

        cardView.badgeImage = null
        cardView.mainImage = null
    }
}
