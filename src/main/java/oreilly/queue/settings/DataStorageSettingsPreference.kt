/*
 * A preference row for data storage settings that adds extra header padding on tablets after the
 * standard binding.
 */
package oreilly.queue.settings

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.quadalor.queue.R
import oreilly.queue.utils.extensions.isTablet

class DataStorageSettingsPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : Preference(context, attrs, defStyleAttr, defStyleRes) {

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        (holder.findViewById(R.id.tv_data_storage_header) as TextView).run {
            // The qualified this reaches the preference's context, because inside run, this is the
            // TextView.
            if (this@DataStorageSettingsPreference.context.isTablet()) {
                // The values are raw pixels in left, top, right, bottom order; on phones the
                // layout's own padding stays.
                this.setPadding(16, 32, 0, 16)
            }
        }
    }

}
