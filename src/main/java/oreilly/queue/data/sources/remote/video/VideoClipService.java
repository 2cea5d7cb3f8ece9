/*
 * Retrofit interface with one GET call that fetches a VideoClipModel, placing refId into the
 * videoclips path.
 */
package oreilly.queue.data.sources.remote.video;

import oreilly.queue.data.entities.video.VideoClipModel;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface VideoClipService {
    @GET("videoclips/{refid}/")
    Call<VideoClipModel> getVideoClip(@Path("refid") String refId);
}
