package oreilly.queue.playlists;

import oreilly.queue.data.entities.playlists.Playlist;

/* Provides a playlist object */
public interface PlaylistProvider {

    /**
     * Retrieves the playlist.
     * @return The playlist.
     */
    Playlist getPlaylist();
}
