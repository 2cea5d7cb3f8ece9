package oreilly.queue.structured_learning.domain.model

import kotlinx.serialization.Serializable

/**
 * Body of the job-roles request.
 */
@Serializable
data class RoleResponse(
    val roles: List<Role>
)
