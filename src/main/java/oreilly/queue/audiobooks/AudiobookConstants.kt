/*
 * Holds the bundle key for the sleep-mode remaining-time argument passed to the sleep dialogs.
 */
package oreilly.queue.audiobooks

object AudiobookConstants {

	const val SLEEP_MODE_ARGUMENT = "sleepModeArgument"
}
