/*
 * Exposes a factory that keeps at most one UIClient, tied to the last configuration it was built
 * for, and a client that opens MessagingInappActivity with that configuration. Calls to create
 * with an equal configuration return the same client; a different one replaces it.
 */
package com.salesforce.android.smi.ui.internal

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.salesforce.android.smi.ui.MessagingInappActivity
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.UIClient
import com.salesforce.android.smi.ui.UIClientFactory
import com.salesforce.android.smi.ui.UIConfiguration

internal class InternalUIClient(override val configuration: UIConfiguration) : UIClient {

    companion object : UIClientFactory {
        /**
         * Volatile so a write from one thread is seen by the next reader.
         */
        @Volatile
        private var cachedClient: UIClient? = null
        @Volatile
        private var cachedConfiguration: UIConfiguration? = null

        private fun clearCache() {
            cachedClient = null
            cachedConfiguration = null
        }

        /**
         * Synchronized so the compare, clear and store steps run as one unit per call. Example:
         * create(A) builds and caches a client; create(A2) with A2 equal to A returns it;
         * create(B) clears the cache and builds a new one for B.
         */
        @Synchronized
        override fun create(configuration: UIConfiguration): UIClient {
            // if an existing config was cached, but with a different one passed in, we need to clear the cache
            if (cachedConfiguration != null && cachedConfiguration != configuration) {
                clearCache()
            }
            val client = cachedClient ?: InternalUIClient(configuration)
            // After clearCache this is null, so the new configuration is stored; otherwise the
            // equal cached one stays.
            cachedConfiguration = cachedConfiguration ?: configuration
            return client.also { cachedClient = it }
        }
    }

    override fun createOpenConversationIntent(context: Context): Intent =
        Intent(context, MessagingInappActivity::class.java).apply {
            // Passed as a Parcelable extra under the key "configuration".
            putExtra("configuration", configuration)
        }

    override fun openConversationActivity(context: Context) {
        context.startActivity(createOpenConversationIntent(context))
        // Only an Activity can override the transition; other contexts keep the default animation.
        if(context is Activity) {
            context.overridePendingTransition(R.anim.smi_enter_anim, R.anim.smi_exit_anim)
        }
    }
}
