/*
 * Keeps the signed-in user's annotations in memory, loads them from the local database, fetches
 * them page by page from the annotations service, writes changes back to disk, and reports each
 * change through local broadcasts. readThenFetch and read start a ReadOp that replaces the shared
 * list from disk and then either broadcasts IDLE or calls fetch(). fetch() runs a FetchOp that
 * collects every page off-thread, then swaps the new list in and saves it. Per-book and
 * per-chapter lists are cached in two maps, and add, update and remove edit the main list plus any
 * cached lists in place. The volatile flags mIsReading and mIsFetching stop a second read or full
 * fetch from starting while one is marked as running.
 */
package oreilly.queue.annotations;

import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import oreilly.queue.QueueApplication;
import oreilly.queue.concurrent.SuccessCallback;
import oreilly.queue.data.entities.annotations.Annotation;
import oreilly.queue.data.entities.annotations.Annotations;
import oreilly.queue.data.entities.chaptercollection.Book;
import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.utils.CollectionUtils;
import oreilly.queue.data.entities.utils.Exceptions;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.data.sources.local.transacter.readers.GetAnnotationsReader;
import oreilly.queue.data.sources.local.transacter.writers.DeleteAnnotationWriter;
import oreilly.queue.data.sources.local.transacter.writers.ReplaceAnnotationsWriter;
import oreilly.queue.data.sources.remote.annotations.AnnotationResultSet;
import oreilly.queue.data.sources.remote.networking.ServiceGenerator;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.os.AsyncOp;
import oreilly.queue.os.DeterminativeAsyncOp;
import oreilly.queue.utils.Manifest;

import retrofit2.b_2;

/**
 * Manages page annotations for the user
 */
public class AnnotationsManifest implements Manifest {
    /**
     * Action strings for LocalBroadcastManager intents; receivers match on these exact values, so
     * changing one silently disconnects any listener registered for it.
     */
    public static final String INTENT_ANNOTATIONS_FETCHED = "AnnotationsManifest:INTENT_ANNOTATIONS_FETCHED";
    public static final String INTENT_ANNOTATIONS_BATCH_FETCHED = "AnnotationsManifest:INTENT_ANNOTATIONS_BATCH_FETCHED";
    public static final String INTENT_ANNOTATION_ADDED = "AnnotationsManifest::INTENT_ANNOTATION_ADDED";
    public static final String INTENT_ANNOTATION_UPDATED = "AnnotationsManifest:INTENT_ANNOTATION_UPDATED";
    public static final String INTENT_ANNOTATION_REMOVED = "AnnotationsManifest:INTENT_ANNOTATION_REMOVED";
    public static final String INTENT_ANNOTATIONS_CHANGED = "AnnotationsManifest:INTENT_ANNOTATIONS_CHANGED";
    public static final String INTENT_ANNOTATIONS_SAVED = "AnnotationsManifest:INTENT_ANNOTATIONS_SAVED";
    public static final String INTENT_ANNOTATIONS_READ = "AnnotationsManifest:INTENT_ANNOTATIONS_READ";
    public static final String INTENT_ANNOTATIONS_IDLE = "AnnotationsManifest:INTENT_ANNOTATIONS_IDLE";
    /**
     * Extra key holding the Gson JSON of the single annotation sent with the ADDED, UPDATED and
     * REMOVED broadcasts.
     */
    public static final String EXTRA_ANNOTATION_JSON = "EXTRA_ANNOTATION_JSON";
    /**
     * Extra key set only on the IDLE broadcast sent after a full fetch fails.
     */
    public static final String EXTRA_ERROR_MESSAGE = "EXTRA_ERROR_MESSAGE";

