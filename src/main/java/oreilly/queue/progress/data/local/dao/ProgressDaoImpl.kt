/*
 * Saves and loads reading progress through a shared Transacter. Each operation that reaches the
 * Transacter calls close once its reads or writes are done. Most methods take the user id from the
 * injected authenticated user and do nothing when that id is null. readProgresses and
 * saveWorkProgress take the id as an argument instead. updateProgress first merges server section
 * progress into the caller's map and then writes each map entry as a section progress. The
 * decorating methods hand the given work to a reader and return that same instance.
 */
package oreilly.queue.progress.data.local.dao

import java.util.LinkedList
import javax.inject.Inject
import oreilly.queue.analytics.CrashlyticsHelper
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.usercontent.UserProgress
import oreilly.queue.data.entities.utils.CollectionUtils
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.local.transacter.readers.DecorateProgressesReader
import oreilly.queue.data.sources.local.transacter.readers.GetChapterProgressesReader
import oreilly.queue.data.sources.local.transacter.writers.SaveHistoryItemWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveSectionProgressWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveSectionProgressesWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveWorkProgressWriter
import oreilly.queue.data.sources.local.transacter.writers.UpdateSectionLastPosition
import oreilly.queue.logging.AppLogger

class ProgressDaoImpl @Inject constructor(
    private val transacter: Transacter,
    private val authenticatedUser: User,
) : ProgressDao {
    /**
     * Merges section progress from a server response into progressMap, matching on referenceId.
     * For a matching key, both objects take the larger total percentage: for example, 40 stored
     * and 65 from the server both become 65. The response entry also takes the stored entry's end
     * percentage. Sections that have no key in the map are not added.
     */
    private fun updateProgressMapValues(
        workProgressResponse: UserProgress?,
        progressMap: MutableMap<String, UserProgress>,
    ) {
        workProgressResponse?.sectionsUserProgresses?.let {
            if (!CollectionUtils.isNullOrEmpty(it)) {
                for (userProgress in it) {
                    val key = userProgress.referenceId
                    progressMap[key]?.let { existingProgress: UserProgress ->
                        val mostProgress =
                            maxOf(
                                existingProgress.totalProgressPercentage,
                                userProgress.totalProgressPercentage,
                            )
                        existingProgress.totalProgressPercentage = mostProgress
                        userProgress.totalProgressPercentage = mostProgress
                        userProgress.latestProgressEndPercentage =
                            existingProgress.latestProgressEndPercentage
                        progressMap[key!!] = existingProgress
                    }
                }
            }
        }
    }

    /**
     * Returns the same work it received; when there is no user id, the work is returned
     * undecorated.
     */
    override fun decorateProgress(work: Work<*, *>): Work<*, *> {
        authenticatedUser.identifier?.let {
            transacter.read(
                DecorateProgressesReader(
                    it,
                    work,
                ),
            )
            transacter.close()
        }
        return work
    }

    /**
     * Only Work items are kept, in their original order, and any other history element is dropped.
     * Each work gets its own read followed by its own close.
     */
    override fun readProgresses(
        historyItems: List<ContentElement>,
        userId: String,
    ): List<ContentElement> {
        val elements = LinkedList<ContentElement>()
        historyItems.forEach {
            if (it is Work<*, *>) {
                transacter.read(DecorateProgressesReader(userId, it))
                transacter.close()
                elements.add(it)
            }
        }
        return elements
    }

    /**
     * Writes a history item and the work progress first. The in-chapter position is written only
     * when position is above -1 and a chapter URL is given, so -1 means no position. All of these
     * writes are followed by a single close.
     */
    override fun saveProgress(
        work: Work<*, *>,
        position: Float,
        chapterApiUrl: String?,
    ) {
        authenticatedUser.identifier?.let {
            transacter.write(SaveHistoryItemWriter(work, it, true))
            transacter.write(SaveWorkProgressWriter(work, it))
            if (position > -1 && chapterApiUrl != null) {
                transacter.write(UpdateSectionLastPosition(position, chapterApiUrl, it))
            }
            transacter.close()
        }
    }

    override fun saveSectionProgresses(
        sectionProgresses: List<UserProgress>,
        work: Work<*, *>,
    ) {
        authenticatedUser.identifier?.let {
            transacter.write(SaveSectionProgressesWriter(sectionProgresses, work, it))
            transacter.close()
        }
    }

    override fun saveWorkProgress(
        userId: String,
        chapterCollection: ChapterCollection<*>,
    ) {
        transacter.write(SaveWorkProgressWriter(chapterCollection, userId))
        transacter.close()
    }

    override fun updateLastChapterPosition(
        lastPosition: Float,
        apiUrl: String,
    ) {
        authenticatedUser.identifier?.let {
            transacter.write(UpdateSectionLastPosition(lastPosition, apiUrl, it))
            transacter.close()
        }
    }

    override fun updateProgress(
        work: Work<*, *>,
        progressMap: MutableMap<String, UserProgress>?,
    ) {
        progressMap?.let {
            // A missing user id is logged and reported, and the return exits updateProgress
            // without writing anything.
            if (authenticatedUser.identifier == null) {
                val exceptionMessage = "User id is null when trying to save total progress"
                AppLogger.e(exceptionMessage)
                CrashlyticsHelper.recordException(Exception(exceptionMessage))
                return
            }
            // The merge must run before the loop so that the map values written below carry the
            // larger percentages. The !! throws if the work has no progresses.
            updateProgressMapValues(work.progresses!!.bestProgress, it)
            // Only entries in the map are written, so server sections without a matching key are
            // not saved here.
            for (progress in it.values) {
                authenticatedUser.identifier?.let { userId ->
                    transacter.write(
                        SaveSectionProgressWriter(
                            progress,
                            work,
                            userId,
                        ),
                    )
                }
            }
            transacter.close()
        }
    }

    /**
     * Returns an empty list when there is no user id, so callers get no sections rather than null.
     */
    override fun readSectionProgresses(work: Work<*, *>): List<UserProgress> {
        authenticatedUser.identifier?.let {
            return transacter.read(
                GetChapterProgressesReader(
                    work.identifier,
                    it,
                ),
            ).also {
                transacter.close()
            }
        }
        return emptyList()
    }
}
