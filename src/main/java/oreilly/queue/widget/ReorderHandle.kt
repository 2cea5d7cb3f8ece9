/*
 * Image button preset to show the reorder handle icon, tinted with a fixed color, partly
 * transparent, and centered without scaling on a surface-colored background.
 */
package oreilly.queue.widget

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageButton
import androidx.core.content.ContextCompat

import com.quadalor.queue.R

/**
 * Image button showing the reorder handle icon used in editable lists.
 */
class ReorderHandle @JvmOverloads constructor(
    context: Context?,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageButton(context!!, attrs, defStyleAttr) {

    init {
        // Image alpha runs from 0 to 255, so 180 is about 71 percent opaque.
        imageAlpha = 180
        setBackgroundResource(R.color.colorSurface)

        setImageResource(R.drawable.ic_reorder_handle)

        // SRC_IN keeps the icon's shape but replaces its pixels' color with this tint.
        setColorFilter(
            ContextCompat.getColor(this.context, R.color.playlist_edit_handle_icon_color),
            PorterDuff.Mode.SRC_IN
        )

        scaleType = ImageView.ScaleType.CENTER
    }
}
