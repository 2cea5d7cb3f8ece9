/*
 * Callbacks for the start and stop of scrolling and for clicks.
 */
package oreilly.queue.content

interface TOCInteraction {
    fun onStartScrolling()

    fun onClick()

    fun onStopScrolling()

}
