/*
 * Shows the downloads screen: on creation it makes a new DownloadFragment and installs it through
 * setFragment under the tag "DownloadFragment".
 */
package oreilly.queue.downloads;

import android.os.Bundle;

import oreilly.queue.QueueAuthorizedActivity;
import oreilly.queue.downloads.presentation.view.DownloadFragment;

public class DownloadManagerActivity extends QueueAuthorizedActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        DownloadFragment fragment = DownloadFragment.Companion.newInstance();

        setFragment(fragment, "DownloadFragment");

    }
}
