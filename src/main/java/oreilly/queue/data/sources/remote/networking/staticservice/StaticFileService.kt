/*
 * Retrofit endpoints that fetch static JSON files as raw response bodies, which the caller parses.
 */
package oreilly.queue.data.sources.remote.networking.staticservice

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET

interface StaticFileService {
  @GET("m/android/app.json")
  fun getMinRequiredVersion(): Call<ResponseBody>

  @GET("m/ios/resources.json")
  fun getResources(): Call<ResponseBody>
}
