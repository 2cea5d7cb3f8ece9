/*
 * Shows a Work in a TotriViewController and chooses where reading starts. onCreate takes the Work
 * from the app data store only when there is no saved state. It then registers this activity as
 * the controller's ready listener and may remove the Work from the store. Later, onReady checks
 * the intent extras for a TOC index, an annotation, a chapter or a search result, in that order,
 * and falls back to the last-read position. Back presses and changes in top-resumed state send
 * local broadcasts.
 */
package oreilly.queue.totri;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.RequiresApi;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.quadalor.queue.R;

import dagger.hilt.android.AndroidEntryPoint;

import oreilly.queue.ContentPresenterViewController;
import oreilly.queue.QueueApplication;
import oreilly.queue.annotations.domain.Annotation;
import oreilly.queue.data.entities.chaptercollection.Book;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.content.Work;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.sitb.data.domain.SitbResult;
import oreilly.queue.utils.ExtensionsKt;
import oreilly.queue.utils.Files;

@AndroidEntryPoint
public class TotriActivity extends Hilt_TotriActivity implements ContentPresenterViewController.OnReadyListener {

    /**
     * Serves both as the extra key that selects the chapter branch in onReady and as the
     * data-store key the Section is fetched under.
     */
    public static final String CHAPTER_KEY = "chapter_key";
    public static final String CHAPTER_INDEX = "chapter_index";

    public static final String TOC_INDEX_KEY = "toc_index";

    public static final String ANNOTATION_TRANSFER_KEY = "annotation_transfer_key";

    public static final String CHAPTER_COLLECTION_TRANSFER_KEY = "chapter_collection_transfer_key";

    public static final String SEARCH_RESULT_TRANSFER_KEY = "search_result_transfer_key";

    public static final String HREF_KEY = "href";

    /**
     * Boolean extra; when true, onCreate removes the transferred Work from the data store.
     */
    public static final String CLEAR_CHAPTER_COLLECTION_ON_DESTROY = "clear_chapter_collection_on_destroy_key";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setViewController(TotriViewController.class, savedInstanceState);
        // This cast relies on the controller installed on the line above being a
        // TotriViewController.
        TotriViewController viewController = (TotriViewController) getViewController();

        ExtensionsKt.handleVisualOverlaps(viewController.getTotriView(), true, 48, false);

        if (savedInstanceState == null) { // this is a new intent, not a configuration change

            // The Work is read and handed over only when there is no saved state; on recreation
            // the controller gets just the Bundle passed to setViewController.
            Work work = (Work) QueueApplication.Companion.from(this).getDataStore().get(CHAPTER_COLLECTION_TRANSFER_KEY);

            if (work == null) {
                // Returning here skips the ready listener, the optional data-store removal and the
                // back callback registered below.
                AppLogger.d("1190", "Unable to parse work - work is null");
                showErrorMessage(R.string.work_unable_to_parse);
                return;
            }

            // if the ourn string is null or empty AND the identifier is valid, set it accordingly.
            if(Strings.isNullOrEmpty(work.getOurnString()) && Strings.validate(work.getIdentifier())) {
                // For example, an identifier "123" yields the ourn string Book.BOOK_OURN_PREFIX
                // followed by "123".
                work.setOurnString(Book.BOOK_OURN_PREFIX + work.getIdentifier());
                // Such a work (a deep link's) carries only its identifier: its chapters are read from the store.
                work.decorateSync();
            }

            viewController.setWork(work);
        }

        // onReady runs when the controller reports that it is ready, and it picks the start
        // position.
        viewController.addOnReadyListener(this);

        // Defaults to false, so the Work stays in the store unless the launching intent asks for
        // removal.
        boolean clearDataAfterRead = getIntent().getBooleanExtra(CLEAR_CHAPTER_COLLECTION_ON_DESTROY, false);

        AppLogger.d("1190", "TotriActivity onCreate, clearDataAfterRead = " + clearDataAfterRead );

