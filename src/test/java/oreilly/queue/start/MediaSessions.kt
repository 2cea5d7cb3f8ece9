/*
 * Robolectric shadows that link MediaController and MediaSession in one process. A session
 * registers itself when built; a controller registers under its token and, when a session with
 * that token exists, has its session binder replaced by a proxy that turns each call into the
 * matching method of the session's callback stub. Metadata and playback state set on a session go
 * to every controller registered under its token, and the queue is kept for the proxy's getQueue.
 * A session must be built before its controller for the controller's calls to reach it.
 */
package oreilly.queue.start

import android.content.Context
import android.media.MediaMetadata
import android.media.session.MediaController
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Bundle
import android.os.Process
import java.lang.reflect.Proxy
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowMediaSession
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.util.ReflectionHelpers

/**
 * The device's media session service, which the host (Robolectric) leaves out: a media controller
 * of the app reaches the session its token names, so what the controller sends (play, pause,
 * seek, playing from a media id, commands) arrives at the session's callback, as on a device.
 * What the session publishes reaches the app's compat controllers through the session's own
 * binder. Used by [StartRun] and the tests that play media (`@Config(shadows = [...])`).
 */
object MediaSessions {

    /**
     * Held for the whole process; the newest session with a token is the one a controller links
     * to.
     */
    private val sessions = mutableListOf<MediaSession>()
    private val queues = mutableMapOf<MediaSession, List<MediaSession.QueueItem>?>()
    private val controllers = mutableListOf<Pair<MediaSession.Token, Controller>>()

    private fun controllers(session: MediaSession) = controllers.filter { it.first == session.sessionToken }.map { it.second }

    @Implements(MediaSession::class)
    class Session : ShadowMediaSession() {
        @RealObject
        private lateinit var session: MediaSession

        @Implementation
        fun __constructor__(context: Context, tag: String, info: Bundle?) {
            Shadow.invokeConstructor(
                MediaSession::class.java, session, ClassParameter.from(Context::class.java, context),
                ClassParameter.from(String::class.java, tag), ClassParameter.from(Bundle::class.java, info)
            )
            sessions += session
        }

        /** What the session publishes reaches its controllers. */
        @Implementation
        fun setMetadata(metadata: MediaMetadata?) {
            // The session's own method does not run; each controller's shadow stores the metadata
            // and calls its registered callbacks.
            controllers(session).forEach { it.setMetadata(metadata); it.executeOnMetadataChanged(metadata) }
        }

        @Implementation
        fun setQueue(queue: List<MediaSession.QueueItem>?) {
            queues[session] = queue
        }

        @Implementation
        fun setPlaybackState(state: PlaybackState?) {
            controllers(session).forEach { it.setPlaybackState(state); it.executeOnPlaybackStateChanged(state) }
        }
    }

    @Implements(MediaController::class)
    class Controller : ShadowMediaController() {
        @RealObject
        private lateinit var controller: MediaController

        @Implementation
        override fun __constructor__(context: Context, token: MediaSession.Token) {
            super.__constructor__(context, token)
            // Registered even when no session matches, so later state changes of a session with
            // this token still reach it.
            controllers += token to this
            val session = sessions.lastOrNull { it.sessionToken == token } ?: return
            // Replaces the controller's binder field, so its transport calls go through the proxy.
            ReflectionHelpers.setField(controller, "mSessionBinder", toSession(session))
        }

        /**
         * The controller's link to the session: each call X(package, args) reaches the session's
         * onX(package, pid, uid, args); the queue is the one the session set.
         */
        private fun toSession(session: MediaSession): Any {
            val callbacks = ReflectionHelpers.getField<Any>(session, "mCbStub")
            val type = Class.forName("android.media.session.ISessionController")
            // Each call name becomes a callback name: play becomes onPlay, and sendCommand becomes
            // onCommand.
            return Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, method, args ->
                val name = "on" + method.name.removePrefix("send").replaceFirstChar { it.uppercase() }
                // The stub's method takes two more parameters than the call, the pid and uid
                // inserted after the package name; play(package) has one argument and so matches a
                // three-parameter onPlay.
                val target = callbacks.javaClass.methods.firstOrNull { it.name == name && it.parameterCount == (args?.size ?: 0) + 2 }
                if (target != null && args != null && args[0] is String) {
                    target.invoke(callbacks, args[0], Process.myPid(), Process.myUid(), *args.copyOfRange(1, args.size))
                }
                when {
                    method.name == "getQueue" -> queues[session]?.let {
                        Class.forName("android.content.pm.ParceledListSlice").getConstructor(List::class.java).newInstance(it)
                    }
                    else -> when (method.returnType) {
                    Boolean::class.javaPrimitiveType -> false
                    Int::class.javaPrimitiveType -> 0
                    Long::class.javaPrimitiveType -> 0L
                    else -> null
                    }
                }
            }
        }
    }
}
