/*
 * Retrofit interface that asks the server to duplicate the playlist named in the path, posting a
 * string map alongside and reading the returned Playlist.
 */
package oreilly.queue.data.sources.remote.playlists;

import java.util.Map;

import oreilly.queue.data.entities.playlists.Playlist;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface PlaylistsService {

    @POST("collections/{identifier}/duplicate/" )
    Call<Playlist> duplicatePlaylist(@Path("identifier") String identifier,
                                     @Body Map<String, String> identifiers);

}
