/*
 * Contract for caching the popular courses list, where save and retrieve both accept null.
 */
package oreilly.queue.structured_learning.data.dao

import oreilly.queue.structured_learning.domain.model.Course

interface PopularCoursesDao {
    suspend fun retrieve(): List<Course>?

    suspend fun save(courses: List<Course>?)

    companion object {
        // Shared cache key, so save and retrieve reach the same entry.
        const val NAME = "popular-courses"
    }
}
