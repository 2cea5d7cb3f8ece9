package com.salesforce.android.smi.ui

import android.content.Intent
import android.provider.Settings

/**
 * Opens the Android settings screen when [enabled] is true.
 */
internal suspend fun ConversationFragment.openSettingsIfEnabled(enabled: Boolean) {
    // When false, nothing happens; no activity is started.
    if (enabled) {
        startActivity(Intent(Settings.ACTION_SETTINGS))
    }
}
