/*
 * Wraps a value so that only the first getContentIfNotHandled call receives it; later calls return
 * null.
 */
package com.salesforce.android.smi.ui.internal.util

internal open class Event<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }
}
