package com.salesforce.android.smi.ui

import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import java.util.UUID
import org.junit.After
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
        val config = UIConfiguration(server.url(), "ORG1", "dep", UUID.randomUUID(), true, false)
        val intent = UIClient.Factory.create(config).createOpenConversationIntent(RuntimeEnvironment.getApplication())
        val activity = Robolectric.buildActivity(MessagingInappActivity::class.java, intent).setup().get()
        settle { activity.findViewById<View>(R.id.chat_send_message_button)?.isShown == true }
        return activity
    }

    private fun MessagingInappActivity.send(text: String) {
        findViewById<EditText>(R.id.send_message_text_field).setText(text)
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

    private fun settle(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15000
        do {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        } while (!done() && System.currentTimeMillis() < end)
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
