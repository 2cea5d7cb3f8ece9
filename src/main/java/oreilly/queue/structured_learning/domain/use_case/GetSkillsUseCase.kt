/*
 * Turns the repository's skill fetch into a Result, so a thrown exception becomes a failure value.
 */
package oreilly.queue.structured_learning.domain.use_case

import javax.inject.Inject

import oreilly.queue.structured_learning.domain.model.SkillResponse
import oreilly.queue.structured_learning.domain.repository.StructuredLearningRepository

class GetSkillsUseCase @Inject constructor(
    private val repository: StructuredLearningRepository
) {

    /**
     * Whatever SkillResponse comes back counts as success, even an empty one; only a thrown
     * Exception yields failure.
     */
    suspend operator fun invoke(): Result<SkillResponse> {
        return try {
            val result = repository.getSkills()
            Result.success(result)
        } catch (e: Exception) {
            Result.failure(e)
        }
    }
}
