/*
 * Keeps one process-wide list of recent search terms, with the newest at the end and null standing
 * for no history.
 */
package com.salesforce.android.smi.ui.internal.conversation.search

internal object RecentSearchList {
    var recentSearchList : MutableList<String>? = null
    /**
     * Re-adding a known term moves it to the end, so [a, b] plus a gives [b, a]. For [a] plus a,
     * the removal nulls the list and a fresh one-item list is made.
     */
    fun addItem(newItem :String){
        recentSearchList?.apply {
            if (this.contains(newItem)) {
                val index = this.indexOf(newItem)
                delete(index)
            }
            // delete() may have cleared the list, so re-read it
            recentSearchList?.add(newItem)
        }
        if (recentSearchList == null || recentSearchList?.isEmpty() == true) {
            recentSearchList = mutableListOf(newItem)
        }
    }
    /**
     * A list that becomes empty is reset to null, and an index out of range throws.
     */
    fun delete(index: Int) {
        recentSearchList?.removeAt(index)
        if (recentSearchList == null || recentSearchList?.isEmpty() == true) {
            recentSearchList = null
        }
    }
}
