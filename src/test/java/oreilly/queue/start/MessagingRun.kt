/*
 * Runs the messaging SDK's conversation screen against a local MessagingServer, types and sends
 * each message through the screen's own field and button, then asks the SDK's core client for the
 * conversation's entries and checks they match the typed texts in order. The screen is waited on
 * with settle, since the SDK's network and database work run on their own threads and post back to
 * the main looper.
 */
package oreilly.queue.start

import android.app.Activity
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.salesforce.android.smi.common.api.Result
import com.salesforce.android.smi.core.CoreClient
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.network.data.domain.conversationEntry.CoreConversationEntry
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.EntryPayload
import com.salesforce.android.smi.network.data.domain.conversationEntry.entryPayload.message.format.StaticContentFormat
import com.salesforce.android.smi.ui.MessagingInappActivity
import com.salesforce.android.smi.ui.R
import com.salesforce.android.smi.ui.UIClient
import com.salesforce.android.smi.ui.UIConfiguration
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.keystore.AndroidKeyStoreStandIn
import stubs.messaging.MessagingServer

/**
 * The chat SDK's example (README): the host's part only. Starts the stand-in messaging deployment
 * (stubs/messaging) on a free loopback port, points "messaging.server.url" at it, builds the
 * UIConfiguration as QueueBaseActivityViewModel.resetMessagingConfig does, creates the UIClient,
 * opens the conversation screen, sends two messages through it and prints them as the
 * deployment lists them back.
 *
 *     mvn test -Dtest=MessagingRun [-Dmessaging.text='first;second']
 *
 * The name has no Test in it, so the test run of the build leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MessagingRun {

    @Test
    fun run() {
        AndroidKeyStoreStandIn.install()
        val serviceId = System.getProperty("secrets.SalesforceServiceIdQa", "00D000000000001")
        // Port 0 lets the server take a free port; its URL goes into the property the
        // configuration reads below.
        val server = MessagingServer.start(0, serviceId, "mobile_live_chat")
        System.setProperty("messaging.server.url", server.url())
        try {
            // resetMessagingConfig's values: the deployment URL, the service id and the deployment name.
            val coreConfiguration = CoreConfiguration(
                System.getProperty("messaging.server.url", "https://org--mobile.sandbox.example"),
                serviceId,
                "mobile_live_chat",
                false
            )
            // A random conversation id makes each run a new conversation; the same configuration,
            // and so the same id, lists the entries at the end.
            val uiConfiguration = UIConfiguration(coreConfiguration, UUID.randomUUID())
            println(uiConfiguration)
            val app = RuntimeEnvironment.getApplication()
            // The host opens the conversation from one of its activities.
            val host = Robolectric.buildActivity(Activity::class.java).setup().get()
            UIClient.Factory.create(uiConfiguration).openConversationActivity(host)
            // Robolectric records the started intent instead of starting it, so the conversation
            // activity is built from that intent.
            val activity = Robolectric.buildActivity(MessagingInappActivity::class.java, shadowOf(host).nextStartedActivity)
                .setup().get()

            val texts = System.getProperty("messaging.text", "Hello, is anyone there?;I can't open my book").split(';')
            // The field may not exist yet while the screen loads, hence the null-safe lookup.
            settle { activity.findViewById<View>(R.id.send_message_text_field)?.isShown == true }
            for (text in texts) {
                activity.findViewById<EditText>(R.id.send_message_text_field).setText(text)
                settle { activity.findViewById<View>(R.id.chat_send_message_button).isShown }
                activity.findViewById<View>(R.id.chat_send_message_button).performClick()
                settle { screenTexts(activity.window.decorView).contains(text) }
            }
            println("--- conversation screen")
            screenTexts(activity.window.decorView).forEach { println("  $it") }

            println("--- entries listed back from ${server.url()}")
            val listed = runBlocking {
                CoreClient.factory.create(app, uiConfiguration).conversationClient(uiConfiguration.conversationId).conversationEntries()
            }
            // A failed result fails the cast and the run; entries are put in time order so they
            // can be compared with the typed order.
            val entries = (listed as Result.Success).data.sortedBy { it.timestamp }
            entries.forEach {
                // Safe casts here, so an entry that is no text message prints null instead of
                // failing the listing.
                val text = ((it.payload as? EntryPayload.MessagePayload)?.abstractMessage?.content as? StaticContentFormat.TextFormat)?.text
                println("  ${it.identifier} ${it.status}, transcripted ${(it as? CoreConversationEntry)?.transcriptedTimestamp}: $text")
            }
            // Strict casts and list equality: any extra entry, or one that is no text message,
            // fails the run.
            assertEquals(texts, entries.map {
                ((it.payload as EntryPayload.MessagePayload).abstractMessage.content as StaticContentFormat.TextFormat).text
            })
        } finally {
            // The server stops even when a step above throws.
            server.stop()
        }
    }

    /** Runs the main looper while the network and database work on their threads, until [done]. */
    private fun settle(done: () -> Boolean) {
        // Waits at most 15 seconds and fails nothing on timeout; the checks after it fail instead.
        val end = System.currentTimeMillis() + 15_000
        do {
            // Idling, sleeping so other threads can post, then idling again runs what they posted
            // before done is asked.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idle()
        } while (!done() && System.currentTimeMillis() < end)
    }

    private fun screenTexts(view: View): List<String> = when {
        // A hidden view hides its whole subtree; only non-blank texts are listed, in layout order.
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { screenTexts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
