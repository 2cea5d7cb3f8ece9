package oreilly.queue.playlists.kotlin.playlist_detail

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.max

/**
 * Keeps the tallest page height seen so far so the pager can be sized to fit its largest page.
 */
class PlaylistDetailHeaderPageTransformer(
        private val viewPager2: ViewPager2,
        var itemsCount: Int
): ViewPager2.PageTransformer {
    /**
     * Only grows; it is never reset, so a later shorter set of pages keeps the old height.
     */
    private var maxHeight = 0
    override fun transformPage(page: View, pos: Float) {
        page.post {
            // In order to know the height of different page in viewpager2 dynamically,
            // record the height of every current page firstly.
            // Then calculate the max height of current pages.
            // Finally, when the position reaches itemsCount, set the height of viewpager2 to the max height.
            maxHeight = max(maxHeight, page.height)

            // Truncates toward zero, so the height is applied only once a page sits at an offset
            // of itemsCount or more, below itemsCount plus one.
            if (pos.toInt() == itemsCount) {
                viewPager2.post {
                    viewPager2.layoutParams.height = maxHeight
                }
            }
        }
    }
}
