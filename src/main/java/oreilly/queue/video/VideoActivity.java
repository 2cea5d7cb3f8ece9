/*
 * Landscape video screen that installs a VideoViewController and hands it the Work stored in the
 * application data store. Once the controller reports ready, it picks what to play from the intent
 * extras. When the screen is destroyed, it stops the controller's audio service and releases any
 * media route selection.
 */
package oreilly.queue.video;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import androidx.mediarouter.media.MediaRouter;

import com.quadalor.queue.R;

import oreilly.queue.ContentPresenterActivity;
import oreilly.queue.ContentPresenterViewController;
import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.content.MediaSection;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.utils.Ui;

public class VideoActivity extends ContentPresenterActivity
        implements ContentPresenterViewController.OnReadyListener {

    private MediaRouter mMediaRouter;

    @Override
    public void onCreate(Bundle instate) {
        super.onCreate(instate);

        Ui.video(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setViewController(VideoViewController.class, instate);


        // The Work is loaded and the ready listener registered only on first creation. A recreated
        // activity does not reach onReady through this path.
        if (instate == null) {
            Work work = (Work) QueueApplication.Companion.from(this).getDataStore()
                    .getAs("chapter_collection_transfer_key");
            if (work != null) {
                VideoViewController controller = (VideoViewController) getViewController();
                controller.addOnReadyListener(this);
                controller.setWork(work);
            } else {
                showErrorMessage(R.string.work_unable_to_parse);
                // Returning here skips the MediaRouter lookup, so mMediaRouter stays null, and
                // onDestroy checks for that.
                return;
            }
        }
        mMediaRouter = MediaRouter.getInstance(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((VideoViewController)getViewController()).stopAndUnbindAudioService();
        if (mMediaRouter != null) {
            // Unselects the current route with the disconnected reason, so a remote session does
            // not outlive the screen.
            mMediaRouter.unselect(MediaRouter.UNSELECT_REASON_DISCONNECTED);
        }
    }

    @Override
    public void onReady() throws Exception {

        Bundle dataBundle = getIntent().getExtras();

        VideoViewController controller = (VideoViewController) getViewController();

        if (dataBundle != null) {
            // Priority: a table-of-contents index first, then a chapter stored under
            // "chapter_key", otherwise the default clip. The -1 default is never used because the
            // key is known to be present.
            if (dataBundle.containsKey("toc_index")) {
                controller.playVideoChapterFromTocItemIndex(dataBundle.getInt("toc_index", -1));
                return;
            } else if (dataBundle.containsKey("chapter_key")) {
                QueueApplication app = QueueApplication.Companion.from(this);

                // The extra only signals that a chapter exists; the section itself comes from the
                // data store.
                MediaSection section = (MediaSection) app.getDataStore().fetch("chapter_key");

                controller.startPlayingSection(section, false);
                return;
            }
        }

        controller.populateVideoClipAndPlay(true);
    }
}
