/*
 * Runs the in-app messaging activity under Robolectric against a MessagingServer that each test
 * starts and stops. Tests type into the real input field, click the real send button, and read the
 * screen back as the texts of all shown TextViews. settle drives the main looper until a condition
 * holds, because results arrive as posted work.
 */
package com.salesforce.android.smi.ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import android.widget.TextView
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.keystore.AndroidKeyStoreStandIn
import stubs.messaging.MessagingServer

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConversationTest {

    private lateinit var server: MessagingServer

    @Before
    fun startServer() {
        AndroidKeyStoreStandIn.install()
        server = MessagingServer.start(0, "ORG1", "dep")
    }

    @After
    fun stopServer() = server.stop()

    private fun openConversation(): MessagingInappActivity {
        // The configuration carries the server's URL and the same two identifiers the server was
        // started with.
        val config = UIConfiguration(server.url(), "ORG1", "dep", UUID.randomUUID(), true, false)
        val intent = UIClient.Factory.create(config).createOpenConversationIntent(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MessagingInappActivity::class.java, intent).setup().get()
        // Returns only once the send button is shown, so tests start typing into a conversation
        // that is ready.
        settle { activity.findViewById<View>(R.id.chat_send_message_button)?.isShown == true }
        return activity
    }

    private fun MessagingInappActivity.send(text: String) {
        findViewById<EditText>(R.id.send_message_text_field).setText(text)
        // A condition that is already true still runs one full idle pass, letting the typed text
        // reach the button's state before the click.
        settle { true }
        findViewById<View>(R.id.chat_send_message_button).performClick()
    }

    @Test
    fun sendsTwoMessagesAndListsThemBackFromTheServer() {
        val activity = openConversation()
        for (text in listOf("Hello there", "Second message")) {
            activity.send(text)
            settle { text in texts(activity.window.decorView) }
        }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), "Hello there" in shown && "Second message" in shown)
    }

    @Test
    fun aLostNetworkLeavesTheMessageNotSentAndShowsTheBanner() {
        val activity = openConversation()
        // Stopping the server before sending makes the send fail for lack of a connection rather
        // than by refusal.
        server.stop()
        activity.send("Anyone there?")
        settle { NOT_SENT in texts(activity.window.decorView) }
        val shown = texts(activity.window.decorView)
        assertTrue(shown.toString(), NOT_SENT in shown)
        val banner = activity.findViewById<View>(R.id.network_connectivity_view)
        assertTrue(banner.isShown && activity.findViewById<View>(R.id.connectivity_banner_offline_text).isShown)
        assertEquals("Reconnecting…", banner.contentDescription)
    }

    @Test
    fun aRefusedMessageIsMarkedNotSentAndSentAgainFromTheRetryDialog() {
        val activity = openConversation()
        server.refuseMessages = true
        activity.send("Refused once")
        settle { NOT_SENT in texts(activity.window.decorView) }
        // Checked only after the not-sent label appears, so the banner has had time to show if a
        // refusal counted as a lost network.
        assertFalse("a refusal is no lost network", activity.findViewById<View>(R.id.network_connectivity_view).isShown)
        activity.textView("Refused once").performClick()
        settle { "Retry" in texts(activity.window.decorView) }
        server.refuseMessages = false
        activity.textView("Retry").performClick()
        settle { texts(activity.window.decorView).let { "Sent" in it && NOT_SENT !in it } }
        val shown = texts(activity.window.decorView)
        // The filter keeps tree order, so the expected list puts the status label before the
        // message text. A single Sent with no not-sent label means the retry delivered the one
        // message without a duplicate.
        assertEquals(shown.toString(), listOf("Sent", "Refused once"), shown.filter { it == "Refused once" || it == "Sent" || it == NOT_SENT })
    }

    @Test
    fun anEmptyOrBlankMessageLeavesTheButtonDisabledAndSendsNothing() {
        val activity = openConversation()
        val button = activity.findViewById<ImageButton>(R.id.chat_send_message_button)
        for (text in listOf("", "   ")) {
            activity.send(text)
            // The button's drawable is checked right after each attempt; its source resource must
            // still be the disabled one.
            assertEquals(R.drawable.smi_action_send_disabled, shadowOf(button.drawable).createdFromResId)
        }
        activity.send("Only this one")
        settle { "Sent" in texts(activity.window.decorView) }
        val shown = texts(activity.window.decorView)
        // Exactly one message with one Sent label shows that neither empty attempt produced a
        // message.
        assertEquals(shown.toString(), listOf("Sent", "Only this one"), shown.filter { it == "Only this one" || it == "Sent" || it == NOT_SENT })
    }

    private fun MessagingInappActivity.textView(text: String): View =
        views(window.decorView).first { it is TextView && it.text.toString() == text }

    private fun settle(done: () -> Boolean) {
        // Polls for up to 15 seconds, idling the main looper before and after each 100 ms sleep so
        // work posted from other threads runs. It returns on timeout without failing, leaving the
        // assert that follows to report.
        val end = System.currentTimeMillis() + 15000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        } while (!done() && System.currentTimeMillis() < end)
    }

    private fun texts(view: View): List<String> =
        views(view).filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }

    /**
     * A hidden view prunes its whole subtree, and only leaves are returned, so a ViewGroup itself
     * never appears.
     */
    private fun views(view: View): List<View> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it)) }
        else -> listOf(view)
    }

    private companion object {
        const val NOT_SENT = "Not sent. Tap to retry."
    }
}