    private QueueApplication mApplication;
    /**
     * Cleared when a FetchOp starts on its background thread and set again when it ends, whether
     * it succeeds or fails; volatile because it is written from more than one thread.
     */
    private volatile boolean mHasAttemptedFetch;
    private volatile boolean mIsReading;
    private volatile boolean mIsFetching;
    /**
     * Replaced as a whole by ReadOp and FetchOp and mutated in place by add, update, remove and
     * reset; volatile so other threads see a swapped-in reference.
     */
    private volatile List<Annotation> mAnnotations;
    /**
     * Chapter API URL to annotation list. The cached lists are the same objects handed to callers,
     * and add, update and remove edit them in place.
     */
    private Map<String, List<Annotation>> mChapterIndex;
    /**
     * Book key to annotation list, filled by getAnnotationsForBook or registerBook; its lists are
     * edited in place the same way.
     */
    private Map<String, List<Annotation>> mBookIndex;
    /**
     * Set after a successful full fetch or a non-empty disk read. Once true, lookups for uncached
     * keys are built by scanning mAnnotations instead of returning null.
     */
    private boolean mHasFetchedAllAnnotations;

    /**
     * Sent as the limit parameter of the full paginated fetch only; chapter and collection URLs
     * carry no limit.
     */
    private static final int ANNOTATIONS_PAGE_SIZE_VALUE = 100;

    public AnnotationsManifest(QueueApplication application) {
        mAnnotations = new ArrayList<Annotation>();
        mChapterIndex = new HashMap<>();
        mBookIndex = new HashMap<>();

        mApplication = application;
    }

    /**
     *
     * @return The mAnnotations this manifest currently contains
     */
    public List<Annotation> getAnnotations() {
        // Returns the live list rather than a copy, so callers see later adds and removes, but
        // keep the old list once a read or fetch swaps in a new one.
        return mAnnotations;
    }

    /**
     * Cached lists are returned as they are. Otherwise, when the full set is known, mAnnotations
     * is scanned and the result cached. For example, an uncached "X" with 2 of 5 annotations
     * matching caches and returns a new 2-element list. null means the annotations for this book
     * are not known yet.
     */
    public List<Annotation> getAnnotationsForBook(String epubId) {
        if (mBookIndex.containsKey(epubId)) {
            return mBookIndex.get(epubId);
        } else if (mHasFetchedAllAnnotations) {
            List<Annotation> annotationsForEpub = new ArrayList<>();
            for (Annotation annotation : mAnnotations) {
                AppLogger.d("102","bookId: "+epubId+", epubId: "+annotation.getEpubIdentifier());
                if (epubId.equals(annotation.getEpubIdentifier())) {
                    annotationsForEpub.add(annotation);
                }
            }

            mBookIndex.put(epubId, annotationsForEpub);

            return annotationsForEpub;
        } else {
            return null;
        }
    }

    /**
     * Same lookup scheme as getAnnotationsForBook, keyed by chapter API URL, with the scanned
     * result stored through registerChapter.
     */
    public List<Annotation> getAnnotationsForChapter(String chapterApiUrl) {
        if (mChapterIndex.containsKey(chapterApiUrl)) {
            return mChapterIndex.get(chapterApiUrl);
        } else if (mHasFetchedAllAnnotations) {
            List<Annotation> annotationsForChapterUrl = new ArrayList<>();
            for (Annotation annotation : mAnnotations) {
                if (chapterApiUrl.equals(annotation.getChapterApiUrl())) {
                    annotationsForChapterUrl.add(annotation);
                }
            }

            registerChapter(chapterApiUrl, annotationsForChapterUrl);

            return annotationsForChapterUrl;
        } else {
            return null;
        }
    }

    public boolean hasAnnotationsForBook(String epubId) {
        // True exactly when getAnnotationsForBook would take one of its non-null branches.
        return mHasFetchedAllAnnotations || mBookIndex.containsKey(epubId);
    }

    public boolean hasAnnotationsForChapter(String chapterApiUrl) {
        return mHasFetchedAllAnnotations || mChapterIndex.containsKey(chapterApiUrl);
    }

    public boolean hasAttemptedFetch() {
        return mHasAttemptedFetch;
    }

    public boolean isFetching() {
        return mIsFetching;
    }

    public boolean isReading() {
        return mIsReading;
    }

