/*
 * Two singleton arrow directions, left or right, so a `when` over them is exhaustive.
 */
package oreilly.queue.ui.components

sealed class ArrowDirection{
    object LEFT: ArrowDirection()
    object RIGHT: ArrowDirection()
}
