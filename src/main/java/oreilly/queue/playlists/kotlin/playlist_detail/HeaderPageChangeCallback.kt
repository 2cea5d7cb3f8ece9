/*
 * Page-change callback holding the playlist detail binding, overriding only the scroll-state
 * notification for the header pager.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import androidx.viewpager2.widget.ViewPager2

import com.quadalor.queue.databinding.FragmentPlaylistDetailBinding

class HeaderPageChangeCallback(val binding: FragmentPlaylistDetailBinding) :
    ViewPager2.OnPageChangeCallback() {
    override fun onPageScrollStateChanged(state: Int) {
        binding.playlistDetailFragmentHeaderDetailViewPager.scrollState
    }
}
