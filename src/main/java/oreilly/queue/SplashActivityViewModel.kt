/*
 * Makes the splash wait until a matching clip's video has been fetched through the content
 * repository. Any other path goes on right away.
 */
package oreilly.queue

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2
import oreilly.queue.data.entities.utils.use_cases.MediaClipTypeRegexUseCase

@HiltViewModel
class SplashActivityViewModel @Inject constructor(
    private val contentRepository: ContentElementRepositoryV2,
    private val mediaClipTypeRegexUseCase: MediaClipTypeRegexUseCase
) : ViewModel() {

    /**
     * A video clip deep link (/videos/<title>/<id>/<clip>) has its video fetched and stored
     * before [onDone] runs, so the clip's detail reads it from the store; other paths go on at once.
     */
    fun prefetchMediaClip(path: String?, onDone: () -> Unit) {
        // If the path is null or the whole regex doesn't match it, onDone is called at once on the
        // caller's thread and nothing is launched.
        val match = path?.let { mediaClipTypeRegexUseCase.regex.matchEntire(it) } ?: return onDone()
        viewModelScope.launch(handler) {
            try {
                // The regex's first capture group is what gets passed to the repository.
                contentRepository.getMediaDetailFpid(match.groupValues[1], "video", true)
            } finally {
                // This sits in finally, so onDone runs whether the fetch succeeds or throws.
                onDone()
            }
        }
    }
}
