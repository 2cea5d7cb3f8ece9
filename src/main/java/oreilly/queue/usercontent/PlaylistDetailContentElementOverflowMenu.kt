/*
 * Popup overflow menu for one content element in a playlist detail list. It inflates its items at
 * construction and forwards each click to an optional listener. Just before opening, it shows or
 * hides the download-related and detail items from the element's download status and type. A null
 * element leaves every status-checked item hidden except add-and-download. A null listener makes
 * clicks do nothing.
 */
package oreilly.queue.usercontent

import android.view.View
import androidx.appcompat.widget.PopupMenu
import com.quadalor.queue.R
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.Section

class PlaylistDetailContentElementOverflowMenu(
    val contentElement: ContentElement?,
    view: View,
    private val menuItemClickListener: MenuItemClickListener?
) : PopupMenu(view.context, view) {

    init {
        inflate(R.menu.content_element_overflow_menu)
        initializeMenuItemOnClickListener()
    }

    private fun initializeMenuItemOnClickListener() {
        setOnMenuItemClickListener { item ->
            when (item.itemId) {
                R.id.menu_item_add_and_download -> menuItemClickListener?.addAndDownload()
                R.id.menu_item_add_new_playlist -> menuItemClickListener?.addToNewPlaylist()
                R.id.menu_item_add_or_remove_from_playlist -> menuItemClickListener?.addOrRemoveFromPlaylist()
                R.id.menu_item_cancel_download -> menuItemClickListener?.cancelDownload()
                R.id.menu_item_download -> menuItemClickListener?.download()
                R.id.menu_item_not_interested -> menuItemClickListener?.notInterested()
                R.id.menu_item_remove_download -> menuItemClickListener?.removeDownload()
                R.id.menu_item_retry_download -> menuItemClickListener?.retryDownload()
                R.id.menu_item_view_detail -> menuItemClickListener?.viewDetails()
            }
            // Every click is reported as handled, even ids with no branch above or no listener.
            return@setOnMenuItemClickListener true
        }
    }

    override fun show() {
        val downloadStatus = contentElement?.downloadStatus
        val menu = menu
        // Download needs both a not-started status and a downloadable element; a null element
        // fails the isDownloadable check.
        menu.findItem(R.id.menu_item_download).setVisible(downloadStatus == Downloadable.Status.NOT_STARTED && contentElement?.isDownloadable == true)
        menu.findItem(R.id.menu_item_cancel_download).setVisible(downloadStatus == Downloadable.Status.DOWNLOADING_RESOURCES)
        menu.findItem(R.id.menu_item_retry_download).setVisible(downloadStatus == Downloadable.Status.ERROR)
        // An errored download offers both retry and remove.
        menu.findItem(R.id.menu_item_remove_download).setVisible(downloadStatus == Downloadable.Status.COMPLETE || downloadStatus == Downloadable.Status.ERROR)
        // Visible for every status except complete, including the null status of a missing
        // element.
        menu.findItem(R.id.menu_item_add_and_download).setVisible(downloadStatus != Downloadable.Status.COMPLETE)
        // Details appear only when the element is a Section.
        menu.findItem(R.id.menu_item_view_detail).setVisible(contentElement is Section)
        // Visibility is set before super.show() so the popup opens with the filtered items.
        super.show()
    }

    /**
     * One callback per menu item, called from the click handler above.
     */
    interface MenuItemClickListener {
        fun addAndDownload()
        fun addOrRemoveFromPlaylist()
        fun addToNewPlaylist()
        fun cancelDownload()
        fun download()
        fun notInterested()
        fun removeDownload()
        fun retryDownload()
        fun viewDetails()
    }
}