    /**
     * Read the mAnnotations from disk (NB: ASYNC)
     */
    public void read() {
        read(false);
    }

    /**
     * Read the mAnnotations from disk (NB: ASYNC), then fetch
     * mAnnotations from the server.
     */
    @Override
    public void readThenFetch() {
        read(true);
    }

    /**
     * A call made while a read is already running is ignored, including its fetchAfter request.
     */
    private void read(boolean fetchAfter) {
        if (!mIsReading) {
            mIsReading = true;

            new ReadOp(fetchAfter).start();
        }
    }

    /**
     * Get a list of all of the Annotations for the user for a specific chapter
     */
    public FetchChapterOp fetch(Section chapter) {
        return fetch(chapter, null);
    }

    /**
     * Starts the chapter fetch at once and returns the op so the caller can cancel it; callback
     * may be null.
     */
    public FetchChapterOp fetch(Section chapter, SuccessCallback<List<Annotation>> callback) {
        AppLogger.d(this, "Fetching annotations for chapter: "+chapter.getIdentifier());
        FetchChapterOp fetchChapterOp = new FetchChapterOp(chapter, callback);
        fetchChapterOp.start();
        return fetchChapterOp;
    }

    /**
     * Get a list of all of the Annotations for the user for a specific chapter collection
     */
    public FetchChapterCollectionOp fetch(ChapterCollection chapterCollection) {
        return fetch(chapterCollection, null);
    }

    public FetchChapterCollectionOp fetch(ChapterCollection chapterCollection, SuccessCallback<List<Annotation>> callback) {
        AppLogger.d(this, "Fetching annotations for chapter collection: "+chapterCollection.getIdentifier());

        FetchChapterCollectionOp fetchChapterCollectionOp = new FetchChapterCollectionOp(chapterCollection, callback);
        fetchChapterCollectionOp.start();
        return fetchChapterCollectionOp;
    }

    /**
     * Get a list of all of the Annotations for the user
     */
    public void fetch() {
        AppLogger.d(this, "fetch");
        // When a full fetch is already running or there is no connection, this does nothing, and
        // no IDLE broadcast is sent.
        if (!mIsFetching && mApplication.getNetworkState().hasConnection()) {
            mIsFetching = true;

            new FetchOp().start();
        }
    }

    /**
     * Base for the fetch ops. It records every network call issued so cancel() can abort in-flight
     * requests, and it suppresses the success and failure callbacks once cancelled.
     */
    private abstract class CancelableFetchOp extends DeterminativeAsyncOp<List<Annotation>> {
        private List<b_2> mCalls;
        private SuccessCallback<List<Annotation>> mCallback;

        public CancelableFetchOp(SuccessCallback<List<Annotation>> callback) {
            mCalls = new ArrayList<>();
            mCallback = callback;
        }

        @Override
        public void onResultGenerated(List<Annotation> result) {
            if (mCallback != null && !isCancelled()) {
                mCallback.onSuccess(result);
            }
        }

        @Override
        public void cancel() {
            // The parent op is cancelled first; each recorded call is then cancelled, skipping
            // null entries.
            super.cancel();
            for (b_2 call : mCalls) {
                if (call != null) {
                    call.cancel();
                }
            }
        }

        @Override
        public void onFailedToGenerateResult(Exception e) {
            if (mCallback != null && !isCancelled()) {
                AppLogger.e(this, "Failed to get annotations: "+e.getMessage());
                mCallback.onFailure(e);
            }
        }

        /**
         * The same list is handed to populateAnnotationsFromServer, so each page's call is
         * recorded as soon as it is created and stays reachable by cancel().
         */
        public List<b_2> getCalls() {
            return mCalls;
        }
    }

    /**
     * Fetches one chapter's annotations, replaces that chapter's stored rows with them, then
     * reloads the whole list from disk.
     */
    public class FetchChapterOp extends CancelableFetchOp {
        private Section mChapter;

