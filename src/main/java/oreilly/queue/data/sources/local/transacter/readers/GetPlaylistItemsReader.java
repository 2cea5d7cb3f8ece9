/*
 * Loads the content elements of one playlist, in SORT_ORDER, from PLAYLIST rows joined to CONTENT.
 * read builds each element through the application's ContentElementRepository, decorates it from
 * the row, sets its API URL, and asks the repository for its authors and issued date. Elements the
 * repository cannot build, or that lack an identifier, are dropped. After the loop the
 * application's Transacter is closed.
 */
package oreilly.queue.data.sources.local.transacter.readers;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.sources.ContentElementRepository;
import oreilly.queue.data.sources.local.Databases;
import oreilly.queue.data.sources.local.JoinedTable;
import oreilly.queue.data.sources.local.tables.ContentTable;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.logging.AppLogger;

public class GetPlaylistItemsReader implements Transacter.Reader<List<ContentElement>> {
    private String mPlaylistId;

    public GetPlaylistItemsReader(String playlistId) {
        mPlaylistId = playlistId;
    }

    @Override
    public Cursor query(SQLiteDatabase database) {

        JoinedTable joinedQuery = new JoinedTable("PLAYLIST", "API_IDENTIFIER");
        joinedQuery.join("CONTENT", "URL");
        // Adds the parent title subquery and VIDEO_CLASSIFICATION to all the joined columns; rows
        // come back sorted by SORT_ORDER.
        return database.query(joinedQuery.toString(), new String[]{"*", ContentTable.SUBQUERY_PARENT_TITLE, "VIDEO_CLASSIFICATION"},
                "PLAYLIST_ID = ? ",
                new String[]{mPlaylistId},
                null, null, "SORT_ORDER");

    }

    @Override
    public List<ContentElement> read(Cursor cursor) {
        List<ContentElement> content = new ArrayList<>();

        cursor.moveToFirst();

        // The repository and the Transacter come from the application instance rather than from
        // parameters, so read depends on that instance.
        QueueApplication queueApplication = QueueApplication.Companion.getInstance();

        Transacter transacter = queueApplication.getTransacter();
        ContentElementRepository contentElementRepository = queueApplication.getContentElementRepository();

        AppLogger.d("1396", "playlist item count: "+cursor.getCount());

        while (!cursor.isAfterLast()) {

            // fromCursor can return null for a row; such rows are skipped.
            ContentElement playlistContent = contentElementRepository.fromCursor(cursor);
            AppLogger.d("1396", "element is "+playlistContent);
            if (playlistContent != null) {
                AppLogger.d("1396", "playlist item="+playlistContent);
                DecorateContentElementReader.decorate(cursor, playlistContent);
                // The API URL comes from the playlist's API_IDENTIFIER column and is set after
                // decoration, so it overrides any value decoration set.
                playlistContent.setApiUrl(Databases.getStringFromColumnName(cursor, "API_IDENTIFIER"));
                AppLogger.d("1396", "element url is " + playlistContent.getApiUrl());
                // Authors and the issued date are fetched per element while the cursor is still
                // open.
                contentElementRepository.readAuthors(playlistContent);
                AppLogger.d("1396", "made it past readAuthors");
                contentElementRepository.readIssuedDate(playlistContent);
                // The identifier is checked last, so authors and the issued date are read even for
                // elements that are then dropped.
                if (playlistContent.getIdentifier() != null) {
                    content.add(playlistContent);
                }
            }
            cursor.moveToNext();
        }

        // Closed once, after every row is read, so all the repository reads above finish before
        // it.
        transacter.close();
        AppLogger.d("1396", "after reading from cursor, size is "+content.size());

        return content;
    }

}
