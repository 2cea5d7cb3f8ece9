/*
 * Runs the app inside Robolectric as a scripted user would. launch builds each started activity
 * with its controller and keeps them on a stack whose last entry is the screen shown; follow
 * launches what the screen started and drops what finished, and settle idles the main looper until
 * the shown texts and the PlatformServer have been still. perform reads a step, finds its target
 * by id or label across popups, dialogs and the screen, Compose nodes included, and acts on it,
 * while texts and show read back what is shown. The server is started once per class, before the
 * application is made.
 */
package oreilly.queue.start

import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.Service
import android.app.UiModeManager
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Binder
import android.os.Environment
import android.os.IBinder
import android.os.Looper
import android.os.Parcel
import android.service.media.MediaBrowserService
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.AbsSeekBar
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import org.jsoup.Jsoup
import org.junit.AfterClass
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowToast
import oreilly.queue.QueueApplication
import oreilly.queue.downloads.DownloadService
import stubs.server.PlatformServer

/**
 * The program's start command (README): starts the app in its host, Robolectric, from the
 * manifest's launcher activity (or the intent given) with the real QueueApplication, against the
 * stand-in platform server (stubs/server) started here on a free loopback port; prints what each
 * screen shows, then runs a script of taps and typed text and prints each screen it leads to.
 *
 *     mvn test -Dtest=StartRun -Dstart.script='type:#auth_orm_edit_text_credentials=reader@example.com;
 *         tap:#loadingButtonActionButton;type:#input_password=reading-is-fun;tap:#loadingButtonActionButton'
 *
 * Settings: start.tv (true: the device is a TV, started from the leanback launcher), start.intent (empty: the launcher; a URI: a VIEW intent, a deep link; else an
 * activity class), start.script (steps split by ';' or new lines, or "@file"), start.data (the
 * server's data directory, default stubs/server/data), start.settle (ms to wait for a screen).
 * Steps: tap:X, type:X=text, enter:X (the field's keyboard action), key:X (the Enter key on the
 * field), slide:X=n (drags the seek bar to n), back, wait:ms, show, start[:intent],
 * web:name=value&..., alarm[:receiver class]; typed text may hold {mail:address}, the last e-mail the
 * stand-in sent there (a pairing code). X is a view id name (#name) or a visible text, hint or
 * content description.
 * The name has no Test in it, so the test run of the build leaves it out.
 */
@RunWith(RobolectricTestRunner::class)
class StartRun {

    /**
     * Activities in start order; tests read the last one as the screen on top, and launch and
     * follow keep that order.
     */
    internal val stack = ArrayDeque<ActivityController<out Activity>>()
    /**
     * Longest wait for one settle, in milliseconds; 8000 unless start.settle gives another.
     */
    private val settleMillis = System.getProperty("start.settle", "8000").toLong()
    /**
     * Toasts already printed, so show prints each toast only once.
     */
    private var toastsShown = 0
    private var screens = 0
    /**
     * Set by show, so start prints a screen after a step only when nothing printed one during it.
     */
    private var printed = false
    /**
     * A failing step is recorded and the script goes on; the run fails at the end if any step
     * failed.
     */
    private val failures = mutableListOf<String>()
    /**
     * The http address the app last sent out of itself, which web posts to when no web view is
     * shown.
     */
    private var browserPage: String? = null

    @Test
    fun start() {
        // Before the launch, because startIntent picks the leanback or the plain launcher by the
        // UI mode.
        if (System.getProperty("start.tv") == "true") television()
        launch(startIntent(System.getProperty("start.intent", "")))
        follow()
        for (step in script()) {
            println("\n>>> $step")
            printed = false
            try {
                perform(step)
            } catch (e: Exception) {
                failures += "$step: $e"
                println("!!! step failed: $e")
            }
            follow()
            if (!printed) show()
        }
        assertTrue("steps failed: $failures", failures.isEmpty())
    }

