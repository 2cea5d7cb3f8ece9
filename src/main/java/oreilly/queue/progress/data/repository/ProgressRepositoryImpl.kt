/*
 * Wraps the progress DAO in suspend functions and reconciles locally stored progress with the
 * server's copy. decorateMostRecentProgress reads local progress first. When the device is online
 * and both ids are present, it fetches the server record, saves its sections locally and keeps
 * whichever progress is most recent. It then reloads section progress from the database.
 * updateProgress and saveProgress switch to the IO dispatcher, while saveWorkProgress and
 * updateLastPositionInChapter call the DAO on the caller's dispatcher.
 */
package oreilly.queue.progress.data.repository

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.usercontent.UserProgress
import oreilly.queue.data.entities.utils.Chapters
import oreilly.queue.data.entities.utils.CollectionUtils
import oreilly.queue.data.entities.content.Sections
import oreilly.queue.progress.data.local.dao.ProgressDao
import oreilly.queue.utils.currentlyOnline

class ProgressRepositoryImpl @Inject constructor(
    private val dao: ProgressDao,
    val authenticatedUser: User,
    @ApplicationContext val context: Context,
) : ProgressRepository {
    override suspend fun updateProgress(
        work: Work<*, *>,
        progressMap: MutableMap<String, UserProgress>,
    ) {
        withContext(Dispatchers.IO) {
            dao.updateProgress(work, progressMap)
        }
    }

    override suspend fun saveProgress(
        work: Work<*, *>,
        position: Float,
        chapterApiUrl: String?,
    ) {
        withContext(Dispatchers.IO) {
            dao.saveProgress(work, position, chapterApiUrl)
        }
    }

    override suspend fun saveWorkProgress(
        userId: String,
        chapterCollection: ChapterCollection<*>,
    ) {
        dao.saveWorkProgress(userId, chapterCollection)
    }

    override suspend fun updateLastPositionInChapter(
        lastPosition: Float,
        apiUrl: String,
    ) {
        dao.updateLastChapterPosition(lastPosition, apiUrl)
    }

    override suspend fun decorateMostRecentProgress(work: Work<*, *>): Work<*, *> =
        withContext(Dispatchers.IO) {
            var userProgress: UserProgress? = null
            val decoratedWork = dao.decorateProgress(work)
            // This is the local best progress; the !! throws if the decorated work has no
            // progresses.
            val lastProgress = decoratedWork.progresses!!.bestProgress

            // Offline: use only the locally stored progress
            if (!context.currentlyOnline()) {
                decoratedWork.lastProgress = lastProgress
                decoratedWork.lastProgress?.sectionsUserProgresses = dao.readSectionProgresses(work)
                return@withContext decoratedWork
            }

            if (work.identifier != null && authenticatedUser.identifier != null) {
                val call =
                    QueueApplication.from(context)
                        .serviceStore.userProgressService
                        .getProgressForRefIds(authenticatedUser.identifier, listOf(work.identifier))
                // The server request is executed synchronously here, inside the IO dispatcher
                // block.
                val response = call?.execute()
                response?.let { userProgress = it.body() }
            }

            // If no request was made or it returned no body, lastProgress keeps whatever value the
            // decorated work already had.
            userProgress?.let {
                val sectionsUserProgresses = it.sectionsUserProgresses
                // Server sections are saved before the comparison, so the database read below
                // includes them. Only the first server section is compared with the local best.
                if (sectionsUserProgresses != null && sectionsUserProgresses.isNotEmpty()) {
                    dao.saveSectionProgresses(it.sectionsUserProgresses, work)
                    decoratedWork.lastProgress =
                        UserProgress.mostRecent(lastProgress, it.sectionsUserProgresses[0])
                } else {
                    decoratedWork.lastProgress = lastProgress
                }
            }

            decoratedWork.lastProgress?.run {
                // The old section list is emptied, then replaced by what the database now holds
                // for this work.
                sectionsUserProgresses?.clear()
                sectionsUserProgresses = dao.readSectionProgresses(work)
            }

            return@withContext decoratedWork
        }

    /**
     * Fills in userProgress from its first section. The API URL is built from that section's
     * reference id and the collection identifier, the end percentage is copied, the usage time
     * comes from the history time, and the progress is marked as not local. The progress is added
     * to the collection's progresses whether or not any sections exist, and the !! throws if the
     * collection has no progresses.
     */
    override suspend fun decorateUserProgressesFromLastRead(
        chapterCollection: ChapterCollection<*>,
        userProgress: UserProgress,
    ) {
        if (!CollectionUtils.isNullOrEmpty(userProgress.sectionsUserProgresses)) {
            val userProgressLastChapter = userProgress.sectionsUserProgresses[0]
            userProgressLastChapter?.run {
                val endPercentage = latestProgressEndPercentage
                userProgress.apiUrl =
                    formatApiUrlFromUserProgress(
                        this,
                        chapterCollection.identifier,
                    )
                userProgress.latestProgressEndPercentage = endPercentage
                userProgress.latestUsageDateTime = userProgress.historyLatestUsageDatetime
                userProgress.isLocalProgress = false
            }
        }

        chapterCollection.progresses!!.addProgress(userProgress)
    }

    /**
     * Turns the section's reference id into a path and combines it with the collection identifier
     * to form the chapter API URL.
     */
    private fun formatApiUrlFromUserProgress(
        lastProgress: UserProgress,
        identifier: String,
    ): String {
        val chapterUrl = Sections.getPathFromUrlOrRefId(lastProgress.referenceId)
        return Chapters.getChapterApiUrl(identifier, chapterUrl)
    }
}