        public FetchChapterOp(Section chapter, SuccessCallback<List<Annotation>> callback) {
            super(callback);
            mChapter = chapter;
        }

        @Override
        public List<Annotation> generateResultOnBackgroundThread() throws Exception {
            assertIsNotCancelled();

            List<Annotation> annotations = new ArrayList<>();

            // getAllAnnotationsForOurn always asks for page 1. Any further pages reuse that URL
            // with only the page number changed.
            String chapterAnnotationsApiUrl = getAllAnnotationsForOurn(mChapter.getOurnString());
            populateAnnotationsFromServer(chapterAnnotationsApiUrl, annotations, getCalls());

            AppLogger.d(this, "Adding annotations fetched for chapter: "+ mChapter.getIdentifier());

            // Decorate each annotation with the chapter it was fetched for
            for(Annotation annotation : annotations) {
                // The server results are decorated with the chapter they were requested for before
                // they are written, so the stored rows carry that chapter's details.
                annotation.decorateFromChapter(mChapter);
            }

            String userId = mApplication.getUser().getIdentifier();

            // Written synchronously on this background thread before the re-read below, so the
            // reload sees the new rows.
            mApplication.getTransacter().write(new ReplaceAnnotationsWriter(userId, mChapter, annotations));

            // Reloads mAnnotations from the database without a follow-up full fetch; this is a
            // no-op if a read is already running.
            AnnotationsManifest.this.read();

            return annotations;
        }
    }

    /**
     * Same flow as FetchChapterOp, scoped to a whole chapter collection.
     */
    public class FetchChapterCollectionOp extends CancelableFetchOp {
        private ChapterCollection mChapterCollection;

        public FetchChapterCollectionOp(ChapterCollection chapterCollection, SuccessCallback<List<Annotation>> callback) {
            super(callback);
            mChapterCollection = chapterCollection;
        }

        @Override
        public List<Annotation> generateResultOnBackgroundThread() throws Exception {
            assertIsNotCancelled();

            List<Annotation> annotations = new ArrayList<>();

            String chapterCollectionAnnotationsApiUrl = AnnotationsManifest.getAllAnnotationsForOurn(mChapterCollection.getOurnString());
            populateAnnotationsFromServer(chapterCollectionAnnotationsApiUrl, annotations, getCalls());

            AppLogger.d(this, "Adding annotations fetched for chapter collection: "+ mChapterCollection.getIdentifier());

            // Decorate each annotation with the chapter collection it was fetched for
            for(Annotation annotation : annotations) {
                // Each annotation is decorated from the collection rather than from a single
                // chapter before the write.
                annotation.decorateFromChapterCollection(mChapterCollection);
            }

            String userId = mApplication.getUser().getIdentifier();

            mApplication.getTransacter().write(new ReplaceAnnotationsWriter(userId, mChapterCollection, annotations));

            AnnotationsManifest.this.read();

            return annotations;
        }
    }

    /**
     * Full fetch of every annotation for the user, started only through fetch(), which sets
     * mIsFetching.
     */
    private class FetchOp extends CancelableFetchOp {
        public FetchOp() {
            this(null);
        }

        public FetchOp(SuccessCallback<List<Annotation>> callback) {
            super(callback);
        }

        @Override
        public List<Annotation> generateResultOnBackgroundThread() throws Exception {
            AppLogger.d(this, "generateResultOnBackgroundThread");
            // Cleared at the start so hasAttemptedFetch() reads false while this fetch is in
            // progress.
            mHasAttemptedFetch = false;
            // Fills a separate list page by page; the shared list is swapped in once paging
            // ends. BATCH_FETCHED is broadcast after each page.
            List<Annotation> annotations = new ArrayList<>();

            // Starts from page 1 with limit 100; populateAnnotationsFromServer follows the
            // remaining pages itself.
            String apiUrl = getPaginatedAnnotations(1);
            populateAnnotationsFromServer(apiUrl, annotations, getCalls());

            return annotations;
        }

