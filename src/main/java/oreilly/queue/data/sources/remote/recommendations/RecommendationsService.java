/*
 * Retrofit calls on one "r/api/" endpoint: GET every recommendation, GET at most limit of them, or
 * POST a reject body. The reject call is typed Call<Void>, so no response body is parsed.
 */
package oreilly.queue.data.sources.remote.recommendations;

import oreilly.queue.data.entities.recommendations.RecommendationRejectBody;
import oreilly.queue.data.entities.recommendations.RecommendationsResponseModel;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface RecommendationsService {
    @GET("r/api/")
    Call<RecommendationsResponseModel> getAllRecommendations();

    @GET("r/api/")
    Call<RecommendationsResponseModel> getRecommendations(@Query("limit") int limit);

    @POST("r/api/")
    Call<Void> rejectRecommendation(@Body RecommendationRejectBody body);
}
