/*
 * Linear layout manager whose smooth-scrollbar query always answers true.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

class SmoothLinearLayoutManager(context: Context?) : LinearLayoutManager(context) {
    override fun isSmoothScrollbarEnabled() = true
}
