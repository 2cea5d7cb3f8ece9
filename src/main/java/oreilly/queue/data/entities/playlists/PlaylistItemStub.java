package oreilly.queue.data.entities.playlists;

import oreilly.queue.data.entities.content.ContentElement;

/**
 * A stand-in for an entry in a playlist, identified by its API URL.
 */
public class PlaylistItemStub extends ContentElement {

    /**
     * Playlist entries are told apart by their API URL, so two stubs with the same URL count as
     * the same entry.
     */
    @Override
    public String getIdentifier() {
        return getApiUrl();
    }
}
