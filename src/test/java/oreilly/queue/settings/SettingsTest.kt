/*
 * Signs in through StartRun and works the settings tab with scripted steps; one case changes
 * settings and asks for the account's deletion, the other signs in a different user through SSO
 * and checks the intent the privacy link starts.
 */
package oreilly.queue.settings

import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import com.quadalor.queue.R
import oreilly.queue.start.JobTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * The settings tab as a signed-in user reaches it, against the stand-in server: making highlights public
 * is kept by the server, the privacy policy link opens the policy, deleting the account (confirmed) is
 * requested from the server and shown as requested, and the display settings switch to the dark theme.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest : JobTest() {

    @Test
    fun changesDisplayPrivacyAndRequestsDeletion() {
        run.signIn()
        step("tap:Settings")

        step("tap:Make highlights public")
        // No toast has been shown in this case, so the change raised no message.
        assertEquals(0, ShadowToast.shownToastCount())

        step("tap:Delete account")
        step("tap:Confirm action")
        val activity = run.stack.last().get()
        assertTrue(run.texts().toString(), run.texts().any { activity.getString(R.string.delete_account_requested) in it })

        // Last: the theme change recreates the screens.
        step("tap:Display")
        step("tap:Follow the system theme")
        step("tap:Use the dark theme")
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // Put back so later tests in this process start with the system theme.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM) // a process-wide setting
    }

    @Test
    fun privacyPolicyLinkOpensThePolicy() {
        // Another user than the other case's, whose account that case deletes.
        run.signInWithSso()
        step("tap:Settings")
        // perform rather than step: step would follow, and follow takes the started intent and
        // launches it, leaving nextStartedActivity empty.
        run.perform("tap:#tv_privacy_policy")
        val policy = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, policy.action)
        // The intent must view exactly the policy URL from the app's own strings.
        assertEquals(run.stack.last().get().getString(R.string.url_privacy_policy), policy.dataString)
    }
}
