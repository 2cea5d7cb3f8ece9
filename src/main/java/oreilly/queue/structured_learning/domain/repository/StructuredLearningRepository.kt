/*
 * Declares the suspending source the structured-learning use cases read: popular courses, roles
 * and skills, each fetched in a single call.
 */
package oreilly.queue.structured_learning.domain.repository

import oreilly.queue.structured_learning.domain.model.Course
import oreilly.queue.structured_learning.domain.model.RoleResponse
import oreilly.queue.structured_learning.domain.model.SkillResponse

interface StructuredLearningRepository {
    suspend fun getPopularCourses(): List<Course>
    suspend fun getRoles(): RoleResponse
    suspend fun getSkills(): SkillResponse
}
