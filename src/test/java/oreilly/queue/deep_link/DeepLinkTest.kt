/*
 * One case signs in, then opens five links in turn. After each link it checks the screen shown,
 * and for the book, chapter and clip links it also checks which activity is on top of the run's
 * stack. Each link names its content by the numeric identifier in its path.
 */
package oreilly.queue.deep_link

import oreilly.queue.ContentNavigationActivity
import oreilly.queue.start.JobTest
import oreilly.queue.start.StartRun
import oreilly.queue.totri.TotriActivity
import oreilly.queue.video.kotlin.ui.VideoActivityV2
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Web links opened from outside the app (through [StartRun], against the stand-in): the manifest
 * hands them to the splash, the main screen's nav graph routes them: a book's link opens its
 * detail, a chapter's the reader at that chapter, a clip's the player on that clip, a live event's
 * its detail; a link to a title the stand-in doesn't hold shows the
 * detail's error.
 */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest : JobTest() {

    @Test
    fun linksOpenTheirScreens() {
        run.signIn()

        step("start:https://learning.example/library/view/-/9780000000017/")
        assertTrue(run.stack.last().get() is ContentNavigationActivity)
        shows("Practical Python Patterns")

        // A chapter's link opens the reader at that chapter, a clip's the player on that clip.
        step("start:https://learning.example/library/view/-/9780000000017/ch02.html")
        assertTrue(run.stack.last().get() is TotriActivity)
        shows("Decorators at Work")
        step("start:https://learning.example/videos/-/9780000000086/9780000000086-clip02/")
        assertTrue(run.stack.last().get() is VideoActivityV2)
        shows("Week Two: Data Structures")

        // The live-event link is checked only by the title shown, not by the type of the top
        // activity.
        step("start:https://learning.example/live-events/-/5100000002/")
        shows("Machine Learning from First Principles")

        // Only the identifier differs from the first link, so the same book routing runs and the
        // failure comes from looking the title up.
        step("start:https://learning.example/library/view/-/9780000099999/")
        shows("HTTP 404 Not Found")
    }
}
