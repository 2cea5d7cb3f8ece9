/*
 * Starts the SDK's navigation graph from a UIConfiguration carried by the intent, and installs the
 * nav host only on a fresh creation so a recreated activity keeps its restored host and back
 * stack.
 */
package com.salesforce.android.smi.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.fragment.NavHostFragment

/**
 * The conversation screen that [UIClient.openConversationActivity] opens: it hosts the SDK's
 * navigation graph, starting on the loading screen with the configuration the intent carries.
 */
class MessagingInappActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        val configuration = intent.getParcelableExtra<UIConfiguration>(CONFIGURATION)
        // Without a configuration the loading screen has nothing to start from, so the activity
        // closes before showing anything.
        if (configuration == null) {
            finish()
            return
        }
        if (savedInstanceState == null) {
            // This bundle becomes the start destination's arguments.
            val host = NavHostFragment.create(R.navigation.smi_navigation, LoadingFragmentArgs(configuration).toBundle())
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, host)
                .setPrimaryNavigationFragment(host)
                .commit()
        }
    }

    companion object {
        internal const val CONFIGURATION = "configuration"
    }
}
