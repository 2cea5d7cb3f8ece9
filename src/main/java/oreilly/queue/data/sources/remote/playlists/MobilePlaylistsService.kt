/*
 * Retrofit interface for the playlists API, covering reads, edits, follow state, content
 * membership and view events. Each method returns an unexecuted Call, so the caller decides
 * whether to execute it or enqueue it. Request bodies use the body classes in this package.
 */
package oreilly.queue.data.sources.remote.playlists

import oreilly.queue.data.entities.playlists.Playlist

import org.joda.time.DateTime

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

interface MobilePlaylistsService {
  /**
   * Retrofit omits a null query parameter, so passing null sends no time filter. A DateTime asks
   * only for playlists modified at or after that time.
   */
  @GET("playlists")
  fun getPlaylists(
      @Query("last_modified_time__gte") lastModifiedTimeGte: DateTime?): Call<List<Playlist>>

  @GET("playlists/{id}")
  fun getPlaylist(@Path("id") identifier: String?): Call<Playlist>

  @POST("playlists/{id}/follow/")
  fun followPlaylist(@Path("id") identifier: String): Call<Void>

  @DELETE("playlists/{id}/follow/")
  fun unfollowPlaylist(@Path("id") identifier: String): Call<Void>

  @POST("playlists")
  fun createPlaylist(@Body playlist: Playlist): Call<Playlist>

  /**
   * The body is a PlaylistUpdateBody rather than a full Playlist, so only its fields are
   * serialized into the PATCH.
   */
  @PATCH("playlists/{id}/")
  fun updatePlaylist(@Path("id") identifier: String?,
                     @Body playlist: PlaylistUpdateBody): Call<Playlist>

  @DELETE("playlists/{id}/")
  fun deletePlaylist(@Path("id") identifier: String): Call<Void?>

  @POST("playlists/{id}/add-content")
  fun addToPlaylist(@Path("id") identifier: String,
                    @Body playlistRequestBody: PlaylistRequestBody): Call<Void?>

  @POST("playlists/{id}/remove-content")
  fun removeFromPlaylist(@Path("id") identifier: String,
                         @Body playlistRequestBody: PlaylistRequestBody): Call<Void?>

  @POST("playlists/{id}/reorder-content/")
  fun reorderPlaylist(@Path("id") identifier: String, @Body body: OrderContentRequestBody): Call<Playlist>

  @POST("playlists/{id}/duplicate/")
  fun duplicatePlayist(@Path("id") identifier: String): Call<Playlist>

  @POST("playlists/events")
  fun markPlaylistsAsViewed(@Body events: List<Map<String, @JvmSuppressWildcards Any>>): Call<Void?>

  @POST("playlists/content-events")
  fun markPlaylistsContentAsViewed(@Body events: List<Map<String, @JvmSuppressWildcards Any>>): Call<Void?>
}
