/*
 * Declares the suspend operations a remote content source offers: loading a work, its media table
 * of contents, its chapter list and the user's progress on it, plus the checked exceptions callers
 * must handle.
 */
package oreilly.queue.data.sources.remote.content

import java.io.IOException
import oreilly.queue.data.entities.chaptercollection.AudiobookTocResponse
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.usercontent.UserProgress
import oreilly.queue.data.sources.remote.networking.NoConnectionFoundException

interface IRemoteContentSource
{
    @Throws( IOException::class )
    suspend fun fetchWork( identifier: String ): Work<*, *>?
    suspend fun fetchMediaToc( identifier: String, allowAudio: Boolean = true ): AudiobookTocResponse?
    @Throws( IOException::class, NoConnectionFoundException::class )
    suspend fun fetchToc( work: Work<*, *> )
    @Throws( IOException::class )
    suspend fun fetchWorkProgress( work: Work<*, *> ): UserProgress?
}