        @Override
        public void onResultGenerated(List<Annotation> annotations) {
            // The optional callback runs before the flags and the shared list change.
            super.onResultGenerated(annotations);

            // Cleared first so a later fetch() can start again, even when the result is null.
            mIsFetching = false;
            if (annotations != null) {
                AppLogger.d("791", "setting annotations: " + annotations.size());
                // The list built off-thread replaces the shared reference in one assignment; the
                // book and chapter caches are not rebuilt here.
                mAnnotations = annotations;

                mHasAttemptedFetch = true;
                mHasFetchedAllAnnotations = true;
                broadcastEvent(INTENT_ANNOTATIONS_FETCHED);

                // The new list is persisted in the background, and SAVED is broadcast when that
                // finishes.
                saveAsync(mAnnotations);
            }

            // IDLE is broadcast whether or not a result arrived, so listeners waiting for the
            // fetch to end are always released on this path.
            broadcastEvent(INTENT_ANNOTATIONS_IDLE);
        }

        @Override
        public void onFailedToGenerateResult(Exception e) {
            // The parent logs the error and calls any callback; cancelled ops skip that part but
            // still reset the flags below.
            super.onFailedToGenerateResult(e);

            AppLogger.d(this, "failed to fetch: "+ Exceptions.describe(e));

            mIsFetching = false;
            // Marked as attempted even on failure, so callers can tell a failed fetch from one
            // that never ran.
            mHasAttemptedFetch = true;
            Intent intent = new Intent(INTENT_ANNOTATIONS_IDLE);
            // The error text rides on the IDLE broadcast, so listeners learn the fetch ended and
            // why.
            intent.putExtra(EXTRA_ERROR_MESSAGE, e.getMessage());
            LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
        }
    }

    /**
     * Async operation to read the mAnnotations from disk
     */
    private class ReadOp extends DeterminativeAsyncOp<List<Annotation>> {
        /**
         * True when readThenFetch started this read; it forces a network fetch afterwards.
         */
        private boolean mFetchAfter;

        public ReadOp(boolean fetchAfter) {
            mFetchAfter = fetchAfter;
        }

        @Override
        public List<Annotation> generateResultOnBackgroundThread() throws Exception {
            // readFromDisk also sets mHasFetchedAllAnnotations on this background thread when the
            // database holds any rows.
            List<Annotation> result = readFromDisk();

            return result;
        }

        @Override
        public void onResultGenerated(List<Annotation> annotations) {
            // Cleared before onFinished so the fetch it may trigger, and any later read, are not
            // blocked.
            mIsReading = false;
            // A null result keeps whatever list is already in memory.
            if (annotations != null) {
                AppLogger.d(this, "setting annotations: " + annotations.size());
                mAnnotations = annotations;
                broadcastEvent(INTENT_ANNOTATIONS_READ);
            }

            onFinished();
        }

        /**
         * Fetches when requested or when the list is still empty. For example, read() finding 12
         * stored annotations broadcasts IDLE, while read() finding none falls through to fetch().
         * If fetch() then declines because it is offline or already fetching, this read sends no
         * IDLE.
         */
        private void onFinished() {
            // fetch if requested or if nothing was read from disk
            if (!mFetchAfter && !mAnnotations.isEmpty()) {
                broadcastEvent(INTENT_ANNOTATIONS_IDLE);
            } else {
                AnnotationsManifest.this.fetch();
            }
        }

        @Override
        public void onFailedToGenerateResult(Exception e) {
            // A failed disk read still goes through onFinished, so an empty in-memory list falls
            // back to the network.
            mIsReading = false;
            onFinished();
        }
    }

