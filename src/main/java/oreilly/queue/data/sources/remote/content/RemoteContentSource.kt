/*
 * Fulfils the remote content operations by delegating each one to an injected service, and uses
 * the stored user's identifier for user-specific calls. Work and progress requests are executed in
 * place inside the suspend functions. Each fetch hands back the response body, or null when there
 * is none. The chapter list is written into the passed work rather than returned.
 */
package oreilly.queue.data.sources.remote.content

import java.io.IOException
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.chaptercollection.AudiobookTocResponse
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.content.Works
import oreilly.queue.data.entities.usercontent.UserProgress
import oreilly.queue.data.sources.ContentElementRepository
import oreilly.queue.data.sources.remote.chaptercollection.BookService
import oreilly.queue.data.sources.remote.networking.NoConnectionFoundException
import oreilly.queue.data.sources.remote.usercontent.UserProgressService
import oreilly.queue.data.sources.remote.video.VideoService
import oreilly.queue.logging.AppLogger

class RemoteContentSource(
        private val user: User,
        private val bookService: BookService,
        private val videoService: VideoService,
        private val userProgressService: UserProgressService,
        private val contentDbFactory: ContentElementRepository
) : IRemoteContentSource
{
    // Builds the API URL from the identifier and blocks on the call; a response without a body
    // yields null.
    @Throws( IOException::class )
    override suspend fun fetchWork( identifier: String ): Work<*, *>?
    {
        // first pull the CE from the network
        val response = bookService.getAudiobookByUrl( Works.createHeronApiUrlFromIdentifier( identifier ) ).execute()

        return response.body()
    }

    override suspend fun fetchMediaToc( identifier: String, allowAudio: Boolean ): AudiobookTocResponse?
    {
        // first pull the CE from the network
        val response = videoService.getMediaStreamTocData( identifier, allowAudio )

        return response.body()
    }

    // Does nothing when the user's identifier is null or empty, so the work is left without its
    // chapters.
    @Throws( IOException::class, NoConnectionFoundException::class )
    override suspend fun fetchToc( work: Work<*, *> )
    {
        if ( user.identifier?.isNotEmpty() == true )
        {
            // add any chapters to work in the correct order as supplied by the remote endpoint
            contentDbFactory.readAndSetWorkTocSync( user.identifier!!, work )
        }
    }

    @Throws( IOException::class )
    override suspend fun fetchWorkProgress( work: Work<*, *> ): UserProgress?
    {
        // The service may return no call at all, which makes each later step null and the method
        // return null.
        val remoteProgressInner = userProgressService.getProgressForRefIds( user.identifier, listOf( work.identifier ) )

        val progressResponse = remoteProgressInner?.execute()

        val remoteProgress = progressResponse?.body()

        // Needs both the success flag and a body, so an unsuccessful response that still carries a
        // body yields null.
        return if ( progressResponse?.isSuccessful == true && remoteProgress != null )
        {
            AppLogger.d( "3518", "fetchWorkProgress, got progress" )
            remoteProgress
        }
        else
        {
            AppLogger.d( "3518", "no remote progress found" )
            null
        }
    }
}
