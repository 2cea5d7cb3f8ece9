/*
 * Builds the navigation step from the live event detail screen to search. The companion factory
 * wraps both arguments in a private NavDirections, which builds a new Bundle each time arguments
 * is read.
 */
package oreilly.queue.lots.lot_detail

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.quadalor.queue.R
import java.io.Serializable
import oreilly.queue.search.kotlin.SearchScreenName

class LiveEventDetailFragmentDirections private constructor() {
  private data class ActionLiveEventDetailFragmentToSearchFragment(
    public val searchTermKey: String?,
    public val screenNameKey: SearchScreenName = SearchScreenName.SEARCH,
  ) : NavDirections {
    override public val actionId: Int = R.id.action_liveEventDetailFragment_to_searchFragment

    override public val arguments: Bundle
      get() {
        val result = Bundle()
        // Picks the Bundle method from the enum's runtime type; if SearchScreenName were neither
        // Parcelable nor Serializable, screenNameKey would be left out.
        if (Parcelable::class.java.isAssignableFrom(SearchScreenName::class.java)) {
          result.putParcelable("screenNameKey", this.screenNameKey as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SearchScreenName::class.java)) {
          result.putSerializable("screenNameKey", this.screenNameKey as Serializable)
        }

        // A null search term is still stored under this key.
        result.putString("searchTermKey", this.searchTermKey)
        return result
      }
  }

  companion object {
    /**
     * This is the only way to get these directions, since both constructors are private; leaving
     * out screenNameKey gives SearchScreenName.SEARCH.
     */
    public fun actionLiveEventDetailFragmentToSearchFragment(
      searchTermKey: String?,
      screenNameKey: SearchScreenName = SearchScreenName.SEARCH,
    ): NavDirections = ActionLiveEventDetailFragmentToSearchFragment(searchTermKey, screenNameKey)
  }
}
