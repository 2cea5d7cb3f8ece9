/*
 * Retrofit interface for two playlist event posts, each sent with an explicit JSON content type
 * and answered with no parsed body: content events go as a list of maps, playlist events as an
 * array.
 */
package oreilly.queue.data.sources.remote.playlists;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface PlaylistUserService {

    @POST("playlists/content-events/")
    @Headers({ "Content-Type: application/json" })
    Call<Void> postPlaylistContentAccess(@Body List<Map<String, Object>> requestBody);

    @POST("playlists/events/")
    @Headers({ "Content-Type: application/json" })
    Call<Void> postPlaylistAccess(@Body PlaylistAccessBody postDataArray[]);
}
