/*
 * Double-checked locking over a volatile field: only the first getInstance argument is used, and
 * the creator is then dropped so whatever it captured can be freed.
 */
package com.salesforce.android.smi.common.internal.util

/**
 * Holds one instance of [T], created on first use from an argument [A] by [creator].
 */
open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T = instance ?: synchronized(this) {
        instance ?: creator!!(arg).also {
            instance = it
            creator = null
        }
    }
}