    /**
     * Add a new annotation
     *
     * @return true if the mAnnotations were added
     */
    public boolean add(Annotation annotation) {
        AppLogger.d(this, "add, " + mAnnotations.size());

        // Duplicates are detected with equals(); a duplicate changes nothing, sends no broadcast
        // and returns false.
        if (!mAnnotations.contains(annotation)) {
            // Inserted at the front of the main list, but appended to the end of any cached book
            // or chapter list below.
            mAnnotations.add(0, annotation);
            // Only existing cache entries are updated. A missing key stays missing, and a later
            // lookup rebuilds it from mAnnotations.
            if (mBookIndex.containsKey(annotation.getEpubIdentifier())) {
                List<Annotation> annotations = mBookIndex.get(annotation.getEpubIdentifier());
                if (!annotations.contains(annotation)) {
                    annotations.add(annotation);
                }
            }

            if (mChapterIndex.containsKey(annotation.getChapterApiUrl())) {
                List<Annotation> chapterAnnotations = mChapterIndex.get(annotation.getChapterApiUrl());
                if (!chapterAnnotations.contains(annotation)) {
                    chapterAnnotations.add(annotation);
                }
            }

            // The whole list is saved again, not just the new annotation.
            saveAsync(mAnnotations);

            // The specific ADDED event with the annotation's JSON goes out before the general
            // CHANGED event.
            broadcastEvent(INTENT_ANNOTATION_ADDED, annotation);
            broadcastEvent(INTENT_ANNOTATIONS_CHANGED);

            AppLogger.d(this, "add, " + mAnnotations.size());

            return true;
        } else {
            AppLogger.d(this, "add, " + mAnnotations.size());

            return false;
        }
    }

    /**
     * Update an exsiting mAnnotations
     *
     * @return true if the mAnnotations was updated
     */
    public boolean update(Annotation annotation) {
        AppLogger.d(this, "update, " + mAnnotations.size());

        // Matched with equals(), so the passed object replaces whichever stored element compares
        // equal to it.
        int index = mAnnotations.indexOf(annotation);
        if (index > -1) {
            mAnnotations.set(index, annotation);

            // Cached book and chapter lists are patched in place only if they already hold an
            // equal element.
            List<Annotation> annotations = mBookIndex.get(annotation.getEpubIdentifier());
            if (annotations != null) {
                int bookIndex = annotations.indexOf(annotation);
                if (bookIndex > -1) {
                    annotations.set(bookIndex, annotation);
                }
            }

            List<Annotation> chapterAnnotations = mChapterIndex.get(annotation.getChapterApiUrl());
            if (chapterAnnotations != null) {
                int chapterIndex = chapterAnnotations.indexOf(annotation);
                if (chapterIndex > -1) {
                    chapterAnnotations.set(chapterIndex, annotation);
                }
            }

            // As with add, the full list is saved rather than a single row.
            saveAsync(mAnnotations);

            broadcastEvent(INTENT_ANNOTATION_UPDATED, annotation);
            broadcastEvent(INTENT_ANNOTATIONS_CHANGED);

            AppLogger.d(this, "updated, " + mAnnotations.size());

            return true;
        } else {
            AppLogger.d(this, "did not update, " + mAnnotations.size());

            return false;
        }
    }

    /**
     * Remove an mAnnotations from the manifest
     *
     * @return true if the mAnnotations was removed
     */
    public boolean remove(Annotation annotation) {
        // List.remove(Object) removes only the first element equal to the argument.
        boolean wasRemoved = mAnnotations.remove(annotation);
        if (wasRemoved) {
            if (mBookIndex.containsKey(annotation.getEpubIdentifier())) {
                mBookIndex.get(annotation.getEpubIdentifier()).remove(annotation);
            }

            if (mChapterIndex.containsKey(annotation.getChapterApiUrl())) {
                mChapterIndex.get(annotation.getChapterApiUrl()).remove(annotation);
            }

            // Unlike add and update, only this annotation's row is deleted, by user id and
            // annotation id, instead of rewriting the whole list.
            deleteAsync(annotation);

            broadcastEvent(INTENT_ANNOTATION_REMOVED, annotation);
            broadcastEvent(INTENT_ANNOTATIONS_CHANGED);
        }

        return wasRemoved;
    }

