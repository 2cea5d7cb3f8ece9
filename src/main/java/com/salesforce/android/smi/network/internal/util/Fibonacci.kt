/*
 * Tail-recursive Fibonacci: fibonacci(3) passes (2,1,1), then (1,1,2), returning 2.
 */
package com.salesforce.android.smi.network.internal.util

@JvmOverloads
internal tailrec fun fibonacci(n: Int, a: Int = 0, b: Int = 1): Int = when (n) {
    0 -> a
    1 -> b
    else -> fibonacci(n - 1, b, a + b)
}
