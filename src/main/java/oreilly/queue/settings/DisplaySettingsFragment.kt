/*
 * A display settings screen that keeps the app's night mode in line with two switches, follow
 * system theme and use dark theme. Preferences live in the current user's shared preferences file.
 * A listener on that file reapplies the theme, and the dark switch's enabled state, after each
 * change. While the system theme is followed, the dark switch is disabled and its value is
 * ignored.
 */
package oreilly.queue.settings

import android.content.SharedPreferences
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_NO
import androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_YES
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.quadalor.queue.R
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.logging.AppLogger

class DisplaySettingsFragment : PreferenceFragmentCompat(),
    SharedPreferences.OnSharedPreferenceChangeListener {

    companion object {
        /**
         * findPreference looks up the dark switch by this key, so it must match the key in
         * preferences_display_setting.
         */
        const val KEY_FOLLOW_SYSTEM_THEME = "pref_follow_system_theme"
        const val KEY_USE_DARK_THEME = "pref_use_dark_theme"
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Without a per-user file name, the preference manager keeps its default file.
        val currentSharedPrefsName =
            SharedPreferencesManager.getSharedPreferencesFilenameForCurrentUser()
        currentSharedPrefsName?.let {
            preferenceManager.sharedPreferencesName = it
        }

        // From here on, every write to this file calls onSharedPreferenceChanged.
        preferenceManager.sharedPreferences?.registerOnSharedPreferenceChangeListener(this)
        addPreferencesFromResource(R.xml.preferences_display_setting)

        // This runs after the XML is added, because findPreference returns null until the
        // hierarchy exists, and the dark switch would then stay enabled.
        updateDarkModeForPreferences(preferenceManager.sharedPreferences)
    }

    override fun onSharedPreferenceChanged(sharedPreferences: SharedPreferences?, key: String?) {
        // Ignores changes that arrive while the fragment is not attached.
        if (!isAdded) return
        AppLogger.d("3480", "on shared pref change, key: $key")
        when (key) {
            KEY_FOLLOW_SYSTEM_THEME -> {
                // Stores the inverse of the value SharedPreferencesManager holds for the current
                // user; a missing entry is read as true here.
                SharedPreferencesManager.putBooleanForCurrentUser(
                    KEY_FOLLOW_SYSTEM_THEME,
                    !SharedPreferencesManager.getBooleanForCurrentUser(
                        KEY_FOLLOW_SYSTEM_THEME,
                        true
                    )
                )
            }

            // Same inversion, but here a missing entry is read as false.
            KEY_USE_DARK_THEME -> {
                SharedPreferencesManager.putBooleanForCurrentUser(
                    KEY_USE_DARK_THEME,
                    !SharedPreferencesManager.getBooleanForCurrentUser(
                        KEY_USE_DARK_THEME,
                        false
                    )
                )
            }
        }
        // Reapplies the theme for every key, including keys this screen does not handle.
        updateDarkModeForPreferences(sharedPreferences)
    }

    private fun updateDarkModeForPreferences(sharedPreferences: SharedPreferences?) {
        sharedPreferences?.let {
            val followSystem = it.getBoolean(KEY_FOLLOW_SYSTEM_THEME, true)
            // Greys out the dark switch whenever the system theme is followed.
            findPreference<SwitchPreference>(KEY_USE_DARK_THEME)?.isEnabled = !followSystem

            // Example: follow true gives MODE_NIGHT_FOLLOW_SYSTEM; follow false with dark true
            // gives MODE_NIGHT_YES, and with dark false gives MODE_NIGHT_NO.
            if (followSystem) AppCompatDelegate.setDefaultNightMode(MODE_NIGHT_FOLLOW_SYSTEM) else {
                // In this branch, a missing dark entry counts as dark.
                val prefDarkModeEnabled = it.getBoolean(KEY_USE_DARK_THEME, true)
                val nightMode = if (prefDarkModeEnabled) MODE_NIGHT_YES else MODE_NIGHT_NO

                AppCompatDelegate.setDefaultNightMode(nightMode)
            }
        }
    }
}
