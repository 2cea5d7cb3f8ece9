/*
 * Supplies the playlist browse screen's view by inflating one fixed layout, keeping no state.
 */
package oreilly.queue.playlists;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.quadalor.queue.R;

import oreilly.queue.QueueViewController;

public class BrowsePlaylistsViewController extends QueueViewController {

	@Override
	public View createUi(Context context) {
		// Inflated with no parent, so the root's layout params are not resolved here.
		return LayoutInflater.from(context).inflate(R.layout.viewcontroller_playlists_browse, null);
	}

}
