/*
 * Supplies a fragment's arguments bundle on demand for navigation argument lookup.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import android.os.Bundle

import androidx.fragment.app.Fragment

import kotlin.jvm.functions.Function0

/** Returns a fragment's arguments or throws IllegalStateException */
class `NavArgsBundleProvider`(private val fragment: Fragment) : Function0<Bundle> {
    /**
     * The check runs at invoke time, not construction, so arguments must be set before the first
     * call.
     */
    override fun invoke(): Bundle = fragment.arguments
        ?: throw IllegalStateException("Fragment $fragment has null arguments")
}
