/*
 * Retrofit service for popular courses; the path resolves relative to the base URL's path.
 */
package oreilly.queue.structured_learning.data

import oreilly.queue.structured_learning.domain.model.Course
import retrofit2.http.GET

interface StructuredLearningApi {
    @GET("structured-learning/courses/")
    suspend fun getPopularCourses(): List<Course>
}
