package oreilly.queue.settings

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.util.AttributeSet
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.quadalor.queue.R
import oreilly.queue.utils.Ui
import org.joda.time.DateTime

class PrivacySettingsPreference @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0)
    : Preference(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Fills the settings_copyright format string with the current year from the system clock, so
     * the year is recomputed on every bind.
     */
    private fun updateCopyright(): String {
        return context.getString(
            R.string.settings_copyright,
            DateTime.now().year
        )
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // These non-null casts assume the layout holds all three ids; a missing view throws here.
        val tvCopyright = holder.findViewById(R.id.textview_copyright) as TextView
        val tvPrivacyPolicy = holder.findViewById(R.id.tv_privacy_policy) as TextView
        val tvVersion = holder.findViewById(R.id.textview_settings_version) as TextView

        // Show the app version.
        Ui.displayVersion(context, tvVersion)

        // The view's context wraps the hosting Activity, so the link opens from there.
        tvPrivacyPolicy.setOnClickListener {
            val intent = Intent(
                Intent.ACTION_VIEW, Uri.parse(
                    context.getString(R.string.url_privacy_policy)
                )
            )
            it.context.startActivity(intent)
        }

        // OR-ing keeps the existing paint flags while adding the underline.
        tvPrivacyPolicy.paintFlags = tvPrivacyPolicy.paintFlags or Paint.UNDERLINE_TEXT_FLAG
        tvCopyright.text = updateCopyright()
    }
}