    private fun script(): List<String> {
        val given = System.getProperty("start.script", "")
        val text = if (given.startsWith("@")) File(given.substring(1)).readText() else given
        // Blank pieces are dropped, so a script of tap:A, an empty piece and tap:B runs two steps.
        return text.split(';', '\n').map { it.trim() }.filter { it.isNotEmpty() }
    }

    /** From the launcher, the README's account signs in: the tests' common start on the main screen. */
    internal fun signIn() {
        launch(startIntent(""))
        follow()
        for (step in listOf("type:#auth_orm_edit_text_credentials=reader@example.com", "tap:#loadingButtonActionButton",
                "type:#input_password=reading-is-fun", "tap:#loadingButtonActionButton")) {
            perform(step)
            follow()
        }
    }

    /** Signs in sam@acme.example through his organisation's SSO page. */
    internal fun signInWithSso() {
        launch(startIntent(""))
        follow()
        for (step in listOf("type:#auth_orm_edit_text_credentials=sam@acme.example", "tap:#loadingButtonActionButton",
                "tap:Sign in with SSO", "web:email=sam@acme.example&password=acme-secret")) {
            perform(step)
            follow()
        }
    }

    /** The device becomes a TV: its UI mode and resource qualifiers, and the leanback launcher. */
    internal fun television() {
        // The qualifier selects television resources; the UI mode is what startIntent reads.
        RuntimeEnvironment.setQualifiers("+television")
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.getSystemService(UiModeManager::class.java)).setCurrentModeType(Configuration.UI_MODE_TYPE_TELEVISION)
    }

    /** A deep link no activity of the manifest takes goes to the launcher, which carries it on. */
    internal fun startIntent(given: String): Intent {
        val app = RuntimeEnvironment.getApplication()
        val tv = app.getSystemService(UiModeManager::class.java).currentModeType == Configuration.UI_MODE_TYPE_TELEVISION
        // Throws when the manifest has no launcher activity for this kind of device.
        val launcher = (if (tv) app.packageManager.getLeanbackLaunchIntentForPackage(app.packageName)
            else app.packageManager.getLaunchIntentForPackage(app.packageName))!!
        val link = Intent(Intent.ACTION_VIEW, Uri.parse(given)).setPackage(app.packageName)
        // For example, an empty string gives the launcher, a class name with no colon an explicit
        // intent, and a URI some activity resolves a VIEW intent; any other URI rides on the
        // launcher intent as its data.
        return when {
            given.isEmpty() -> launcher
            !given.contains(':') -> Intent().setClassName(app, given)
            app.packageManager.resolveActivity(link, 0) != null -> link
            else -> launcher.setData(link.data)
        }
    }

    // ---- the activities ----

    internal fun launch(intent: Intent) {
        val app = RuntimeEnvironment.getApplication()
        // Services are bound whenever the stack is empty, so before the first activity is built.
        if (stack.isEmpty()) bindServices()
        // Checked on every launch, so the first launch after a user is stored binds the download
        // service, once.
        if (!downloadsBound && QueueApplication.from(app).user.identifier != null) bindDownloadService()
        val name = intent.component?.className ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.name
        if (name == null) {
            println("(leaves the app: $intent)")
            // Kept only for http and https links, for a later web step.
            if (intent.data?.scheme?.startsWith("http") == true) browserPage = intent.dataString
            return
        }
        // Clearing the task ends every screen; clearing to the top ends the screens above an
        // existing one of the same class and that one too, so a fresh instance is always built
        // rather than the old one reused.
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            while (stack.isNotEmpty()) end(stack.removeLast())
        } else if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TOP != 0 && stack.any { it.get().javaClass.name == name }) {
            while (stack.last().get().javaClass.name != name) end(stack.removeLast())
            end(stack.removeLast())
        }
        val previous = stack.lastOrNull()
        // The screen below pauses before the new one is created, then stops once the new one is
        // resumed, or is ended if it finished itself meanwhile.
        previous?.pause()
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildActivity(Class.forName(name) as Class<out Activity>, intent.setClassName(app, name))
        stack.addLast(controller)
        // setup creates, starts and resumes the activity and makes it visible.
        controller.setup()
        previous?.let { if (it.get().isFinishing) end(it.also { stack.remove(it) }) else it.stop() }
        settle()
        show()
    }

    private var downloadsBound = false

    /**
     * DownloadScheduler casts the binder it is given to the download service's own: binding reaches that service, as on
     * a device (made once a user is signed in, as the service's parts take the signed-in user).
     */
    private fun bindDownloadService() {
        // Set first, so a later launch never binds a second time.
        downloadsBound = true
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent().setClassName(app, DownloadService::class.java.name)
        // The service is built at once and its binder handed to every bind of this intent, so the
        // binder the app casts is the service's own.
        val binder = Robolectric.buildService(DownloadService::class.java, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, binder)
    }

    /** Binding one of the app's services (plainly or as a media browser) reaches the service itself, as on a device. */
    private fun bindServices() {
        val app = RuntimeEnvironment.getApplication()
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_SERVICES).services?.forEach { info ->
            for (action in listOf(null, MediaBrowserService.SERVICE_INTERFACE)) {
                // Both a plain intent and one with the media browser action are registered, since
                // a bind matches on the action too.
                val intent = Intent(action).setClassName(app, info.name)
                // A ServiceBinder builds the service only when its binder is first used.
                shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, ServiceBinder(intent))
            }
        }
    }

    /** The binder of a bound service: the service's own, the service made when first used. */
    private class ServiceBinder(private val intent: Intent) : Binder() {
        /**
         * Built on first use, so declared services the app never calls are never created.
         */
        private val binder: IBinder by lazy {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<out Service>
            Robolectric.buildService(type, intent).create().get().onBind(intent)!!
        }

        /**
         * Handing on the local interface lets an in-process caller get the service's own object
         * rather than a remote proxy.
         */
        override fun queryLocalInterface(descriptor: String) = binder.queryLocalInterface(descriptor)

        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int) = binder.transact(code, data, reply, flags)
    }

    private fun end(controller: ActivityController<out Activity>) {
        try {
            // A screen that fails while closing is reported and left, so clearing the stack goes
            // on.
            controller.close()
        } catch (e: Exception) {
            println("(closing ${controller.get().javaClass.simpleName}: $e)")
        }
    }

    /** Starts what the screen started, and drops what finished, until the screens rest. */
    internal fun follow() {
        settle()
        // At most 20 rounds; each launches one started activity, or ends a finished top screen and
        // restarts and resumes the one below, and the loop returns once neither happens.
        repeat(20) {
            val started = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            val top = stack.lastOrNull()
            when {
                started != null -> launch(started)
                top != null && top.get().isFinishing -> {
                    end(stack.removeLast())
                    stack.lastOrNull()?.let { it.restart().resume(); settle() }
                    show()
                }
                else -> return
            }
        }
    }

    /** Runs the main looper and waits for the server and the screen to come to rest. */
    private fun settle(atLeast: Long = 0) {
        // Example: wait:2000 gives atLeast 2000, so settle returns no sooner than two seconds, and
        // only once the shown texts have been unchanged for 700 ms and the server quiet for 500
        // ms; otherwise it gives up after settleMillis without failing.
        val start = System.currentTimeMillis()
        var last = ""
        var stableSince = start
        while (System.currentTimeMillis() - start < settleMillis) {
            // Advances the looper's clock by 50 ms so delayed posts come due, while the sleep lets
            // other threads answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            reportNetwork()
            Thread.sleep(50)
            val now = System.currentTimeMillis()
            // Reading the screen may throw while screens change; that counts as an empty screen.
            val seen = try { texts().joinToString() } catch (e: Exception) { "" }
            if (seen != last) {
                last = seen
                stableSince = now
            }
            if (now - start >= atLeast && now - stableSince >= 700 && server.isQuiet(500)) return
        }
    }

    /**
     * Each network callback is told of the network once.
     */
    private val networkCallbacksTold = mutableSetOf<ConnectivityManager.NetworkCallback>()

    /** As a device does, a network callback registered while a network is up hears of it at once. */
    private fun reportNetwork() {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // With no active network nothing is reported, so callbacks registered meanwhile hear of it
        // when one returns.
        val network = manager.activeNetwork ?: return
        for (callback in shadowOf(manager).networkCallbacks.toList()) {
            if (networkCallbacksTold.add(callback)) callback.onAvailable(network)
        }
    }

    /** The device's network goes off (`network:off`), onto Wi-Fi (`network:wifi`) or a mobile network (`network:mobile`). */
    private fun network(kind: String) {
        val manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Any kind other than wifi is taken as mobile; off sets no active network.
        val type = if (kind == "wifi") ConnectivityManager.TYPE_WIFI else ConnectivityManager.TYPE_MOBILE
        shadowOf(manager).setActiveNetworkInfo(if (kind == "off") null else
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
    }

    /** The device's removable card goes in (`storage:mounted`) or out (`storage:unmounted`), and the system tells the apps. */
    private fun storage(state: String) {
        val app = RuntimeEnvironment.getApplication()
        // The first external files directory is the one marked removable and changed.
        val card = app.getExternalFilesDirs(null).first()
        ShadowEnvironment.setExternalStorageRemovable(card, true)
        ShadowEnvironment.setExternalStorageState(card, if (state == "mounted") Environment.MEDIA_MOUNTED else Environment.MEDIA_UNMOUNTED)
        val intent = Intent(if (state == "mounted") Intent.ACTION_MEDIA_MOUNTED else Intent.ACTION_MEDIA_UNMOUNTED, Uri.fromFile(card))
        // To the manifest's receivers whose filters take it (action and data, as the system matches them; the host
        // registers them by their actions alone).
        app.packageManager.queryBroadcastReceivers(intent, 0).forEach { app.sendBroadcast(Intent(intent).setClassName(app, it.activityInfo.name)) }
    }

    // ---- what the screen shows ----

    private fun roots(): List<View> {
        // Roots come in matching order: popups, then this screen's dialogs newest first, then the
        // activity's window, so a target shown over the screen is found before one beneath it.
        val activity = stack.lastOrNull()?.get() ?: return emptyList()
        // The showing dialogs of this screen, the latest first (one dialog may hide under another).
        val dialogs = ShadowDialog.getShownDialogs().filter { dialog ->
            dialog.isShowing && generateSequence(dialog.context) { (it as? ContextWrapper)?.baseContext }.any { it === activity }
        }.reversed()
        // The newest shown dialog is taken even when its context chain does not reach this
        // activity; distinct keeps it from appearing twice.
        val latest: Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        return popups() + (listOfNotNull(latest) + dialogs).distinct().mapNotNull { it.window?.decorView } + activity.window.decorView
    }

    /** The popup windows shown (a popup menu's list), the newest first. */
    private fun popups(): List<View> = try {
        // Read through reflection from the window manager's list of views; any reflection failure
        // yields no popups.
        val global = Class.forName("android.view.WindowManagerGlobal")
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(global.getMethod("getInstance").invoke(null))
        (views as List<*>).filterIsInstance<View>().filter { it.isShown && it.javaClass.name.endsWith("PopupDecorView") }.reversed()
    } catch (e: ReflectiveOperationException) {
        emptyList()
    }

    private fun show() {
        printed = true
        val activity = stack.lastOrNull()?.get()
        println("\n=== screen ${++screens}: ${activity?.javaClass?.name ?: "(no activity)"}")
        if (activity is FragmentActivity) {
            val fragments = fragments(activity.supportFragmentManager.fragments)
            if (fragments.isNotEmpty()) println("fragments: ${fragments.joinToString()}")
        }
        texts().forEach { println("  $it") }
        // Only toasts shown since the last show are reported, and only the latest one's text.
        if (ShadowToast.shownToastCount() > toastsShown) println("  toast: \"${ShadowToast.getTextOfLatestToast()}\"")
        toastsShown = ShadowToast.shownToastCount()
    }

    /**
     * Lists added fragments that are visible, and dialog fragments, each with its parents' class
     * names before it, as in Outer > Inner.
     */
    private fun fragments(list: List<Fragment>, depth: String = ""): List<String> = list
        .filter { it.isAdded && (it.isVisible || it is androidx.fragment.app.DialogFragment) }
        .flatMap { listOf(depth + it.javaClass.simpleName) + fragments(it.childFragmentManager.fragments, "$depth${it.javaClass.simpleName} > ") }

    internal fun texts(): List<String> {
        val lines = mutableListOf<String>()
        // One line per shown text, root by root in the order roots gives.
        roots().forEach { describe(it, lines) }
        return lines
    }

    private fun describe(view: View, lines: MutableList<String>) {
        // A hidden view is skipped with everything inside it.
        if (!view.isShown) return
        val id = idName(view)?.let { "#$it " } ?: ""
        when {
            // A field is listed even when empty, with its own hint or that of its text input
            // layout.
            view is EditText -> lines += "${id}[field] \"${view.text}\"" + (hint(view)?.let { " (hint: $it)" } ?: "")
            // Marked as a button when the text or one of its three nearest parents takes clicks.
            view is TextView && !view.text.isNullOrBlank() ->
                lines += id + (if (clickable(view) != null) "[button] " else "") + "\"${view.text.toString().trim()}\""
            view !is ViewGroup && view.isClickable && !view.contentDescription.isNullOrBlank() ->
                lines += "$id[button] (${view.contentDescription})"
            // A Compose host is read through its unmerged semantics tree.
            view is ViewRootForTest -> compose(view.semanticsOwner.unmergedRootSemanticsNode, lines)
            // Only content loaded with loadDataWithBaseURL is shown, as its body text cut to 400
            // characters.
            view is WebView -> shadowOf(view).lastLoadDataWithBaseURL?.data?.let { html ->
                lines += "$id[web] \"${Jsoup.parse(html).body().text().take(400)}\""
            }
        }
        // Children are visited for every group, whether or not the group itself produced a line.
        if (view is ViewGroup) for (i in 0 until view.childCount) describe(view.getChildAt(i), lines)
    }

    private fun compose(node: SemanticsNode, lines: MutableList<String>) {
        // A node's text, or else its content description, joined with spaces; nodes with an
        // OnClick action are marked as buttons.
        val text = node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" ")
            ?: node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
        if (!text.isNullOrBlank()) lines += (if (node.config.getOrNull(SemanticsActions.OnClick) != null) "[button] " else "") + "\"$text\""
        node.children.forEach { compose(it, lines) }
    }

    /**
     * Ids whose top byte is zero are generated at run time, not resources, and have no name; a
     * lookup that fails also gives none.
     */
    private fun idName(view: View): String? =
        if (view.id == View.NO_ID || view.id ushr 24 == 0) null
        else try { view.resources.getResourceEntryName(view.id) } catch (e: Exception) { null }

    /**
     * A TextInputLayout puts the field inside an inner frame, so the hint may sit up to three
     * parents away.
     */
    private fun hint(field: EditText): CharSequence? =
        field.hint ?: generateSequence(field.parent as? View) { it.parent as? View }.take(3)
            .filterIsInstance<TextInputLayout>().firstOrNull()?.hint

    /**
     * The view itself or one of its three nearest parents that is clickable and has a listener;
     * null when there is none.
     */
    private fun clickable(view: View): View? =
        generateSequence(view) { it.parent as? View }.take(4).firstOrNull { it.isClickable && it.hasOnClickListeners() }

    // ---- the script ----

    @Suppress("DEPRECATION")
    internal fun perform(step: String) {
        // Example: type:#input_password=x gives the verb type and the argument #input_password=x;
        // a step without a colon has an empty argument.
        val verb = step.substringBefore(':').trim()
        val arg = step.substringAfter(':', "").trim()
        // Only taps and typing put the windows in touch mode first.
        if (verb == "tap" || verb == "type") touchMode()
        when (verb) {
            "tap" -> tap(arg)
            "type" -> field(arg.substringBefore('=')).apply {
                requestFocus()
                // The text is everything after the first =, so it may itself hold =; a mail
                // placeholder with no mail yet becomes empty.
                setText(arg.substringAfter('=').replace(Regex("\\{mail:([^}]+)}")) { server.accounts().lastMail(it.groupValues[1]) ?: "" })
            }
            "enter" -> field(arg).run { onEditorAction(imeOptions and EditorInfo.IME_MASK_ACTION) }
            "key" -> field(arg).run {
                // Sends a whole press, down then up, as a hardware key would.
                dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER))
                dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER))
            }
            "slide" -> slide(find(arg.substringBefore('=')) as? AbsSeekBar ?: throw NoSuchElementException("no seek bar matches \"$arg\""),
                arg.substringAfter('=').toInt())
            "back" -> stack.last().get().let { activity ->
                (activity as? ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: activity.onBackPressed()
            }
            "wait" -> settle(arg.toLong())
            "web" -> web(arg)
            "alarm" -> alarm(arg)
            "network" -> network(arg)
            "storage" -> storage(arg)
            "show" -> Unit
            "start" -> launch(startIntent(arg))
            else -> throw IllegalArgumentException("unknown step \"$verb\"")
        }
    }

    /**
     * A user's finger puts the windows in touch mode, as on a device: a view that is not focusable
     * in touch mode takes no focus, and focus cleared from a field goes nowhere.
     */
    private fun touchMode() {
        // The parent of each root view is its view root, whose touch mode is set through
        // reflection.
        for (root in roots()) {
            val viewRoot = root.parent ?: continue
            viewRoot.javaClass.getDeclaredMethod("ensureTouchModeLocally", Boolean::class.javaPrimitiveType)
                .apply { isAccessible = true }.invoke(viewRoot, true)
        }
    }

    private fun tap(target: String) {
        // A view match is tried first; Compose nodes are searched only when no view matches.
        val view = find(target)
        if (view != null) {
            // An item of a list (a popup menu's) is picked through its list.
            val item = generateSequence(view) { it.parent as? View }.take(4).firstOrNull { it.parent is AdapterView<*> }
            // An item is clicked through its list only when nothing from the matched view up to
            // three parents above it is clickable; otherwise the clickable view gets the click.
            if (clickable(view) == null && item != null) {
                val list = item.parent as AdapterView<*>
                val position = list.getPositionForView(item)
                list.performItemClick(item, position, list.getItemIdAtPosition(position))
                return
            }
            val clicked = clickable(view) ?: view
            // A click that nothing handles fails the step, except on a checkable view.
            check(clicked.performClick() || clicked is android.widget.Checkable) { "\"$target\" does not react to a tap" }
            return
        }
        for (root in roots().filterIsInstance<ViewGroup>()) {
            // The first node in breadth-first order whose text or description contains the target;
            // the click is the nearest OnClick action on it or its ancestors.
            val node = composeNodes(root).firstOrNull { matchesNode(it, target) }
            val click = generateSequence(node) { it.parent }.firstNotNullOfOrNull { it.config.getOrNull(SemanticsActions.OnClick) }
            if (click != null) {
                click.action?.invoke()
                return
            }
        }
        throw NoSuchElementException("nothing shown matches \"$target\"")
    }

    /** Drags the seek bar's thumb from the far end to the given value, as a finger would. */
    private fun slide(bar: AbsSeekBar, value: Int) {
        // x maps a value to a pixel on the track: for width 200, no padding, range 0 to 100 and
        // value 30 it gives 60, and as 30 lies below the middle the drag starts at the far end,
        // 200.
        val width = bar.width - bar.paddingLeft - bar.paddingRight
        val x = { v: Int -> bar.paddingLeft + width * (v - bar.min) / (bar.max - bar.min).toFloat() }
        val from = x(if (value - bar.min > (bar.max - bar.min) / 2) bar.min else bar.max)
        val time = android.os.SystemClock.uptimeMillis()
        // Down, move and up at the target with one timestamp, at the bar's vertical middle.
        listOf(MotionEvent.ACTION_DOWN to from, MotionEvent.ACTION_MOVE to x(value), MotionEvent.ACTION_UP to x(value)).forEach { (action, at) ->
            MotionEvent.obtain(time, time, action, at, bar.height / 2f, 0).also { bar.dispatchTouchEvent(it) }.recycle()
        }
    }

    /**
     * The host's browser: submits the form of the page that the screen's web view (or the browser the app
     * sent the user to) shows, with the fields given, and follows the redirect the server answers: the web
     * view's client takes it, or the system opens it as a link (an app link comes back into the app).
     */
    @Suppress("DEPRECATION")
    private fun web(fields: String) {
        // The first shown web view wins; with none, the page the app last sent to a browser is
        // used.
        val webView = roots().flatMap { shown(it) }.filterIsInstance<WebView>().firstOrNull()
        val page = webView?.let { shadowOf(it).lastLoadedUrl } ?: browserPage ?: throw NoSuchElementException("no web page is shown")
        val connection = (URL(page).openConnection() as HttpURLConnection).apply {
            // Redirects are not followed, so the Location the server answers can be handed on
            // below.
            instanceFollowRedirects = false
            requestMethod = "POST"
            doOutput = true
            setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        }
        // The fields are sent as given, so the step's text must already be form-encoded.
        connection.outputStream.use { it.write(fields.toByteArray()) }
        val location = connection.getHeaderField("Location")
        // An error status has its body on the error stream.
        val body = (connection.errorStream ?: connection.inputStream).bufferedReader().use { it.readText() }
        when {
            // No redirect: the answered page is printed as text with its tags removed.
            location == null -> println("  web page: " + body.replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim())
            // With no web view the redirect is launched as a link: an activity of the app takes
            // it, or it leaves the app.
            webView == null -> launch(Intent(Intent.ACTION_VIEW, Uri.parse(location)))
            // The web view's client may take the address itself; otherwise the web view loads it.
            !shadowOf(webView).webViewClient.shouldOverrideUrlLoading(webView, location) -> webView.loadUrl(location)
        }
    }

    /** Time passes until the next alarm the app set (for the receiver named, if given) goes off. */
    private fun alarm(receiver: String) {
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(AlarmManager::class.java))
        // The earliest alarm wins; a receiver given is matched against the end of the alarm
        // intent's class name.
        val alarm = alarms.scheduledAlarms.sortedBy { it.triggerAtMs }.firstOrNull { alarm ->
            receiver.isEmpty() || shadowOf(alarm.operation).savedIntent.component?.className?.endsWith(receiver) == true
        } ?: throw NoSuchElementException("no alarm is set" + if (receiver.isEmpty()) "" else " for $receiver")
        println("  (alarm goes off: ${shadowOf(alarm.operation).savedIntent})")
        // Sends the alarm's pending intent directly.
        alarm.operation!!.send()
    }

    /** The text field a target names: the view itself, or the field inside or beside it. */
    private fun field(target: String): EditText {
        val view = find(target) ?: throw NoSuchElementException("no field matches \"$target\"")
        // Searches the view and up to three parents depth first, so a label finds the field next
        // to it in their shared parent.
        return generateSequence(view) { it.parent as? View }.take(4).firstNotNullOfOrNull { editIn(it) }
            ?: throw NoSuchElementException("\"$target\" is no text field")
    }

    private fun editIn(view: View): EditText? = when (view) {
        is EditText -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { editIn(view.getChildAt(it)) }
        else -> null
    }

    /** What a target names on the screen; in a list, the user scrolls from its start down (a row: along) until it shows. */
    private fun find(target: String): View? = findShown(target) ?: roots().flatMap { shown(it) }
        .filterIsInstance<RecyclerView>().firstNotNullOfOrNull { list ->
            list.scrollToPosition(0)
            // Each list shown is scrolled to its start first, then by half its height, or its
            // width when it scrolls only sideways, until the target shows or the list ends; it is
            // left where the target was found.
            shadowOf(Looper.getMainLooper()).idle()
            findShown(target) ?: generateSequence { list.takeIf { it.canScrollVertically(1) || it.canScrollHorizontally(1) } }.firstNotNullOfOrNull {
                if (it.canScrollVertically(1)) it.scrollBy(0, it.height / 2) else it.scrollBy(it.width / 2, 0)
                shadowOf(Looper.getMainLooper()).idle()
                findShown(target)
            }
        }

    private fun findShown(target: String): View? {
        val all = roots().flatMap { shown(it) }
        // An id target matches only exactly.
        if (target.startsWith("#")) return all.firstOrNull { idName(it) == target.substring(1) }
        val labels = { v: View ->
            listOfNotNull((v as? TextView)?.text, (v as? TextView)?.hint, v.contentDescription, (v as? TextInputLayout)?.hint)
                .map { it.toString().trim() }
        }
        // An exact, case-insensitive label anywhere is preferred to a label that only contains the
        // target, so Settings finds Settings before Display settings.
        return all.firstOrNull { v -> labels(v).any { it.equals(target, ignoreCase = true) } }
            ?: all.firstOrNull { v -> labels(v).any { it.contains(target, ignoreCase = true) } }
    }

    /**
     * Shown views in pre-order, each before its children.
     */
    private fun shown(view: View): List<View> =
        if (!view.isShown) emptyList()
        else listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    /**
     * Nodes level by level from each Compose root, so the shallowest match comes first.
     */
    private fun composeNodes(view: View): List<SemanticsNode> = when (view) {
        is ViewRootForTest -> generateSequence(listOf(view.semanticsOwner.unmergedRootSemanticsNode)) { level ->
            level.flatMap { it.children }.takeIf { it.isNotEmpty() }
        }.flatten().toList()
        is ViewGroup -> (0 until view.childCount).flatMap { composeNodes(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Matches when the text or description contains the target, case-insensitively; unlike views,
     * no exact match is preferred.
     */
    private fun matchesNode(node: SemanticsNode, target: String): Boolean =
        listOfNotNull(
            node.config.getOrNull(SemanticsProperties.Text)?.joinToString(" "),
            node.config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString(" ")
        ).any { it.contains(target, ignoreCase = true) }

    companion object {
        /**
         * Shared by every run in the test class, and read by the mail placeholder.
         */
        private lateinit var server: PlatformServer

        /** Before the application is made, so its first calls already go to the stand-in server. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            val data = System.getProperty("start.data")?.let { File(it).toPath() } ?: PlatformServer.defaultDataDir()
            // Port 0 lets the server take a free port.
            server = PlatformServer.start(0, data)
            System.setProperty("queue.server.url", server.url())
            // The client credentials come from the server's accounts, and are used only where
            // those properties are not already set.
            val (clientId, clientSecret) = server.accounts().client()
            if (System.getProperty("secrets.GrootClientIdProd") == null) System.setProperty("secrets.GrootClientIdProd", clientId)
            if (System.getProperty("secrets.GrootClientSecretProd") == null) System.setProperty("secrets.GrootClientSecretProd", clientSecret)
            println("platform stand-in at ${server.url()} (data: ${data.toAbsolutePath()})")
        }

        @AfterClass
        @JvmStatic
        fun stopServer() {
            server.stop()
            // Cleared so a later class does not reach a stopped server.
            System.clearProperty("queue.server.url")
        }
    }
}
