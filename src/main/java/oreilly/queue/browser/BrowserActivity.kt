/*
 * Hosts a new BrowserFragment on each creation; the class is open so it can be subclassed, and the
 * fragment reads the intent's extras through a view model shared at activity scope.
 */
package oreilly.queue.browser

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint

/**
 * In-app browser for a signed-in user; the intent's extras (BROWSER_URL ...) say what to show.
 */
@AndroidEntryPoint
open class BrowserActivity : Hilt_BrowserActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragment(BrowserFragment(), "BrowserFragment")
    }
}
