/*
 * Maps content element classes to permission keys and checks the user's token for an action letter
 * on that key, showing a no-permission dialog when a check fails. Element checks go through
 * getClassStub and then Jwt.hasPermissionTo. A missing element, an unmapped class, a null user or
 * a null token each gives false. Every dialog helper builds the same dialog, whose positive button
 * sends a feedback email, and optionally runs a handler when it is dismissed.
 */
package oreilly.queue.data.entities.auth

import android.app.Activity
import android.content.Context

import com.quadalor.queue.R

import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.chaptercollection.HistoryLiveEvent
import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.data.entities.content.AudioClip
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.HtmlChapter
import oreilly.queue.data.entities.content.LiveEvent
import oreilly.queue.data.entities.content.VideoClip
import oreilly.queue.data.entities.playlists.Playlist
import oreilly.queue.feedback.Feedback
import oreilly.queue.logging.AppLogger
import oreilly.queue.search.kotlin.data.mapper.Article

object JwtPermissions {
    /**
     * These are the action letters that Jwt.hasPermissionTo looks for inside a granted string.
     */
    const val PERSMISSION_CREATE    = "c"
    const val PERMISSION_VIEW       = "v"
    const val PERMISSION_EDIT       = "e"
    const val PERMISSION_PREVIEW    = "p"

    /**
     * These are keys into the token's perms map. getClassStub returns some of them for content
     * classes, and ACADEMIC gates academic-excluded content.
     */
    const val ACADEMIC              = "acadm"

    const val EPUBS                 = "epubs"
    const val VIDEO                 = "video"
    const val PLAYLISTS             = "plyls"
    const val LIVE_TRAINING         = "lvtrg"
    const val PREVIEW_ANNOTATION    = "prvan"

    const val CASE_STUDIES          = "csstd"
    const val CONFERENCES           = "cnfrc"
    const val ORIOLES               = "oriol"
    const val SUBSCRIPTION          = "sbscp"
    const val CERTICATION_EXAMS     = "cprex"

    const val USER_PROFILE          = "usrpf"
    const val JUPYTER_NOTEBOOKS     = "ntbks"
    const val API_DOCS              = "apidc"

    const val USAGE_DATA            = "usage"
    const val ASSIGNMENT_TEACH      = "asign"

    /**
     * The dismiss listener is attached only for a non-null handler. It then runs on whatever
     * closes the dialog, whichever button was pressed.
     */
    private fun buildAndShowNoPermissionDialog(context: Context, handler: (() -> Unit)?) {
        val dialogProvider = QueueApplication.from(context).dialogProvider
        val dialogBuilder = dialogProvider.builder
            .setTitle(R.string.content_access_unavailable)
            .setMessage(R.string.no_permission_to_view_message)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.login_contact_support) { _, _ -> Feedback.sendFeedbackEmail(context) }
        val dlg = dialogBuilder.create()
        if (handler != null) dlg.setOnDismissListener { handler() }
        dialogProvider.show(dlg)
    }

    /**
     * Returns true with no dialog when the user holds perm on the element's class key. Otherwise
     * it shows the dialog and returns false.
     */
    private fun showNoPermissionDialog(element: ContentElement, perm: String, context: Context, handler: (() -> Unit)?): Boolean {
        if (testPermissionForContentElement(element, perm, QueueApplication.from(context).user)) {
            AppLogger.d(2283, "has permission, return true")
            return true
        }

        AppLogger.d(2283, "has NO permission, show dialog and return false")
        buildAndShowNoPermissionDialog(context, handler)
        return false
    }

    private fun showNoPermissionToViewDialog(element: ContentElement, context: Context, handler: (() -> Unit)?): Boolean {
        return showNoPermissionDialog(element, PERMISSION_VIEW, context, handler)
    }

    /**
     * Classes are compared exactly with ==, so any class not listed, including a subclass of a
     * listed one, maps to null.
     */
    fun getClassStub(clazz: Class<out ContentElement>): String? = when {
        (clazz == Book::class.java || clazz == Article::class.java || clazz == HtmlChapter::class.java) ->
            EPUBS
        (clazz == VideoSeries::class.java || clazz == VideoClip::class.java || clazz == Audiobook::class.java || clazz == AudioClip::class.java) ->
            VIDEO
        clazz == Playlist::class.java ->
            PLAYLISTS
        (clazz == LiveEvent::class.java || clazz == HistoryLiveEvent::class.java) ->
            LIVE_TRAINING
        else -> null
    }

    fun isRestrictedForCurrentUser(element: ContentElement, context: Context): Boolean {
        // true if this content is academic-excluded and the current user may not view academic content
        return element.isAcademicExcluded &&
            !testViewPermissionForContentKey(ACADEMIC, QueueApplication.from(context).user)
    }


    /**
     * A null element, an unmapped class, or a user with no token all fall through to the final
     * false.
     */
    fun testPermissionForContentElement(element: ContentElement?, permission: String, user: User): Boolean {
        element?.let {
            AppLogger.d(3210, "testPermissionForContentElement, ${it.javaClass}")
            val stub = getClassStub(it.javaClass)
            AppLogger.d(3210, "stub=$stub")
            stub?.let { if (user.jwt != null) {
                AppLogger.d(3210,"has stub, has jwt, perm? ${user.jwt?.hasPermissionTo(stub, permission)}")
                return user.jwt!!.hasPermissionTo(stub, permission)
            } }
        }
        return false
    }
    /**
     * A null user, a null jwt, or a key absent from perms each yields false.
     */
    fun testPermissionForContentKey(key: String, permission: String, user: User?): Boolean = user?.let { it.jwt?.hasPermissionTo(key, permission)?.let { it } ?: false} ?: false
    fun testViewPermissionForContentElement(element: ContentElement?, user: User): Boolean {
        AppLogger.d(3210, "test view perm for contentelement: ${testPermissionForContentElement(element, PERMISSION_VIEW, user)}")
        return testPermissionForContentElement(element, PERMISSION_VIEW, user)
    }

    fun testViewPermissionForContentKey(key: String, user: User?): Boolean = testPermissionForContentKey(key, PERMISSION_VIEW, user)


    /**
     * Dismissing this dialog finishes the Activity passed in. No permission is checked, and the
     * result is always true.
     */
    fun showNoPermissionToViewDialogNoActionOnClose(context: Activity): Boolean {
        buildAndShowNoPermissionDialog(context, context::finish)
        return true
    }

    /**
     * The dialog appears only when view permission is missing, and dismissing it finishes the
     * Activity. Returns true when access is allowed.
     */
    fun showNoPermissionToViewDialogToFinishOnClose(element: ContentElement, context: Activity): Boolean = showNoPermissionToViewDialog(element, context, context::finish)

    /**
     * An Activity argument resolves to the more specific overload above instead of this one. This
     * version shows the dialog with no dismiss handler.
     */
    fun showNoPermissionToViewDialogNoActionOnClose(context: Context): Boolean {
        buildAndShowNoPermissionDialog(context, null)
        return true
    }
    /**
     * Leaves the screen open after dismissal. Returns false only when the dialog was shown.
     */
    fun showNoPermissionToViewDialogNoActionOnClose(element: ContentElement, context: Context): Boolean = showNoPermissionToViewDialog(element, context, null)
}
