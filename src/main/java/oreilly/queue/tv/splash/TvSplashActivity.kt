/*
 * Shows the TV splash screen: the activity only inflates its view-binding layout, and the fragment
 * declared in that layout does all the loading and navigation.
 */
package oreilly.queue.tv.splash

import android.os.Bundle

import androidx.fragment.app.FragmentActivity

import com.quadalor.queue.databinding.ActivityTvSplashBinding

/**
 * The launcher on a TV. Its layout holds TvSplashFragment, which reads or fetches the featured
 * results and then opens the main screen.
 */
class TvSplashActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityTvSplashBinding.inflate(layoutInflater).root)
    }
}
