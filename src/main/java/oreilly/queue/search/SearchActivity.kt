/*
 * Hosts the search screen: onCreate hands a new SEARCH-mode SearchFragment to setFragment under
 * TAG, and onResume pins the orientation to portrait each time the activity resumes.
 */
package oreilly.queue.search

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.logging.AppLogger
import oreilly.queue.search.kotlin.SearchFragment
import oreilly.queue.search.kotlin.SearchScreenName

@AndroidEntryPoint
class SearchActivity : Hilt_SearchActivity() {

  public override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    // Failures from building or setting the fragment are only logged, so the activity stays open
    // without search content.
    try {
      setFragment(
        SearchFragment.newInstance(SearchScreenName.SEARCH,null),
        TAG)
    } catch (e: Exception) {
      AppLogger.e(e)
    }
  }

  @SuppressLint("SourceLockedOrientationActivity")
  override fun onResume() {
    super.onResume()
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
  }

  companion object {
    const val TAG = "SearchFragment"
  }
}