    @Override
    public void reset() {
        // The list is cleared in place, so any holder of the reference from getAnnotations() sees
        // it empty as well.
        mHasAttemptedFetch = false;
        mIsReading = false;
        mIsFetching = false;

        clearIndices();

        mAnnotations.clear();
    }

    private void clearIndices() {
        mBookIndex.clear();
        mChapterIndex.clear();
    }

    /**
     * Asynchronously delete an annotation from disk
     */
    private void deleteAsync(final Annotation annotation) {
        // Runs the delete on a background thread and closes the transacter once the write returns.
        new AsyncOp() {
            @Override
            public void performWorkInBackgroundThread() {
                Transacter transacter = mApplication.getTransacter();
                transacter.write(new DeleteAnnotationWriter(mApplication.getUser().getIdentifier(), annotation.getIdentifier()));
                transacter.close();
            }
        }.start();
    }

    /**
     * Asynchronously save the mAnnotations to disk
     */
    private synchronized void saveAsync(final List<Annotation> annotations) {
        // The list reference is captured now but copied only when saveToDisk runs, so changes made
        // before then are included. Concurrent saves queue on this object's monitor through
        // saveToDisk.
        new AsyncOp() {
            @Override
            public void performWorkInBackgroundThread() {
                saveToDisk(annotations);

                broadcastEvent(INTENT_ANNOTATIONS_SAVED);
            }
        }.start();
    }

    /**
     * Synchronously save the mAnnotations to disk
     */
    private synchronized void saveToDisk(List<Annotation> annotations) {
        // The save works on a snapshot taken when it runs, so changes made to the live list during
        // the write do not affect it.
        List<Annotation> annotationsCopy = new ArrayList<>(annotations);

        AppLogger.d(this, "saving to disk: " + annotationsCopy.size() + ", " + annotations.size());
        String userId = mApplication.getUser().getIdentifier();

        Annotations.INSTANCE.save(mApplication.getTransacter(), userId, annotationsCopy);
    }

    /**
     * Runs on the ReadOp background thread. A non-null, non-empty result marks the full set as
     * known, which lets the lookup methods build their lists from mAnnotations.
     */
    private List<Annotation> readFromDisk() {
        AppLogger.d(this, "Reading annotations from database.");

        List<Annotation> dbAnnotations = mApplication.getTransacter().read(new GetAnnotationsReader(mApplication.getUser().getIdentifier()));

        if (!CollectionUtils.isNullOrEmpty(dbAnnotations)) {
            mHasFetchedAllAnnotations = true;
        }

        AppLogger.d(this, "Read annotations from database: "+dbAnnotations);
        return dbAnnotations;
    }

    private void populateAnnotationsFromServer(String apiUrl, List<Annotation> returnVal, List<b_2> calls) throws IOException {
        // Runs synchronously on the calling background thread. The call is recorded before it
        // executes so a concurrent cancel() can abort it.
        b_2<AnnotationResultSet> annotationsCall = mApplication.getServiceStore().getAnnotationsService().getAllAnnotationsByUrl(apiUrl);
        calls.add(annotationsCall);

        AnnotationResultSet resultSet = annotationsCall.execute().a();

        // A null result set throws, which fails the whole op. Annotations already added from
        // earlier pages stay in returnVal.
        if (resultSet != null) {
            int totalPages = resultSet.getTotalPages();
            int currentPage = resultSet.getPage();
            int nextPage = currentPage + 1;

            List<Annotation> resultSetAnnotations = resultSet.getResults();
            for (int i=0; i<resultSetAnnotations.size(); i++) {
                Annotation annotation = resultSetAnnotations.get(i);
                // Results without a work ourn are dropped and never reach the caller or the
                // database.
                if (annotation.getWorkOurn() != null) {
                    returnVal.add(annotation);
                }
            }
            // Sent after every page, including pages fetched for a single chapter or collection.
            broadcastEvent(AnnotationsManifest.INTENT_ANNOTATIONS_BATCH_FETCHED);
            AppLogger.d("791","got a batch: "+returnVal.size());

            // Recurses once per page. For example, totalPages 3 starting from page 1 fetches pages
            // 2 and 3 by changing only the page parameter of the apiUrl the first page came from.
            if (nextPage <= totalPages) {
                // For example, "annotations/?page=1&limit=100" with nextPage 2 becomes
                // "annotations/?page=2&limit=100". Only the first page parameter is rewritten, and
                // the limit is preserved.
                apiUrl = apiUrl.replaceFirst("([?&]page=)\\d+", "$1" + nextPage);
                populateAnnotationsFromServer(apiUrl, returnVal, calls);
            }
        } else {
            throw new IllegalStateException("Could not parse Annotations response");
        }
    }

