package oreilly.queue.start

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.preference.Preference
import com.quadalor.queue.R
import oreilly.queue.ContentNavigationActivity
import oreilly.queue.auth.LoginActivity
import oreilly.queue.settings.SettingsFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The start as the program joins it (through [StartRun], against the stand-in platform server):
 * no stored user signs in, a wrong password shows the sign-in error, the right one lands on the
 * discover screen filled from the server; a stored user starts on it, and signing out returns to sign-in.
 */
@RunWith(RobolectricTestRunner::class)
class SignInTest : JobTest() {

    private fun top() = run.stack.last().get()

    @Test
    fun signsInWithTheRightPasswordOnly() {
        run.launch(run.startIntent(""))
        run.follow()
        assertTrue(top() is LoginActivity)

        step("type:#auth_orm_edit_text_credentials=reader@example.com")
        step("tap:#loadingButtonActionButton")
        step("type:#input_password=not-the-password")
        step("tap:#loadingButtonActionButton")
        assertEquals(
            top().getString(R.string.login_error_invalid_credentials),
            top().findViewById<TextView>(R.id.textview_login_error).text.toString()
        )

        step("type:#input_password=reading-is-fun")
        step("tap:#loadingButtonActionButton")
        assertTrue(top() is ContentNavigationActivity)
        assertTrue(run.texts().toString(), run.texts().any { "Python in Five Weeks" in it })

        // A stored user starts straight on the main screen; signing out from settings returns to sign-in.
        step("start")
        assertTrue(top() is ContentNavigationActivity)
        step("tap:Settings")
        val settings = (top() as FragmentActivity).supportFragmentManager.fragments
            .flatMap { it.childFragmentManager.fragments }.filterIsInstance<SettingsFragment>().single()
        settings.findPreference<Preference>(SettingsFragment.KEY_SIGNOUT)!!.performClick()
        run.follow()
        assertTrue(top() is LoginActivity)
    }

    /** On a tablet too, the sign-in screen shown with a user signed in hands over to the main screen. */
    @Test
    @Config(qualifiers = "sw720dp")
    fun tabletSignInHandsASignedInUserOn() {
        run.signIn()
        step("start:oreilly.queue.auth.LoginActivity")
        assertTrue(top().toString(), top() is ContentNavigationActivity)
    }
}
