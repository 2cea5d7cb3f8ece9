package oreilly.queue.lots

import oreilly.queue.browser.BrowserActivity

/**
 * The in-app browser that a live-event session opens in (Browsers.launchLotBrowserActivity): the
 * browser screen under its own class, so that the audio mini player stays off it.
 */
class LotBrowserActivity : BrowserActivity()
