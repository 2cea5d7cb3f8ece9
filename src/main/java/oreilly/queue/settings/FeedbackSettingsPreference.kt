/*
 * Once the settings row is bound, this finds the feedback header text view in its layout and, on
 * tablets only, gives it extra padding.
 */
package oreilly.queue.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.quadalor.queue.R
import oreilly.queue.utils.extensions.isTablet

class FeedbackSettingsPreference @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
    :  Preference(context, attrs, defStyleAttr, defStyleRes) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)

        // The cast throws if the bound layout has no view with this id, so the preference's layout
        // must include the header.
        val header = holder.findViewById(R.id.tv_feedback_header) as TextView

        if (context.isTablet()) {
            // setPadding takes raw pixels, not dp, so the on-screen spacing varies with screen
            // density.
            header.setPadding(16, 32, 0, 16)
        }
    }
}
