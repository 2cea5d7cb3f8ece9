/*
 * Authorized activity whose screen is driven by LotCourseViewController, plus string key constants
 * declared in its companion.
 */
package oreilly.queue.lots

import android.os.Bundle
import oreilly.queue.QueueAuthorizedActivity

class LotCourseActivity : QueueAuthorizedActivity() {

    companion object {
        /**
         * Each constant's value equals its own name.
         */
        const val EXTRA_LOT_SERIES_ID = "EXTRA_LOT_SERIES_ID"
        const val EXTRA_LOT_SHOULD_LAUNCH = "EXTRA_LOT_SHOULD_LAUNCH"
        const val EXTRA_LOT_LAUNCH_URL = "EXTRA_LOT_LAUNCH_URL"
        const val EXTRA_LOT_SHOULD_SHOW_DETAIL = "EXTRA_LOT_SHOULD_SHOW_DETAIL"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after the base setup and hands the controller class together with the saved state
        // to setViewController.
        setViewController(LotCourseViewController::class.java, savedInstanceState)
    }
}
