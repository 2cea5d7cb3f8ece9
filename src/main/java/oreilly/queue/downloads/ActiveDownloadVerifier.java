package oreilly.queue.downloads;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import com.quadalor.queue.R;

import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.AnalyticsEvent;
import oreilly.queue.analytics.AnalyticsHelper;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.entities.chaptercollection.Book;
import oreilly.queue.data.entities.chaptercollection.ChapterCollection;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.Works;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.ContentElementRepository;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.data.sources.local.transacter.readers.GetDiscontinuedDownloadReader;
import oreilly.queue.data.sources.local.transacter.readers.GetDownloadedCollectionIdentifierReader;
import oreilly.queue.data.sources.local.transacter.writers.DeleteDiscontinuedDownloadWriter;
import oreilly.queue.data.sources.local.transacter.writers.DiscontinuedDownloadWriter;
import oreilly.queue.data.sources.remote.playlists.MetadataRequestBody;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.os.CallbackOp;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActiveDownloadVerifier {

    private Set<String> mPotentialIds;
    private Set<String> mDiscontinuedIds;
    private Context mContext;
    private long mLastCheckForDiscontinuedTitles;
    private static long INTERVAL = 8 * 60 * 60 * 1000L; // only try and check once every 8 hrs
    private Queue<MetadataRequestBody> mPendingBodies;

    public static short METADATA_BATCH_SIZE = 20;

    public ActiveDownloadVerifier(Context context) {
        mPotentialIds = new HashSet<>();
        mDiscontinuedIds = new HashSet<>();
        mPendingBodies = new ArrayDeque<>();
        mContext = context;
    }

    /**
     * Updates the in-memory set right away so isDiscontinued reflects the new id, while the
     * database write happens off this thread.
     */
    private void addDiscontinuedId(String id) {
        mDiscontinuedIds.add(id);
        saveDiscontinuedIdAsync(id);
    }

    /**
     * A bare Book carrying only the identifier is used to read the stored element before its saved
     * resources are deleted. Afterwards the identifier is removed from the database table but not
     * from mDiscontinuedIds.
     */
    private void deleteTitle(String identifier) {
        AppLogger.d("124", "deleteTitle");
        ContentElement item = new Book();
        item.setIdentifier(identifier);
        QueueApplication app = QueueApplication.Companion.from(mContext);
        User user = app.getUser();
        ContentElementRepository reader = app.getContentElementRepository();
        reader.read(user.getIdentifier(), item, true);
        reader.deleteSavedResources(user.getIdentifier(), item);
        removeDiscontinuedId(identifier);
    }

    /**
     * Delete the discontinued title.
     * @param identifier the content identifier to be deleted
     */
    private void onDeleteConfirmation(String identifier) {
        new CallbackOp(() -> deleteTitle(identifier)).start();
    }

    private void populatePotentialChapterCollectionIds(String userIdentifier, Transacter transacter) {
        Set<String> foundIds = transacter.read(new GetDownloadedCollectionIdentifierReader(userIdentifier));
        mPotentialIds.addAll(foundIds);
    }

    private void populatePotentialIds() {
        AppLogger.d("124", "populatePotentialIds");
        QueueApplication app = QueueApplication.Companion.from(mContext);
        // Without a valid user there is nothing downloaded to verify, so no elimination starts.
        if (!app.hasValidUser()) {
            return;
        }
        User user = app.getUser();
        String userId = user.getIdentifier();
        Transacter transacter = app.getTransacter();
        populatePotentialChapterCollectionIds(userId, transacter);
        // The transacter is closed before the elimination chain starts, because the remaining
        // steps only use the in-memory set.
        transacter.close();
        AppLogger.d("124", "got ids: " + mPotentialIds.size());
        startEliminatingIds();
    }

    private void prepopulateDiscontinuedIds() {
        Transacter transacter = QueueApplication.Companion.from(mContext).getTransacter();
        Set<String> discontinuedIds = transacter.read(new GetDiscontinuedDownloadReader());
        mDiscontinuedIds.addAll(discontinuedIds);
        transacter.close();
    }

    /**
     * If any potential ids remain after the bulk meta call, we need to ping the book service
     * to verify it has been indeed discontinued before mentioning any of that to the end user.
     */
    private void recurseDiscontinued404Test() {
        if (mPotentialIds.isEmpty()) {
            AppLogger.d("124", "no potential ids left, don't bother pinging book service");
            return;
        }
        AppLogger.d("124", "recurseDiscontinued404Test");
        // Takes and removes one id per call. The callback recurses, so the book service is hit one
        // id at a time until the set is empty.
        Iterator<String> identifierIterator = mPotentialIds.iterator();
        String id = identifierIterator.next();
        identifierIterator.remove();
        Call<ChapterCollection> call = QueueApplication.Companion.from(mContext).getServiceStore().getBookService().getBook(id);
        call.enqueue(new DiscontinuedCallback(id));
    }

    /**
     * Sends the pending bulk meta bodies one at a time to cut down the list of potential discontinued ids.
     * Once all bodies are sent, the remaining ids are checked one by one against the book service.
     */
    private void recurseMetadataRequest() {
        AppLogger.d("124", "recurseMetadataRequest");
        QueueApplication.Companion app = QueueApplication.Companion;
        if (!app.from(mContext).getNetworkState().hasConnection()) {
            return;
        }

        // if we ran out of bodies, start checking the book service for each remaining id
        if (mPendingBodies.peek() == null && mPendingBodies.isEmpty()) {
            AppLogger.d("124", "no more prefilters to test with bulk meta, start checking book service for 404s");
            recurseDiscontinued404Test();
            return;
        }

        MetadataRequestBody body = mPendingBodies.poll();

        // An empty body comes from the trailing body added when the count is an exact multiple of
        // the batch size, or when there are no ids at all. It is skipped without a network call.
        if (body.getUrls().isEmpty()) {
            recurseMetadataRequest();
            return;
        }

        Call<List<ContentElement>> call = app.from(mContext).getServiceStore().getMetadataService().getMetadata(body);
        call.enqueue(mMetaDataCallback);
    }

    /**
     * Each response or failure triggers the next body. This keeps the metadata calls strictly
     * sequential. A failed batch only leaves its ids in the potential set for the per-id book
     * check.
     */
    private Callback<List<ContentElement>> mMetaDataCallback = new Callback<List<ContentElement>>() {
        @Override
        public void onFailure(Call<List<ContentElement>> call, Throwable t) {
            recurseMetadataRequest();
        }

        @Override
        public void onResponse(Call<List<ContentElement>> call, Response<List<ContentElement>> response) {
            AppLogger.d("124", "bulk meta service returned a response");
            if (response.isSuccessful()) {
                List<ContentElement> result = response.body();
                if (result != null) {
                    for (ContentElement ce : result) {
                        if (ce != null && Strings.validate(ce.getIdentifier())) {
                            // it's not taken down, we can bypass the 404 test
                            // it was in bulk meta response, remove from potential ids
                            mPotentialIds.remove(ce.getIdentifier());
                            AppLogger.d("124", "removing " + ce.getIdentifier() + " from potential ids, since it was in bulk meta response");
                        }
                        // if null, it may not mean it was taken down, DEFINITELY don't remove the id
                    }
                }
            }

            recurseMetadataRequest();
        }
    };

    private class DiscontinuedCallback implements Callback<ChapterCollection> {
        private String mId;

        DiscontinuedCallback(String id) {
            mId = id;
        }
        @Override
        public void onFailure(Call<ChapterCollection> call, Throwable t) {
            // don't record this id as discontinued
            recurseDiscontinued404Test();
        }

        @Override
        public void onResponse(Call<ChapterCollection> call, Response<ChapterCollection> response) {
            if (response.isSuccessful()) {
                ChapterCollection cc = response.body();
                if (cc != null && cc.isHidden()) {
                    // the work is hidden, we know for sure it's gone now, add to list
                    AppLogger.d("124", "book response, successful, work is hidden, add to discontinued");
                    addDiscontinuedId(mId);
                }
            } else if (response.code() == 404) {
                AppLogger.d("124", "book response, 404, add to discontinued");
                addDiscontinuedId(mId);
            }

            recurseDiscontinued404Test();
        }
    }

    private void removeDiscontinuedId(String id) {
        AppLogger.d("124", "removeDiscontinuedId");
        Transacter transacter = QueueApplication.Companion.from(mContext).getTransacter();
        transacter.write(new DeleteDiscontinuedDownloadWriter(id));
        transacter.close();
    }

    private void saveDiscontinuedId(String id) {
        Transacter transacter = QueueApplication.Companion.from(mContext).getTransacter();
        transacter.write(new DiscontinuedDownloadWriter(id));
        transacter.close();
    }

    private void saveDiscontinuedIdAsync(String id) {
        new CallbackOp(() -> saveDiscontinuedId(id)).start();
    }

    /**
     * Splits the potential ids into bodies of at most METADATA_BATCH_SIZE urls. With 45 ids that
     * gives bodies of 20, 20 and 5. With exactly 40 ids the last body is empty, which
     * recurseMetadataRequest skips.
     */
    private void startEliminatingIds() {
        AppLogger.d("124", "startEliminatingIds");
        MetadataRequestBody body = new MetadataRequestBody();
        mPendingBodies.add(body);
        for (String id : mPotentialIds) {
            String url = Works.createHeronApiUrlFromIdentifier(id);
            body.addUrl(url);

            if (body.getUrls().size() >= METADATA_BATCH_SIZE) {
                // time for a new body
                body = new MetadataRequestBody();
                mPendingBodies.add(body);
            }
        }

        AppLogger.d("124", "of all the downloaded ids, let's prefilter by batches of 20, total " + mPendingBodies.size());
        recurseMetadataRequest();
    }

    /**
     * If 8 hrs have passed, and we have a valid network connection, verify there are no taken down titles.
     */
    public void checkForDiscontinuedTitles() {
        AppLogger.d("124", "checkForDiscontinuedTitles");
        // mLastCheckForDiscontinuedTitles starts at 0, so the first call on a new instance always
        // runs the check. The timestamp is set only when a connection exists, so an offline call
        // is retried next time.
        if (System.currentTimeMillis() - mLastCheckForDiscontinuedTitles > INTERVAL) {
            // without a connection, try again on the next call
            if (!QueueApplication.Companion.from(mContext).getNetworkState().hasConnection()) {
                return;
            } else {
                // Clears state from a previous run before repopulating. If a previous chain is
                // still in flight, it may share these collections.
                mPendingBodies.clear();
                mPotentialIds.clear();
                AppLogger.d("124", "8 hours has passed, start querying server if we can");

                // Loads the known discontinued ids from the database first, then gathers the
                // downloaded collection ids and starts the network elimination.
                new CallbackOp(
                        () -> prepopulateDiscontinuedIds(),
                        () -> populatePotentialIds()
                ).start();

                mLastCheckForDiscontinuedTitles = System.currentTimeMillis();
            }
        }
    }

    /**
     * Whether the content element has been discontinued (based on locally cached data).
     * @return true if the content element is hidden or known to be discontinued
     */
    public boolean isDiscontinued(ContentElement currentPurchase) {
        if (currentPurchase == null) {
            System.out.println("1491: isDiscontinued, returning false for null content element");
            // if it's null, there's no way it can be hidden or discontinued
            return false;
        }

        if (currentPurchase instanceof ChapterCollection
                && ((ChapterCollection) currentPurchase).isHidden()) {
            System.out.println("1491: isDiscontinued, return true for hidden content element");
            return true;
        }

        System.out.println("1491: isDiscontinued, is in discontinued ids? " + mDiscontinuedIds.contains(currentPurchase.getIdentifier()));
        return mDiscontinuedIds.contains(currentPurchase.getIdentifier());
    }

    /**
     * The content that the user tried to download is no longer available, show them a modal
     */
    public void reactToRequestForDiscontinuedContent(
            ContentElement currentPurchase,
            boolean isDeletable,
            DialogInterface.OnDismissListener listener)
    {
        // A dialog is shown only for content that isDiscontinued reports as discontinued. In every
        // other case the listener is never attached or called.
        if (currentPurchase == null) {
            return;
        } else if (!isDiscontinued(currentPurchase)) {
            return;
        }
        QueueApplication app = QueueApplication.Companion.from(mContext);
        String title = app.getString(R.string.discontinued_title_delete_title);
        String message = app.getString(R.string.discontinued_title_confirmation);
        Dialog dialog;
        if (isDeletable) {
            // locally they downloaded/saved the content, but it is no longer available on the server
            // show them a dialog stating this, and allow them to delete (will do a nuclear deletion of all resources)
            message += app.getString(R.string.discontinued_title_delete_download_confirmation);
            // The delete runs off the main thread via CallbackOp, and only when the user answers
            // yes.
            dialog = app.getDialogProvider().confirm(title, message, R.string.yes, R.string.no, (yes) -> {
                if (yes) {
                    onDeleteConfirmation(currentPurchase.getIdentifier());
                }
            });

        } else {
            dialog = app.getDialogProvider().showMessage(title, message);
        }
        dialog.setOnDismissListener(listener);
        new AnalyticsEvent.Builder()
                .addEventName("discontinuedDialogShown")
                .addPayload(AnalyticsHelper.createContentElementAttributes(currentPurchase))
                .build()
                .recordEvent(mContext);
    }
}
