/*
 * Retrofit interface for search: a GET to a complete URL supplied by the caller, and a batched
 * POST to search/batch/ that sends several request bodies and returns a list of batch result sets.
 */
package oreilly.queue.data.sources.remote.search;

import java.util.List;

import oreilly.queue.data.sources.remote.content.SearchResultSet;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface SearchService {

    @GET
    Call<SearchResultSet> getSearchResults (@Url String url);

    @POST("search/batch/")
    Call<List<BatchSearchResultSet>> getBatchedSearchResults(@Body List<BatchSearchResultRequestBody> searchTerms);
}
