package oreilly.queue.data.sources.remote.usercontent

import oreilly.queue.data.entities.usercontent.UserProgress
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Per-user progress lookups, all against the same ormusers/{userId}/ path.
 */
interface UserProgressService {

    /**
     * Blocking Call variant of getProgressForRefIdV2 for a single reference id.
     */
    @GET("ormusers/{userId}/")
    fun getProgressForRefId(@Path("userId") userId: String?, @Query("reference_id") refId: String?): Call<UserProgress>


    /**
     * GET ormusers/<userId>/?reference_id=<refId>
     *
     * @param userId User id to target
     * @param refId  Reference id to look up progress for
     * @return completion information
     */
    @GET("ormusers/{userId}/")
    suspend fun getProgressForRefIdV2(@Path("userId") userId: String?,
                              @Query("reference_id") refId: String?): Response<UserProgress>

    /**
     * Retrofit repeats the reference_ids query parameter once per list element; a null list omits
     * it entirely.
     */
    @GET("ormusers/{userId}/")
    fun getProgressForRefIds(@Path("userId") userId: String?,
                             @Query("reference_ids") refIds: List<String>?): Call<UserProgress?>?
}
