/*
 * Wraps the repository's popular-course fetch so callers receive a Result instead of handling
 * exceptions themselves.
 */
package oreilly.queue.structured_learning.domain.use_case

import javax.inject.Inject

import oreilly.queue.structured_learning.domain.model.Course
import oreilly.queue.structured_learning.domain.repository.StructuredLearningRepository

class GetPopularCoursesUseCase @Inject constructor(
    private val repository: StructuredLearningRepository
) {

    /**
     * Only Exception subclasses become Result.failure; an Error thrown by the repository still
     * propagates to the caller.
     */
    suspend operator fun invoke(): Result<List<Course>> {
        return try {
            val popularCourses = repository.getPopularCourses()
            Result.success(popularCourses)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
