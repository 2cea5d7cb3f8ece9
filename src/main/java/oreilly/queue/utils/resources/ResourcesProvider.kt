/*
 * Lets callers resolve string resources without holding a Context themselves.
 */
package oreilly.queue.utils.resources

import androidx.annotation.StringRes

interface ResourcesProvider {
    fun getString(@StringRes resId: Int): String
}
