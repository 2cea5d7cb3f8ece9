/*
 * Declares the local store contract for a work. The decorate methods fill a given Work from
 * storage and hand it back wrapped in Async. The save methods persist the work or one of its parts
 * and report the outcome as Async<Boolean>.
 */
package oreilly.queue.content.kotlin.data.local.dao

import oreilly.queue.data.entities.chaptercollection.Author
import oreilly.queue.data.entities.chaptercollection.Publisher
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.topics.Topic
import oreilly.queue.networking.Async

interface WorkDao {
    /**
     * Each decorate method takes a work and returns a work in Async, so an implementation may fill
     * the passed instance and return that same object.
     */
    suspend fun decorateWorkAuthors(work: Work<*, *>): Async<Work<*, *>>
    suspend fun decorateWorkChapters(work: Work<*, *>): Async<Work<*, *>>
    suspend fun decorateWorkInfo(work: Work<*, *>): Async<Work<*, *>>
    suspend fun decorateWorkPublishers(book: Work<*, *>): Async<Work<*, *>>
    suspend fun decorateWorkToc(work: Work<*, *>): Async<Work<*, *>>
    suspend fun decorateWorkTopics(work: Work<*, *>): Async<Work<*, *>>
    /**
     * Returns the work directly rather than through Async, so callers get no success or failure
     * wrapper from this path.
     */
    suspend fun read(work: Work<*, *>): Work<*, *>
    /**
     * This is the only member that is neither suspending nor returning a value, so any result must
     * be written into contentElement itself.
     */
    fun readAuthors(contentElement: ContentElement)
    suspend fun save(work: Work<*, *>)
    suspend fun saveWorkAuthors(workIdentifier: String, authors: List<Author>): Async<Boolean>
    /**
     * userId is nullable, unlike the other identifiers in this contract.
     */
    suspend fun saveWorkContentElements(workIdentifier: String, userId: String?, work: Work<*, *>): Async<Boolean>
    suspend fun saveWorkInfo(work: Work<*, *>): Async<Boolean>
    suspend fun saveWorkPublishers(workIdentifier: String, publishers: List<Publisher>): Async<Boolean>
    suspend fun saveWorkTopics(workIdentifier: String, topics: List<Topic>): Async<Boolean>
}
