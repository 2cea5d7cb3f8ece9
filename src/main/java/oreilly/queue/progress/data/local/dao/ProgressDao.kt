/*
 * Declares the operations for saving and loading a user's reading progress: whole-work progress,
 * per-section progress and the last position inside a chapter. Some of the calls attach stored
 * progress to the work objects they are given.
 */
package oreilly.queue.progress.data.local.dao

import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.usercontent.UserProgress

interface ProgressDao {
    fun decorateProgress(work: Work<*, *>): Work<*, *>
    fun saveProgress(work: Work<*, *>, position: Float, chapterApiUrl: String?)
    fun saveSectionProgresses(sectionProgresses: List<UserProgress>, work: Work<*, *>)
    fun saveWorkProgress(userId: String, chapterCollection: ChapterCollection<*>)
    fun updateLastChapterPosition(lastPosition: Float, apiUrl: String)
    fun updateProgress(work: Work<*, *>, progressMap: MutableMap<String, UserProgress>?)
    fun readProgresses(historyItems: List<ContentElement>, userId: String): List<ContentElement>
    fun readSectionProgresses(work: Work<*, *>): List<UserProgress>
}
