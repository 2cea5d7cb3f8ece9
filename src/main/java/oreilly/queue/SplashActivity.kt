package oreilly.queue

import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineExceptionHandler
import oreilly.queue.auth.LoginActivity
import oreilly.queue.logging.AppLogger

/**
 * Logs uncaught coroutine failures instead of crashing; message may be null.
 */
val handler = CoroutineExceptionHandler { _, exception ->
    AppLogger.d("3666", exception.message)
}

/**
 * The launcher: a signed-in user goes on to the main screen, carrying the intent's deep link or
 * live-event notification along; anybody else goes to sign-in.
 */
@AndroidEntryPoint
class SplashActivity : Hilt_SplashActivity() {

    private val viewModel: SplashActivityViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (QueueApplication.from(this).hasValidUser()) {
            viewModel.prefetchMediaClip(intent.data?.path) {
                start(Intent(intent).setClass(this, ContentNavigationActivity::class.java))
            }
        } else {
            start(Intent(this, LoginActivity::class.java))
        }
    }

    private fun start(next: Intent) {
        startActivity(next)
        finish()
    }
}
