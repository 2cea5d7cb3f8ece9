/*
 * Returns the fragment it was built with, as a function value, on every call.
 */
package oreilly.queue.playlists

import androidx.fragment.app.Fragment

class FragmentProducer(
    private val thisViewModels: Fragment,
) : () -> Fragment {
    override fun invoke(): Fragment {
        return thisViewModels
    }
}
