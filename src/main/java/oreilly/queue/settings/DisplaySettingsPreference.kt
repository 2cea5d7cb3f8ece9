/*
 * A display settings preference row with an optional new badge. Callers set the badge through
 * updateNewBadgeVisibility, which stores the flag and requests a rebind so that onBindViewHolder
 * applies it.
 */
package oreilly.queue.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.quadalor.queue.R
import oreilly.queue.utils.extensions.isTablet

class DisplaySettingsPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : Preference(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Read only in onBindViewHolder; the badge starts hidden.
     */
    private var showBadge: Boolean = false

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val titleTextView = holder.findViewById(R.id.textview_display_setting) as TextView
        val newTextView = holder.findViewById(R.id.textview_new) as TextView

        newTextView.isVisible = showBadge
        if (context.isTablet()) {
            // A raw pixel left inset, applied on tablets only.
            titleTextView.setPadding(16, 0, 0, 0)
        }
    }

    // The badge is shown when the passed flag is false
    fun updateNewBadgeVisibility(show: Boolean) {
        // Example: passing false sets showBadge to true, so the badge appears on the next bind,
        // which notifyChanged requests.
        showBadge = !show
        notifyChanged()
    }
}
