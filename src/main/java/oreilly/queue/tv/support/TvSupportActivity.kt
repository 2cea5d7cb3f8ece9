/*
 * Shows the TV support screen by inflating its view-binding layout; the fragment inside that
 * layout supplies all behaviour, so this activity holds no state.
 */
package oreilly.queue.tv.support

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.quadalor.queue.databinding.ActivityTvSupportBinding

/**
 * The support screen on a TV; its layout holds TvSupportFragment.
 */
class TvSupportActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityTvSupportBinding.inflate(layoutInflater).root)
    }
}
