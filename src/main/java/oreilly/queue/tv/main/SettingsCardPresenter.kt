/*
 * Builds and fills Leanback image cards for settings options. onCreateViewHolder makes a themed,
 * focusable ImageCardView and reads the card size from resources into two fields. onBindViewHolder
 * casts each item to SettingsOption and applies its icon, title and click handler.
 * onUnbindViewHolder clears the images when the card is recycled. A create call must run before
 * any bind, because bind reads the size fields that create sets.
 */
package oreilly.queue.tv.main

import android.view.ContextThemeWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.leanback.widget.ImageCardView
import androidx.leanback.widget.Presenter
import com.quadalor.queue.R
import kotlin.properties.Delegates
import oreilly.queue.logging.AppLogger

class SettingsCardPresenter : Presenter() {

    /**
     * The title resource id also becomes the card's view id, so two options with the same title
     * get the same id.
     */
    data class SettingsOption(val iconResId: Int, val titleResId: Int, val onClickListener: (View) -> Unit)

    /**
     * Delegates.notNull throws IllegalStateException if this is read before onCreateViewHolder
     * assigns it.
     */
    private var cardViewWidthPixels: Int by Delegates.notNull()
    private var cardViewHeightPixels: Int by Delegates.notNull()

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        AppLogger.d("2432", "onCreateViewHolder")
        /**
         * The size is read again for every new view holder, so the fields hold the values from the
         * last create call.
         */
        cardViewWidthPixels = parent.context.resources.getDimensionPixelSize(R.dimen.tv_settings_cardview_width)
        cardViewHeightPixels = parent.context.resources.getDimensionPixelSize(R.dimen.tv_settings_cardview_height)

        val cardView = ImageCardView(ContextThemeWrapper(parent.context, R.style.OrmTheme_Tv_TitleCard))
        cardView.isFocusable = true
        cardView.isFocusableInTouchMode = true

        /**
         * Each bind replaces this with CENTER_INSIDE.
         */
        cardView.setMainImageScaleType(ImageView.ScaleType.FIT_CENTER)

        val bgColor = ContextCompat.getColor(parent.context, R.color.tv_setting_cardview_background)
        cardView.setBackgroundColor(bgColor)
        cardView.setInfoAreaBackgroundColor(bgColor)

        return ViewHolder(cardView)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any) {
        // Any item that is not a SettingsOption throws ClassCastException here.
        val option = item as SettingsOption
        val cardView = viewHolder.view as ImageCardView

        cardView.id = option.titleResId
        cardView.setMainImageDimensions(cardViewWidthPixels, cardViewHeightPixels)
        cardView.setMainImageScaleType(ImageView.ScaleType.CENTER_INSIDE)

        cardView.mainImageView.setImageResource(option.iconResId)

        cardView.titleText = cardView.context.getString(option.titleResId)

        cardView.setOnClickListener(option.onClickListener)
    }

    override fun onUnbindViewHolder(viewHolder: ViewHolder) {
        val cardView = viewHolder.view as ImageCardView

        // Clearing the images drops their drawables while the card waits to be reused, and the
        // next bind sets the icon again.
        cardView.badgeImage = null
        cardView.mainImage = null
    }
}
