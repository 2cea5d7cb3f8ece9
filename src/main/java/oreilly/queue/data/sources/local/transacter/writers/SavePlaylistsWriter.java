/*
 * Replaces a user's cached playlists with the given list inside one database pass. First it
 * deletes the user's rows in PLAYLISTS whose IS_LOCAL is 0 and whose ID is not among the given
 * playlists' identifiers. Then it stamps each playlist with the user id and hands it to the
 * application's ContentElementRepository to be saved.
 */
package oreilly.queue.data.sources.local.transacter.writers;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.sources.ContentElementRepository;

import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.logging.AppLogger;

public class SavePlaylistsWriter implements Transacter.Writer {

    private List<Playlist> mPlaylists;
    private String mUserId;
    private Context mContext;

    public SavePlaylistsWriter(Context context, List<Playlist> playlists, String userId) {
        mContext = context;
        mPlaylists = playlists;
        mUserId = userId;
    }

    @Override
    public void write(SQLiteDatabase db) {

        String deleteQuery = "USER = ? AND IS_LOCAL = 0";
        List<String> deleteArgs = new ArrayList<>();
        deleteArgs.add(mUserId);

        // If CollectionUtils.map yields null, the whole body is skipped, so nothing is deleted and
        // nothing is saved.
        Collection<String> collection = CollectionUtils.map(mPlaylists, ContentElement::getIdentifier);

        if (collection != null) {

            String[] playlistIds = CollectionUtils.toArray(String.class, collection);

            // With an empty playlist list the NOT IN clause is left off, so every IS_LOCAL = 0 row
            // for the user is deleted. With three ids the clause becomes "ID NOT IN (?,?,?)".
            if (playlistIds.length > 0) {
                // Keep the remote playlists that are still present
                deleteQuery += " AND ID NOT IN (" + TextUtils.join(",", Collections.nCopies(playlistIds.length, "?")) + ")";
                // The ids are appended after the user id so the argument order matches the
                // placeholders. For three ids the arguments are [userId, a, b, c].
                Collections.addAll(deleteArgs, playlistIds);
            }

            AppLogger.d("1396", "deleteStatement: " + deleteQuery);

            db.delete("PLAYLISTS", deleteQuery, deleteArgs.toArray(new String[0]));

            ContentElementRepository contentElementRepository = QueueApplication.Companion.from(mContext).getContentElementRepository();

            // The user id is set on each playlist before it is saved, so the stored playlist
            // carries the same user that the delete filtered on.
            for (int i = 0; i < mPlaylists.size(); i++) {
                Playlist playlist = mPlaylists.get(i);
                playlist.setUserId(mUserId);
                contentElementRepository.save(mUserId, playlist, true);
            }
        }
    }


}
