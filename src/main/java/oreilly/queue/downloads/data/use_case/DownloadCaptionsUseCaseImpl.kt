/*
 * Fetches the clip record for a media chapter from the video clip API and stores it as compressed
 * JSON beside the chapter's content, named after the chapter's reference id. Nothing is returned,
 * and every failure it detects is thrown as an IllegalStateException.
 */
package oreilly.queue.downloads.data.use_case

import java.io.File

import javax.inject.Inject

import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json

import oreilly.queue.content.kotlin.data.remote.api.VideoClipApi
import oreilly.queue.data.entities.content.MediaSection
import oreilly.queue.downloads.domain.use_case.DownloadCaptionsUseCase
import oreilly.queue.utils.Files
import oreilly.queue.video.kotlin.data.remote.dto.VideoClipModel

class DownloadCaptionsUseCaseImpl @Inject constructor(
    private val videoClipApi: VideoClipApi
) : DownloadCaptionsUseCase {

    @Suppress("BlockingMethodInNonBlockingContext")
    override suspend operator fun invoke(
        chapter: MediaSection
    ) {
        // The captions go in the folder that holds the chapter file itself. That folder is never
        // created here, so the chapter must already have been stored.
        val contentDirectory = chapter.storageLocation.parentFile
        if(contentDirectory == null || !contentDirectory.exists()) {
            throw IllegalStateException("Can not find directory to store captions")
        }

        val referenceId = chapter.referenceId
        // For example, reference id abc gives a file named abc.captions in that folder.
        val captionsFile = File(
            contentDirectory,
            "${referenceId}.captions"
        )

        val transcript = videoClipApi.getVideoClip(referenceId)
        // Both a successful status and a non-null body are required, so a success with an empty
        // body is treated as a failure.
        if(transcript.isSuccessful && transcript.body() != null) {
            // The nullable serializer matches the nullable type of body(), even though the check
            // above ensures a value is present.
            val jsonTranscript = Json.encodeToString(
                VideoClipModel.serializer().nullable,
                transcript.body()
            )
            val compressedTranscriptions = Files.compress(jsonTranscript)
            Files.writeToFile(
                compressedTranscriptions,
                captionsFile
            )
        } else {
            throw IllegalStateException("Unable to fetch transcriptions")
        }
    }
}
