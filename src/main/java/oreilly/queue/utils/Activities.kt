/*
 * Restarts the app from its launcher entry, choosing the leanback or the standard launch intent by
 * device type.
 */
package oreilly.queue.utils

import android.content.Context
import android.content.Intent

/**
 * Starting points of the app's activities.
 */
object Activities {

    /**
     * Starts the app over at its launcher activity in a new task: the leanback launcher on a TV,
     * the phone launcher elsewhere.
     */
    @JvmStatic
    fun startLauncherIntentBasedOnDeviceType(context: Context?) {
        context ?: return
        val packageManager = context.packageManager
        val intent = (if (Tvs.isGoogleTV(context)) {
            packageManager.getLeanbackLaunchIntentForPackage(context.packageName)
        } else {
            packageManager.getLaunchIntentForPackage(context.packageName)
        }) ?: return
        // NEW_TASK lets a non-activity context start it, and CLEAR_TASK drops the existing back
        // stack so the app starts over.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
