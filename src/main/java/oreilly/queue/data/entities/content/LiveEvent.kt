/*
 * A serializable content element that holds an optional list of events, adds a view-detail entry
 * to the user-content menu, and reports its format as supported.
 */
package oreilly.queue.data.entities.content

import android.content.Context

import com.quadalor.queue.R

import kotlinx.serialization.Serializable

import oreilly.queue.usercontent.UserContentMenu

@Serializable
class LiveEvent(var events: List<Event>? = listOf()) : ContentElement() {


    override fun decorateUserContentMenu(context: Context, userContentMenu: UserContentMenu) {
        val removalItem = userContentMenu.menu.findItem(R.id.menu_item_contentelement_view_detail)
        // The item is added only when the menu lacks it, so decorating the same menu twice never
        // duplicates the entry.
        if (removalItem == null) {
            userContentMenu.menu.add(0, R.id.menu_item_contentelement_view_detail, 0, R.string.item_overflow_view_detail)
        }
    }

    override fun isSupportedFormat(): Boolean {
        return true
    }
}
