/*
 * Pager adapter that inflates the legacy playlist header pages itself and fills them from the
 * playlist read through the provider. The page count depends on that playlist's description, so
 * until a provider is set there is only the information page. Each instantiated page keeps its
 * binding in a field. updateHeader writes the current playlist into whichever bindings exist.
 */
package oreilly.queue.playlists

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.quadalor.queue.databinding.PagerPlaylistHeaderDescriptionBinding
import com.quadalor.queue.databinding.PagerPlaylistHeaderInformationBinding
import oreilly.queue.data.entities.utils.Dates

/**
 * Header pages of the legacy playlist screen: the information page always, the description page
 * only when the playlist has a description.
 */
class PlaylistHeaderPagerAdapter : PagerAdapter() {

    private var playlistProvider: PlaylistProvider? = null
    private var informationBinding: PagerPlaylistHeaderInformationBinding? = null
    private var descriptionBinding: PagerPlaylistHeaderDescriptionBinding? = null

    fun setPlaylistProvider(provider: PlaylistProvider) {
        playlistProvider = provider
    }

    private fun hasDescription(): Boolean =
        !playlistProvider?.playlist?.description.isNullOrBlank()

    /**
     * Example: no provider, no playlist or a blank description gives one page; any non-blank
     * description gives two.
     */
    override fun getCount(): Int = if (hasDescription()) 2 else 1

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    /**
     * POSITION_NONE makes notifyDataSetChanged rebuild every page, so a description that appears
     * or vanishes adds or drops page two.
     */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val inflater = LayoutInflater.from(container.context)
        val view = if (position == 0) {
            PagerPlaylistHeaderInformationBinding.inflate(inflater, container, false).also { informationBinding = it }.root
        } else {
            PagerPlaylistHeaderDescriptionBinding.inflate(inflater, container, false).also { descriptionBinding = it }.root
        }
        container.addView(view)
        // Fills the new page at once, since it may be created after the last updateHeader call.
        updateHeader()
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    /**
     * Fills the visible header pages from the provider's playlist.
     */
    fun updateHeader() {
        // Nothing changes without a playlist, and a page not yet inflated is skipped because its
        // binding is still null.
        val playlist = playlistProvider?.playlist ?: return
        informationBinding?.run {
            textviewPlaylistName.text = playlist.title
            textviewPlaylistOwner.text = playlist.ownerDisplayName
            textviewPlaylistItemCount.text = playlist.contentElements.size.toString()
            textviewPlaylistFollowerCount.text = playlist.followerCount.toString()
            textviewPlaylistShareMode.text = playlist.sharingMode
            textviewPlaylistLastModified.text = Dates.monthAbbrYearFormat(playlist.lastModifiedTime)
        }
        descriptionBinding?.run {
            textviewPlaylistDescriptionFirstLabel.text = playlist.description
            textviewPlaylistLastModified.text = Dates.monthAbbrYearFormat(playlist.lastModifiedTime)
        }
    }
}
