/*
 * Retrofit endpoint that fetches a book's assets with GET book/{identifier}/assets/, relative to
 * the service's base URL.
 */
package oreilly.queue.data.sources.remote.chaptercollection;

import oreilly.queue.data.entities.chaptercollection.BookAssets;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface BookAssetsService {
    @GET("book/{identifier}/assets/")
    Call<BookAssets> getAssets(@Path("identifier") String identifier);
}
