package oreilly.queue.utils

import android.content.Context
import android.content.Intent
import oreilly.queue.lots.LotBrowserActivity

// put the domains we launch in the Lot Browser in this one place
internal val LOT_LAUNCH_DOMAINS = arrayOf("learning.example", "event.on24.com")

class Browsers {
    companion object {
        /**
         * Opens the URL in [LotBrowserActivity].
         */
        @JvmOverloads
        fun launchLotBrowserActivity(context: Context, url: String, keepScreenOn: Boolean = true, openLinksInsideApp: Boolean = true) {
            // The domain list travels with the intent so the browser knows which links stay in the
            // app.
            context.startActivity(
                Intent(context, LotBrowserActivity::class.java).putExtra("BROWSER_URL", url)
                    .putExtra("BROWSER_KEEP_SCREEN_ON", keepScreenOn)
                    .putExtra("OPEN_LINKS_INSIDE_APP", openLinksInsideApp)
                    .putExtra("DOMAINS_TO_HANDLE_INSIDE_APP", LOT_LAUNCH_DOMAINS)
            )
        }
    }
}
