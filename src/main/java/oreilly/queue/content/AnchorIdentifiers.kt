/*
 * Returns null for a null href without calling Urls.getFragment; @JvmStatic lets Java call
 * identifierFor as a plain static method.
 */
package oreilly.queue.content

import oreilly.queue.data.entities.utils.Urls

/**
 * The anchor of a table of contents location: the fragment of its href, null when it has none.
 */
object AnchorIdentifiers {

    @JvmStatic
    fun identifierFor(locationProvider: WorkDirectoryAdapter.LocationProvider): String? =
        locationProvider.href?.let { Urls.getFragment(it) }
}
