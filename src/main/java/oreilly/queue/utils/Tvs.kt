/*
 * Detects whether the device runs in television UI mode, and starts video playback for a content
 * element, sending the user through the TV login screen when there is no valid user.
 * launchContentOrAuthenticate always builds the video intent first. When login is needed, that
 * intent is nested inside the login intent, so a single startActivity call covers both paths.
 */
package oreilly.queue.utils

import android.app.Activity
import android.app.UiModeManager
import android.content.Context
import android.content.Intent
import android.content.res.Configuration

import com.google.firebase.crashlytics.FirebaseCrashlytics

import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.tv.auth.TvLoginActivity
import oreilly.queue.video.kotlin.ui.VideoActivityV2

object Tvs {
    /**
     * A missing UI mode service gives a null manager, so the comparison becomes null == TELEVISION
     * and the method returns false.
     */
    @JvmStatic fun isGoogleTV(context: Context): Boolean =
        (context.getSystemService(Context.UI_MODE_SERVICE) as UiModeManager?)?.currentModeType ==
                Configuration.UI_MODE_TYPE_TELEVISION

    @JvmStatic
    fun launchContentOrAuthenticate(activity: Activity, contentElement: ContentElement) {
        val dataStore = QueueApplication.from(activity).dataStore
        var intent = Intent(activity, VideoActivityV2::class.java)

        // A missing OURN is only logged to Crashlytics; the intent is still built and launched
        // with a null work extra.
        if (contentElement.ournString == null) {
            FirebaseCrashlytics.getInstance().log("Unable to load video due to missing OURN, " +
                    "Video Info: id:${contentElement.identifier} title: ${contentElement.title} apiUrl: ${contentElement.apiUrl}")
        }

        intent.putExtra("EXTRA_WORK_OURN", contentElement.ournString)

        intent.putExtra("EXTRA_LOAD_AT_LAST_POSITION", true)

        intent.putExtra("EXTRA_TOC_INDEX", -1)

        val app: QueueApplication = QueueApplication.from(activity)
        if (!app.hasValidUser()) {
            val loginIntent = Intent(activity, TvLoginActivity::class.java)

            // The video intent travels as Intent.EXTRA_INTENT so the login screen can start it
            // after authentication; from here on the login intent is the one launched.
            loginIntent.putExtra(Intent.EXTRA_INTENT, intent)

            intent = loginIntent
        }

        activity.startActivity(intent)
    }
}
