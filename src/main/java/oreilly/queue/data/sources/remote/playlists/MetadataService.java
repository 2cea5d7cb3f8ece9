/*
 * Retrofit interface that posts a MetadataRequestBody to metadata/ and reads back a list of
 * ContentElement; one overload also sends a fields query parameter, the other omits it.
 */
package oreilly.queue.data.sources.remote.playlists;

import java.util.List;

import oreilly.queue.data.entities.content.ContentElement;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface MetadataService {

    @POST("metadata/")
    Call<List<ContentElement>> getMetadata(@Query("fields") String fields,@Body MetadataRequestBody requestBody);

    @POST("metadata/")
    Call<List<ContentElement>> getMetadata(@Body MetadataRequestBody requestBody);

}
