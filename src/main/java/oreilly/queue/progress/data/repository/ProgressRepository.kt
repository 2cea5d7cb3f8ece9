/*
 * Declares suspend operations for reading progress. They store section progress from a map,
 * positions inside chapters and whole-work progress. They also attach the most recent progress to
 * a work or chapter collection.
 */
package oreilly.queue.progress.data.repository

import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.usercontent.UserProgress

interface ProgressRepository {
    suspend fun updateProgress(
        work: Work<*, *>,
        progressMap: MutableMap<String, UserProgress>,
    )

    suspend fun saveProgress(
        work: Work<*, *>,
        position: Float,
        chapterApiUrl: String?,
    )

    suspend fun updateLastPositionInChapter(
        lastPosition: Float,
        apiUrl: String,
    )

    suspend fun saveWorkProgress(
        userId: String,
        chapterCollection: ChapterCollection<*>,
    )

    suspend fun decorateMostRecentProgress(work: Work<*, *>): Work<*, *>

    suspend fun decorateUserProgressesFromLastRead(
        chapterCollection: ChapterCollection<*>,
        userProgress: UserProgress,
    )
}
