package oreilly.queue.lots.lot_detail

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint

/**
 * Hosts the live-event detail screen outside the main navigation; the intent's extras are the
 * fragment's arguments (and the shared view model's saved state).
 */
@AndroidEntryPoint
class LiveEventDetailActivity : Hilt_LiveEventDetailActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setFragment(
            LiveEventDetailFragment.newInstance().apply { arguments = intent.extras ?: Bundle() },
            "LiveEventDetailFragment"
        )
    }
}
