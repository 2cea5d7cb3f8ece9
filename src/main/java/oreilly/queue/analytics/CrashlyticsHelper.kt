/*
 * Forwards log lines, exceptions, user ids and custom keys to Firebase Crashlytics, and skips each
 * call when no Crashlytics instance is available. Every public function goes through
 * runWithEnabled, so none of them needs its own null check.
 */
package oreilly.queue.analytics

import com.google.firebase.crashlytics.FirebaseCrashlytics
import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.auth.User

object CrashlyticsHelper {

    /**
     * The lazy delegate reads QueueApplication once, on first access, and keeps that value for the
     * life of this object, even when it is null.
     */
    private val crashlytics: FirebaseCrashlytics? by lazy { QueueApplication.crashlytics }

    // Runs the block only when Crashlytics is available.
    fun runWithEnabled(block: FirebaseCrashlytics.() -> Unit) {
        crashlytics?.block()
    }

    const val CUSTOM_KEY_TAG = "TAG"

    fun log(msg: String) {
        // Inside the receiver lambda, log resolves to FirebaseCrashlytics.log rather than this
        // object's log, so the call does not recurse.
        runWithEnabled { log(msg) }
    }

    fun recordException(t: Throwable) {
        runWithEnabled { recordException(t) }
    }

    fun setCustomKey(key: String, value: Boolean) {
        runWithEnabled { setCustomKey(key,value) }
    }

    fun setUser(user: User) {
        // The !! throws when the user has no identifier, but only when Crashlytics is present,
        // because the block runs only then.
        runWithEnabled { setUserId(user.identifier!!) }
    }

    fun setUserId(identifier: String) {
        runWithEnabled { setUserId(identifier) }
    }

    fun setCustomKey(key: String, value: Double) {
        runWithEnabled { setCustomKey(key,value) }
    }

    fun setCustomKey(key: String, value: Float) {
        runWithEnabled { setCustomKey(key,value) }
    }

    fun setCustomKey(key: String, value: Int) {
        runWithEnabled { setCustomKey(key,value) }
    }

    fun setCustomKey(key: String, value: Long) {
        runWithEnabled { setCustomKey(key,value) }
    }

    fun setCustomKey(key: String, value: String) {
        runWithEnabled { setCustomKey(key,value) }
    }
}
