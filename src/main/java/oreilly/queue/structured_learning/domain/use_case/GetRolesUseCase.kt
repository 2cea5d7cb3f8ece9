/*
 * Turns the repository's role fetch into a Result, so a thrown exception becomes a failure value
 * instead of escaping.
 */
package oreilly.queue.structured_learning.domain.use_case

import javax.inject.Inject

import oreilly.queue.structured_learning.domain.model.RoleResponse
import oreilly.queue.structured_learning.domain.repository.StructuredLearningRepository

class GetRolesUseCase @Inject constructor(
    private val repository: StructuredLearningRepository
) {

    suspend operator fun invoke(): Result<RoleResponse> {
        return try {
            val result = repository.getRoles()
            Result.success(result)
        } catch (e: Exception) {
            // The exception is kept unchanged, so callers can inspect its type through
            // exceptionOrNull().
            Result.failure(e)
        }
    }
}
