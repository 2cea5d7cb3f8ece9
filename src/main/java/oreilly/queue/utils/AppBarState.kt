/*
 * Three states an app bar can be in: expanded, collapsed or idle.
 */
package oreilly.queue.utils

enum class AppBarState {
    EXPANDED, COLLAPSED, IDLE
}
