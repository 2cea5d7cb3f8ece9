/*
 * Builds the Amplitude client once, when the manager is constructed, from the key read for this
 * app's package name.
 */
package oreilly.queue.analytics

import android.content.Context
import com.amplitude.api.AmplitudeClient
import oreilly.queue.Secrets

/**
 * Holds the clients of the optional analytics features. The Amplitude client exists only when the
 * app has an Amplitude API key; without one, Amplitude events are not sent.
 */
class FeatureFlagManager(context: Context) {

    /**
     * An empty key leaves this null. So does any Throwable thrown while reading the key or
     * initializing the client.
     */
    val amplitudeClient: AmplitudeClient? = try {
        Secrets().getAmplitudeApiKeyProd(context.packageName)
            .takeIf { it.isNotEmpty() }
            ?.let { AmplitudeClient().initialize(context.applicationContext, it) }
    } catch (e: Throwable) {
        null
    }
}
