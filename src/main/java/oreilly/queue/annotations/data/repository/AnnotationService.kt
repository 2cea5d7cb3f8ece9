/*
 * Retrofit interface for the annotations endpoints: a paged fetch by OURN or by full URL, and bulk
 * create, delete and update.
 */
package oreilly.queue.annotations.data.repository

import oreilly.queue.annotations.data.dto.AnnotationDto
import oreilly.queue.annotations.data.dto.AnnotationResponse
import oreilly.queue.annotations.data.dto.BulkAnnotationResponse
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

interface AnnotationService {

    /**
     * The OURN goes into the path unescaped; page defaults to 1, and Retrofit omits the timestamp
     * query when it is null.
     */
    @GET("annotations/{ourn}")
    suspend fun getAllAnnotationsByOurn(
        @Path(value = "ourn", encoded = true) ourn: String?,
        @Query("page") page: Int = 1,
        @Query("last_modified_time__gte") lastModifiedTime: String? = null
    ): AnnotationResponse

    @GET
    suspend fun getAllAnnotationsByUrl(
        @Url url: String?
    ): AnnotationResponse

    /**
     * The write calls return Response, so non-2xx statuses reach the caller instead of throwing.
     */
    @POST("annotations/")
    suspend fun createAnnotations(
        @Body annotations: List<AnnotationDto>
    ): Response<BulkAnnotationResponse>

    /**
     * Identifiers arrive as one pre-joined string, sent without further encoding.
     */
    @DELETE("annotations/")
    suspend fun deleteAnnotations(
        @Query(value = "identifiers", encoded = true) identifiers: String
    ): Response<Unit>

    @PUT("annotations/")
    suspend fun updateAnnotations(
        @Body annotations: List<AnnotationDto>
    ): Response<Unit>


}
