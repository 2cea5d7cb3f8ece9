/*
 * Holds one Work and fetches its metadata, table of contents and progress on demand. Each method
 * returns false without starting anything when no Work is set. The two fetch methods also return
 * false when the Work already has that data, and then they call the success handler at once.
 * Otherwise each method starts a CallbackOp that wraps a repository or Work call and returns true.
 * A TOC fetch also gets an extra callback that sends a local broadcast.
 */
package oreilly.queue.content;

import android.content.Context;
import android.content.Intent;

import androidx.lifecycle.ViewModel;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.functional.ErrorHandler;
import oreilly.queue.functional.SuccessHandler;
import oreilly.queue.logging.QueueLogger;
import oreilly.queue.os.CallbackOp;

public class AudiobookWorkViewModel extends ViewModel {

    /**
     * Local broadcast action sent by onTocFetchComplete. Its text is WorkViewModel's canonical
     * name plus the suffix, so receivers must filter on that exact string.
     */
    public static final String INTENT_TOC_FETCH_COMPLETE = WorkViewModel.class.getCanonicalName() +
                                                                       ":INTENT_TOC_FETCH_COMPLETE";


    private Work mWork;


    // ---------------------------------------------------------------------------------------------
    // public getters + setters
    // ---------------------------------------------------------------------------------------------

    public Work getWork() {
        return mWork;
    }

    public void setWork(Work work) {
        mWork = work;
    }

    // ---------------------------------------------------------------------------------------------
    // other public instance methods
    // ---------------------------------------------------------------------------------------------

    public boolean fetchMetadata(Context context, SuccessHandler successHandler, ErrorHandler errorHandler) {
        // A false result covers both a missing Work, where no handler runs, and meta already
        // present, where the success handler has already run. Callers can't tell these apart from
        // the return value alone.
        if (mWork == null) return false;
        if (mWork.hasFetchedMeta()) {
            // we already have meta; don't waste time retrieving it again
            QueueLogger.d("3614", "hasFetchedMeta()");
            successHandler.onSuccess();
            return false;
        }
        // The current user's identifier is passed, along with mWork, to the repository call that
        // CallbackOp runs.
        QueueApplication queueApplication = QueueApplication.Companion.from(context);
        User user = queueApplication.getUser();
        new CallbackOp(() -> queueApplication.getContentElementRepository()
                .readAndSetMetaSync(context, user.getIdentifier(), mWork)

                , successHandler, errorHandler).start();
        return true;
    }

    public boolean hasLastViewedSection() {
        return mWork != null && mWork.getLastProgress() != null
                && mWork.getLastProgress().getLatestUsageDateTime() != null;
    }

    public boolean fetchToc(Context context, SuccessHandler successHandler, ErrorHandler errorHandler) {
        if (mWork == null) return false;
        if (mWork.hasFetchedTocList()) {
            // we already have the full toc; don't re-fetch
            successHandler.onSuccess();
            return false;
        }
        QueueApplication queueApplication = QueueApplication.Companion.from(context);
        User user = queueApplication.getUser();
        // The fourth argument hands CallbackOp an extra callback that broadcasts
        // INTENT_TOC_FETCH_COMPLETE, on top of the success and error handlers.
        new CallbackOp(() -> queueApplication.getContentElementRepository()
                .readAndSetWorkTocSync(user.getIdentifier(), mWork),
                successHandler, errorHandler, () -> onTocFetchComplete(context)).start();
        return true;
    }

    private void onTocFetchComplete(Context context) {
        Intent intent = new Intent(INTENT_TOC_FETCH_COMPLETE);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    public boolean updateProgress(Context context, boolean hasProgress, SuccessHandler successHandler, ErrorHandler errorHandler) {
        if(mWork == null) return false;

        // hasProgress and context go straight to the Work. This method adds only the null check
        // and the handler wiring.
        new CallbackOp(() -> mWork.updateMostRecentProgress(hasProgress, context),
                       successHandler, errorHandler).start();
        return true;
    }

}
