/*
 * Hosts the add-to or remove-from-playlist dialog for one content element. onCreate takes the
 * element from the app data store under EXTRA_CONTENT_ELEMENT_KEY, builds the dialog from the
 * element's API URL and the element itself, reports the screen to Firebase Analytics, and shows
 * the fragment.
 */
package oreilly.queue.playlists;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.hilt.android.AndroidEntryPoint;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.playlists.kotlin.add_delete_playlist_item.AddDeletePlaylistItemDialog;

@AndroidEntryPoint
public class MorePlaylistsActivity extends Hilt_MorePlaylistsActivity {
    /**
     * This is a key into the app data store, not an intent extra. Callers must store the element
     * under this key before starting the activity. If fetch yields null, getApiUrl throws a
     * NullPointerException.
     */
    public static final String EXTRA_CONTENT_ELEMENT_KEY =
            MorePlaylistsActivity.class.getCanonicalName() + ":EXTRA_CONTENT_ELEMENT_KEY";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first, because it fires the context listener that performs
        // injection.
        super.onCreate(savedInstanceState);
        QueueApplication app = QueueApplication.Companion.from(this);
        ContentElement contentElement = (ContentElement) app.getDataStore().fetch(EXTRA_CONTENT_ELEMENT_KEY);
        AddDeletePlaylistItemDialog fragment = AddDeletePlaylistItemDialog.newInstance(contentElement.getApiUrl(), contentElement);
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this,
                "add_to_remove_from_playlist", null);
        setFragment(fragment, "AddDeletePlaylistItemFragment");
    }
}