    public static String getPaginatedAnnotations(int page) {
        // For example, page 3 gives "annotations/?page=3&limit=100".
        return String.format(Locale.US, "annotations/?%s=%d&%s=%d", "page", page, "limit", ANNOTATIONS_PAGE_SIZE_VALUE);
    }

    public static String getAnnotationsForChapterCollectionApiUrl(ChapterCollection chapterCollection, int page) {
        // Builds "annotations/<ourn>/?page=<n>" with a trailing slash and no limit parameter.
        return String.format(Locale.US, "annotations/%1$s/?%2$s=%3$d", chapterCollection.getOurnString(), "page", page);
    }

    public static String getAnnotationsForChapterCollectionApiUrl(String ourn, int page) {
        return String.format(Locale.US, "annotations/%1$s/?%2$s=%3$d", ourn, "page", page);
    }

    public static String getAllAnnotationsForOurn(String ourn) {
        // The page number is always 1, so, for example, ourn "abc" gives "annotations/abc?page=1".
        // Later pages come from the page rewrite in populateAnnotationsFromServer.
        return String.format(Locale.US, "annotations/%s?%s=%d", ourn, "page", 1);
    }

    private void broadcastEvent(String action) {
        AppLogger.d(this, "broadcasting "+action);
        final Intent intent = new Intent(action);
        // Sent with no extras; listeners that need the data read it from the manifest.
        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    private void broadcastEvent(String action, Annotation annotation) {
        // Serialized with the shared Gson instance, so receivers can decode it with the same
        // mapping.
        String json = ServiceGenerator.getGson().toJson(annotation);
        final Intent intent = new Intent(action);
        intent.putExtra(EXTRA_ANNOTATION_JSON, json);

        LocalBroadcastManager.getInstance(mApplication).sendBroadcast(intent);
    }

    public void registerBook(Book book, List<Annotation> annotations) {
        // The caller's list is stored as it is under the book's identifier, not copied, so the
        // caller and the cache share the same object.
        mBookIndex.put(book.getIdentifier(), annotations);
        registerChaptersFromBook(book, annotations);
    }

    private void registerChaptersFromBook(Book book, List<Annotation> annotationList) {
        // Each annotation is assigned to the first chapter URL it matches and removed from the
        // working copy. Chapter URLs rejected by Strings.validate are skipped.
        final List<Annotation> userAnnotations = new ArrayList<>(annotationList); // break link with param

        for(String chapterUrl : book.getChapterUrls()) {
            if(Strings.validate(chapterUrl)) {
                List<Annotation> previousList = new ArrayList<>();

                // annotations for the chapterUrl are removed from userAnnotations if present (avoids duplication)
                Iterator<Annotation> iterator = userAnnotations.iterator();
                while (iterator.hasNext()) {
                    Annotation ann = iterator.next();
                    if (chapterUrl.equals(ann.getChapterApiUrl())) {
                        previousList.add(ann);
                        iterator.remove();
                    }
                }

                // Chapters with no matching annotations still get an empty list, so
                // hasAnnotationsForChapter returns true for them.
                registerChapter(chapterUrl, previousList);
            }
        }
    }

    public void registerChapter(String chapterUrl, List<Annotation> annotations) {
        // Overwrites any list already cached for this chapter URL.
        mChapterIndex.put(chapterUrl, annotations);
    }
}
