/*
 * Drives the app through the run's launch, follow and step calls. Each step is a text command:
 * type into a view by id, tap a view by id or text, fill the web form, or wait some milliseconds.
 * Each flow ends by checking which activity is on top.
 */
package oreilly.queue.auth

import oreilly.queue.ContentNavigationActivity
import oreilly.queue.start.JobTest
import oreilly.queue.start.StartRun
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The other ways in, through [StartRun] against the stand-in server: an organisation's account signs in
 * on its identity provider's page in the web view; an access token that has expired is refreshed on the
 * next call, and the user stays signed in.
 */
@RunWith(RobolectricTestRunner::class)
class OtherSignInTest : JobTest() {

    /**
     * The last entry on the run's stack is the activity currently on top.
     */
    private fun top() = run.stack.last().get()

    private fun start() {
        run.launch(run.startIntent(""))
        run.follow()
    }

    @Test
    fun signsInThroughTheIdentityProvidersPage() {
        start()
        step("type:#auth_orm_edit_text_credentials=sam@acme.example")
        step("tap:#loadingButtonActionButton")
        step("tap:Sign in with SSO")
        assertTrue(top() is SsoWebViewLoginActivity)
        step("web:email=sam@acme.example&password=acme-secret")
        assertTrue(top() is ContentNavigationActivity)
    }

    @Test
    fun refreshesAnExpiredTokenWithoutSigningOut() {
        start()
        step("type:#auth_orm_edit_text_credentials=kim@example.com")
        step("tap:#loadingButtonActionButton")
        step("type:#input_password=short-lived-pass")
        step("tap:#loadingButtonActionButton")
        step("tap:Settings")
        step("wait:6000") // kim's tokens live five seconds
        step("tap:Discover")
        // The course title must be among the texts, which shows that Discover loaded after the
        // refresh; on failure the assert message lists every text.
        assertTrue(top() is ContentNavigationActivity)
        assertTrue(run.texts().toString(), run.texts().any { "Python in Five Weeks" in it })
    }
}
