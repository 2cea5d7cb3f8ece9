/*
 * Opens a tapped link, rewritten by toHttpsLink, in a custom tab or the browser; nothing happens
 * while the fragment has no context.
 */
package oreilly.queue.lots.lot_detail

import oreilly.queue.utils.customtabs.CustomTabActivityHelper
import oreilly.queue.utils.toHttpsLink

internal class LinkClickAction(
    private val fragment: LiveEventDetailFragment
) : (String) -> Unit {
    override fun invoke(link: String) {
        fragment.context?.run {
            CustomTabActivityHelper.launchCustomTabOrBrowserActivity(
                this,
                link.toHttpsLink(),
                ""
            )
        }
    }
}
