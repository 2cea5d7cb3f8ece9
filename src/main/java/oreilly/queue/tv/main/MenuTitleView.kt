/*
 * Custom leanback title view that inflates a vertical layout holding a logo, an underline and a
 * search orb, and exposes them through a TitleViewAdapter. The browse fragment sets the badge and
 * the search listener through the adapter. The adapter ignores component visibility flags and
 * titles, so these three views change visibility only through updateAllViewVisibility.
 */
package oreilly.queue.tv.main

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.leanback.widget.SearchOrbView
import androidx.leanback.widget.TitleViewAdapter
import com.quadalor.queue.R

class MenuTitleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr), TitleViewAdapter.Provider {

    /**
     * Lazy, so the inner adapter is built on first request, after init has assigned the views it
     * uses.
     */
    private val menuTitleViewAdapter by lazy { MenuTitleViewAdapter() }
    private val badgeImageView: ImageView
    private val underlineView: View
    private val searchOrbView: SearchOrbView

    init {
        // Inflating with this view as the root attaches the layout's children directly to it.
        val view = LayoutInflater.from(context).inflate(R.layout.widget_tv_menu_titleview, this)
        badgeImageView = view.findViewById(R.id.tv_menu_logo)
        underlineView = view.findViewById(R.id.tv_menu_underline)
        searchOrbView = view.findViewById(R.id.search_orb)

        orientation = VERTICAL
    }

    fun updateAllViewVisibility(isVisible: Boolean) {
        // INVISIBLE rather than GONE keeps their space, so the layout does not shift when they
        // hide.
        val visibility = if (isVisible) View.VISIBLE else View.INVISIBLE

        arrayOf(badgeImageView, underlineView, searchOrbView).forEach {
            it.visibility = visibility
        }
    }

    override fun getTitleViewAdapter(): TitleViewAdapter {
        return menuTitleViewAdapter
    }

    inner class MenuTitleViewAdapter : TitleViewAdapter() {
        /**
         * Left empty, so leanback's own show and hide requests have no effect on these views.
         */
        override fun updateComponentsVisibility(flags: Int) {}

        override fun getSearchAffordanceView(): View {
            // This orb is the view leanback treats as the search affordance.
            return searchOrbView
        }

        override fun setBadgeDrawable(drawable: Drawable?) {
            badgeImageView.setImageDrawable(drawable)
        }

        override fun setOnSearchClickedListener(listener: View.OnClickListener) {
            searchOrbView.setOnOrbClickedListener(listener)
        }

        override fun setTitle(titleText: CharSequence?) {}
    }
}
