/*
 * Retrofit service for job roles; the leading slash resolves from the host root.
 */
package oreilly.queue.structured_learning.data

import oreilly.queue.structured_learning.domain.model.RoleResponse
import retrofit2.http.GET

interface RolesApi {
    @GET("/job-roles")
    suspend fun getRoles(): RoleResponse
}
