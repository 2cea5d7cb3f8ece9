/*
 * Inflates the TV sign-in layout and hands back presses to the login fragment before the default
 * handling runs.
 */
package oreilly.queue.tv.auth

import android.os.Bundle

import com.quadalor.queue.databinding.ActivityTvLoginBinding

import dagger.hilt.android.AndroidEntryPoint

/**
 * Sign-in on a TV with a pairing code. Its layout holds TvLoginFragment, which opens the intent
 * passed as Intent.EXTRA_INTENT once the user is signed in.
 */
@AndroidEntryPoint
class TvLoginActivity : Hilt_TvLoginActivity() {
    /**
     * Set in onCreate; onBackPressed reads its root id to find the fragment container.
     */
    private lateinit var binding: ActivityTvLoginBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTvLoginBinding.inflate(layoutInflater)
        setContentView(binding.root)
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Back steps through the sign-in groups the user has seen before leaving the screen.
        val loginFragment = supportFragmentManager.findFragmentById(binding.root.id) as? TvLoginFragment
        // A missing fragment gives null, and a fragment that did not consume the press gives
        // false. In both cases the default back handling runs and leaves the screen.
        if (loginFragment?.onBackPressed() != true) {
            super.onBackPressed()
        }
    }
}
