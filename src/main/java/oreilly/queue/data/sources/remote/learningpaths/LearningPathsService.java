/*
 * Retrofit endpoints for learning paths. One fetches a whole learning path by identifier, with
 * fixed platform and tag query values. Two others hit the same refids/{refid}/ path with a work_id
 * query, and the caller picks the part or assessment model by choosing the method.
 */
package oreilly.queue.data.sources.remote.learningpaths;

import oreilly.queue.data.entities.learningpaths.LearningPath;
import oreilly.queue.data.entities.learningpaths.LearningPathAssessment;
import oreilly.queue.data.entities.learningpaths.LearningPathPart;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface LearningPathsService {
    @GET("refworks/{identifier}/?platform=heron&tag=learning-path")
    Call<LearningPath> getLearningPath(@Path("identifier") String identifier);

    @GET("refids/{refid}/")
    Call<LearningPathPart> getLearningPathPart(@Path("refid") String refId, @Query("work_id") String workId);

    @GET("refids/{refid}/")
    Call<LearningPathAssessment> getLearningPathAssessment(@Path("refid") String refId, @Query("work_id") String workId);
}
