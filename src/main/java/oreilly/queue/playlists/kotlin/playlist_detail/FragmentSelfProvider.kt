/*
 * Function value whose every call returns the same fragment instance it was built with.
 */
package oreilly.queue.playlists.kotlin.playlist_detail

import androidx.fragment.app.Fragment

import kotlin.jvm.functions.Function0

/** Returns the fragment instance. */
class `FragmentSelfProvider`(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
