/*
 * Tells whether an entire path has the shape of a video clip path.
 */
package oreilly.queue.data.entities.utils.use_cases

class MediaClipTypeRegexUseCase {

    /**
     * For example "/videos/x/123/intro" matches, and the greedy ".+" lets the segment after
     * /videos/ contain slashes.
     */
    val regex = Regex(pattern = "(?:/[^/]*)?/videos/.+/(\\d+)/(.+)/?$")

    operator fun invoke(path: String): Boolean {
        return regex.matches(input = path)
    }
}