        if (clearDataAfterRead) {
            // Runs whenever onCreate gets this far, including recreation with saved state, because
            // it sits outside the fresh-start branch.
            QueueApplication.Companion.from(this).getDataStore().remove(CHAPTER_COLLECTION_TRANSFER_KEY);
        }

        // The callback is enabled from registration, so it replaces the default back behaviour,
        // and finish() must be called explicitly after the broadcast.
        getOnBackPressedDispatcher().addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // broadcast that the book has been closed, so the app review prompt can be considered
                LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(QueueApplication.instance);
                Intent intent = new Intent("appReview");
                localBroadcastManager.sendBroadcast(intent);

                finish();
            }
        });
    }

    @Override
    public void onReady() throws Exception {

        // The branches are tried in order and each returns, so only the first key found takes
        // effect even if several extras are present.
        Bundle extras = getIntent().getExtras();
        TotriViewController viewController = (TotriViewController) getViewController();

        if (extras != null) {
            AppLogger.d("1783", "extra not null");

            if (extras.containsKey(TOC_INDEX_KEY)) {
                AppLogger.d("1783", "extra TOC");

                // Because containsKey has already passed, -1 comes back only when the value stored
                // under this key is not an int.
                int tocIndex = extras.getInt(TOC_INDEX_KEY, -1);
                viewController.displayChapterFromTocIndex(tocIndex);
                return;

            } else if (extras.containsKey(ANNOTATION_TRANSFER_KEY)) {

                AppLogger.d("1783", "extra ANNOTATION");

                String jsonPayload = extras.getString(ANNOTATION_TRANSFER_KEY, null);

                // The payload arrives compressed, so it must be uncompressed before Gson can parse
                // it into an Annotation.
                jsonPayload = Files.uncompress(jsonPayload);

                Annotation annotation = ServiceGenerator.getGson().fromJson(jsonPayload, Annotation.class);

                viewController.displayChapterForAnnotation(annotation, false);
                return;

            } else if (extras.containsKey(CHAPTER_KEY)) {

                AppLogger.d("1783", "extra CHAPTER");

                // The Section comes from the data store under CHAPTER_KEY, not from the extras;
                // its API URL is paired with the HREF_KEY extra to open the chapter.
                Section section = (Section) QueueApplication.Companion.from(this).getDataStore().fetch(CHAPTER_KEY);
                String baseUrl = section.getApiUrl();
                String href = extras.getString(HREF_KEY);
                viewController.displayChapter(baseUrl, href);
                return;

            } else if (extras.containsKey(SEARCH_RESULT_TRANSFER_KEY)) {

                AppLogger.d("1783", "extra SEARCH");

                String jsonPayload = extras.getString(SEARCH_RESULT_TRANSFER_KEY, null);

                // Decoded in the same two steps as the annotation branch, then parsed as a
                // SitbResult.
                jsonPayload = Files.uncompress(jsonPayload);

                SitbResult searchResult = ServiceGenerator.getGson().fromJson(jsonPayload, SitbResult.class);

                viewController.displayChapterForSearchResult(searchResult);
                return;
            }

        }

        // Reached when there are no extras, or when none of the four keys is present.
        AppLogger.d("1783", "no extras, display at last read");

        viewController.displayDocumentAtLastRead();
    }

    /**
     * Limited to API level Q, where this callback exists.
     */
    @RequiresApi(api = Build.VERSION_CODES.Q)
    @Override
    public void onTopResumedActivityChanged(boolean isTopResumedActivity) {
        AppLogger.d("1179", "onTopResumedActivityChanged");

        super.onTopResumedActivityChanged(isTopResumedActivity);

        // Gaining top-resumed status broadcasts CANCEL_TIME_BASED_USAGE_TIMER; losing it
        // broadcasts DESTROY_TIME_BASED_USAGE_TIMER.
        if (isTopResumedActivity)
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("CANCEL_TIME_BASED_USAGE_TIMER"));
        else
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("DESTROY_TIME_BASED_USAGE_TIMER"));
    }

}
