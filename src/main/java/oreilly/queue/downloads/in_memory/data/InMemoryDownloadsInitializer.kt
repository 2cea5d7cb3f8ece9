/*
 * Hook that InMemoryDownloads.initialize calls after clearing the map, to refill it.
 */
package oreilly.queue.downloads.in_memory.data

interface InMemoryDownloadsInitializer {
    fun initialize()
}
