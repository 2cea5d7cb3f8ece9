/*
 * Declares a callable use case that loads a whole video series by identifier, optionally bypassing
 * cached data.
 */
package oreilly.queue.content.kotlin.domain

import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.networking.Async

interface GetFullVideoSeriesUseCase {
    suspend operator fun invoke(identifier: String, forceFetch: Boolean = false): Async<VideoSeries>
}
