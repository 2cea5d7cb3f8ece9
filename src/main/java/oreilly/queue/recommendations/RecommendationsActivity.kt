/*
 * Hosts a new RecommendationsFragment, passing setFragment the tag "RecommendationsFragment".
 */
package oreilly.queue.recommendations

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class RecommendationsActivity : Hilt_RecommendationsActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragment(
            RecommendationsFragment.newInstance(),
            "RecommendationsFragment"
        )
    }
}
