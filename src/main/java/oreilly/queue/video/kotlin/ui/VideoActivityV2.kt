/*
 * Builds the video fragment from intent extras in onCreate and finds it again by tag when needed.
 * Back presses and key events are forwarded to that fragment. When it is absent or declines, the
 * activity finishes or falls back to the default key handling.
 */
package oreilly.queue.video.kotlin.ui

import android.os.Bundle
import android.view.KeyEvent
import androidx.activity.OnBackPressedCallback
import oreilly.queue.QueueAuthorizedActivity

/**
 * Plays a video series. The intent names the series (EXTRA_WORK_OURN) and where to start:
 * EXTRA_CHAPTER_OURN, EXTRA_TOC_INDEX (-1 for none) or EXTRA_LOAD_AT_LAST_POSITION.
 * A TV gets the leanback controls of [TvVideoFragment].
 */
class VideoActivityV2 : QueueAuthorizedActivity() {

    /**
     * Looked up by tag each time rather than held, so it stays current after the fragment is
     * recreated.
     */
    private val videoFragment: VideoFragmentBase?
        get() = supportFragmentManager.findFragmentByTag(FRAGMENT_TAG) as? VideoFragmentBase

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing work OURN is passed on as empty text; the other extras default to null, -1 and
        // false, which match newInstance's defaults.
        val ourn = intent.getStringExtra("EXTRA_WORK_OURN") ?: ""
        val chapterOurn = intent.getStringExtra("EXTRA_CHAPTER_OURN")
        val tocIndex = intent.getIntExtra("EXTRA_TOC_INDEX", -1)
        val loadAtLastPosition = intent.getBooleanExtra("EXTRA_LOAD_AT_LAST_POSITION", false)
        val fragment = if (queueApplication.isTv()) {
            TvVideoFragment.newInstance(ourn, chapterOurn, tocIndex, loadAtLastPosition)
        } else {
            VideoFragmentBase.newInstance(ourn, chapterOurn, tocIndex, loadAtLastPosition)
        }
        setFragment(fragment, FRAGMENT_TAG)

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // handleBackPressed returns Unit, so finish runs only when no fragment carries the
                // tag.
                videoFragment?.handleBackPressed() ?: finish()
            }
        })
    }

    /**
     * The fragment gets the key first; only when it returns false, or is absent, does the
     * activity's default handling run.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean =
        videoFragment?.onKeyDown(keyCode, event) == true || super.onKeyDown(keyCode, event)

    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean =
        videoFragment?.onKeyUp(keyCode, event) == true || super.onKeyUp(keyCode, event)

    companion object {
        private const val FRAGMENT_TAG = "VideoFragment"
    }
}
