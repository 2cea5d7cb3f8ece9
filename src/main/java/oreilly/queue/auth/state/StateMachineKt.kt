/*
 * Holds the package-level tag passed to every debug log call in StateMachine.
 */
@file:JvmName("StateMachineKt")

package oreilly.queue.auth.state

const val TAG = "StateMachine(2788)"
