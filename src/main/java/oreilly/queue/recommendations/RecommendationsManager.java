/*
 * Fetches recommendations on a background op, drops titles the user rejected earlier, and reports
 * the result or error to the Listener. prepopulateAndFetch first loads rejected ids from local
 * storage into mRejectedTitleIdentifiers, then fetches. Rejecting a title calls the server,
 * notifies the listener of success or failure, and stores the id locally for later filtering. The
 * reject callbacks read the identifier and position from fields rather than arguments. The
 * listener must be set before callbacks run, since they call it without a null check.
 */
package oreilly.queue.recommendations;

import android.content.Context;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.auth.Jwt;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.recommendations.RecommendationRejectBody;
import oreilly.queue.data.entities.recommendations.RecommendationsResponseModel;
import oreilly.queue.data.sources.local.transacter.Transacter;
import oreilly.queue.data.sources.local.transacter.readers.GetRejectedTitleReader;
import oreilly.queue.data.sources.local.transacter.writers.SaveRejectedTitleWriter;
import oreilly.queue.logging.QueueLogger;
import oreilly.queue.os.CallbackOp;
import oreilly.queue.os.ResultOp;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Houses business logic for managing fetches and displaying of recommendations.
 */
public class RecommendationsManager {

    /**
     * The object that listens to events.
     */
    private Listener mListener;

    /**
     * The {@link Call} that is currently being executed.
     */
    private Call<RecommendationsResponseModel> mFetchCall;

    /**
     * Changed only through setHasFetched; while true, prepopulateAndFetch returns at once.
     */
    private boolean mHasFetched;

    /**
     * The most recent {@link Throwable} that was thrown during fetch.
     */
    private Throwable mLastError;

    /**
     * The {@link android.content.Context} associated with all user interactions.
     */
    private Context mContext;

    /**
     * Cleared and refilled from local storage by prepopulateRejectedTitles, then used to filter
     * fetch results.
     */
    private Set<String> mRejectedTitleIdentifiers = new HashSet<>();

    /**
     * Identifier and position of the rejection in progress, read by the reject callbacks.
     */
    private String mRejectedTitleIdentifier;

    private int mRejectedTitlePosition;

    /**
     * Constructor.
     * @param context {@link Context}.
     */
    RecommendationsManager(Context context) {
        mContext = context;
    }


    /**
     * Interface definition to capture interesting events fired by the manager.
     */
    public interface Listener {

        /**
         * Notifies that the recommendation manager has fetched results
         * @param results the results of the fetch
         */
        void onResults(List<ContentElement> results);

        /**
         * Notifies that the recommendation manager has received an error while fetching
         * @param throwable the error in question
         */
        void onFailure(Throwable throwable);

        /**
         * Notifies that the recommendation manager has rejected the recommendation on the server
         * @param identifier the id of the title
         * @param position the adapter postion
         */
        void onRejectSuccess(String identifier, int position);

        /**
         * Notifies that the recommendation manager has failed to reject the recommendation
         * @param identifier the id of the title
         * @param position the adapter position
         */
        void onRejectFailure(String identifier, int position);
    }

    // Public

    public void fetch() {
        // Whatever doFetch returns goes to onFetchSuccess, an exception goes to onFetchFail, and
        // onFetchComplete clears the stored call.
        new ResultOp<>(
                this::doFetch,
                this::onFetchSuccess,
                this::onFetchFail,
                this::onFetchComplete
        ).start();
    }

    public Throwable getLastError() {
        return mLastError;
    }

    public Listener getListener() {
        return mListener;
    }

    public boolean hasFetched() {
        return mHasFetched;
    }

    void prepopulateAndFetch() {
        QueueLogger.d(this, "prepopulateAndFetch");
        if (mHasFetched) {
            return;
        }

        // Loads rejected ids first so that onFetchSuccess can filter against a current set.
        new CallbackOp(
                this::prepopulateRejectedTitles,
                this::fetch
        ).start();
    }

    public void rejectTitle(String identifier, int position) {
        mRejectedTitleIdentifier = identifier;
        mRejectedTitlePosition = position;
        // Server rejection, then a listener callback for success or error; the last callback
        // writes the identifier to local storage.
        new CallbackOp(
                this::rejectTitleOnServer,
                this::removeTitleFromListOnSuccess,
                this::removeTitleFromListOnError,
                this::saveRejectedTitleLocally
        ).start();
    }

    public void setHasFetched(boolean hasFetched) {
        mHasFetched = hasFetched;
    }

    public void setLastError(Throwable throwable) {
        mLastError = throwable;
    }


    public void setListener(Listener listener) {
        mListener = listener;
    }

    // Private

    private List<ContentElement> doFetch() throws Exception {
        // Kept in a field so onFetchFail can check whether the call was cancelled.
        mFetchCall = QueueApplication.Companion.from(mContext).getServiceStore().getRecommendationsService().getAllRecommendations();

        Response<RecommendationsResponseModel> response = mFetchCall.execute();
        // Success with a non-empty list returns it. Success with a null or empty list, or a 400,
        // returns a new empty list. Any other code, for example a 500, throws and ends in
        // onFetchFail.
        if (response.isSuccessful() && response.body() != null) {
            List<ContentElement> results = response.body().getResults();
            if (results != null && !results.isEmpty()) {
                return results;
            } else {
                return getEmptyRecommendations();
            }
        } else if (response.code() == 400) {
            return getEmptyRecommendations();
        } else {
            throw new Exception("Failed to fetch recommendations");
        }
    }

    private List<ContentElement> getEmptyRecommendations() {
        return new ArrayList<>();
    }

    private void onFetchComplete() {
        mFetchCall = null;
    }

    private void onFetchFail(Throwable throwable) {
        // A cancelled call's error is not stored, so the listener receives the previous
        // mLastError, which may be null.
        if (!mFetchCall.isCanceled()) {
            mLastError = throwable;
        }

        mListener.onFailure(mLastError);
    }

    private void onFetchSuccess(List<ContentElement> results) {
        QueueLogger.d(this, "onResponse is successful and has results");
        // Filtering changes the fetched list in place.
        results = removeRejectedTitles(results);
        mListener.onResults(results);
    }

    private void prepopulateRejectedTitles() {
        mRejectedTitleIdentifiers.clear();

        Transacter transacter = QueueApplication.Companion.from(mContext).getTransacter();
        Set<String> rejectedTitles = transacter
                .read(new GetRejectedTitleReader());
        mRejectedTitleIdentifiers.addAll(rejectedTitles);
        transacter.close();
    }

    private void rejectTitleOnServer() throws IOException {
        QueueApplication application = QueueApplication.Companion.from(mContext);
        // Both checks throw IllegalStateException, which ends in removeTitleFromListOnError.
        if (!application.hasValidUser()) {
            throw new IllegalStateException("User is not in ready state");
        }

        Jwt jwt = application.getUser().getJwt();
        if (jwt == null) {
            throw new IllegalStateException("User does not have a JWT");
        }

        String recommendPathHeronId = jwt.getHeronId();
        // The request carries the JWT's heron id, the title identifier and its adapter position.
        RecommendationRejectBody rejectBody = new RecommendationRejectBody(recommendPathHeronId, mRejectedTitleIdentifier
                , mRejectedTitlePosition);
        Response<?> response = application.getServiceStore().getRecommendationsService().rejectRecommendation(rejectBody).execute();
        if (!response.isSuccessful()) {
            throw new IllegalStateException("Unknown error rejecting title");
        }
    }

    private List<ContentElement> removeRejectedTitles(List<ContentElement> recommendations) {
        // Remove all rejected titles
        for (int i = 0; i < recommendations.size(); i++) {
            ContentElement recommendation = recommendations.get(i);
            if (mRejectedTitleIdentifiers.contains(recommendation.getIdentifier())) {
                recommendations.remove(recommendation);
                i--;
            }
        }

        return recommendations;
    }

    private void removeTitleFromListOnError(Throwable throwable) {
        mListener.onRejectFailure(mRejectedTitleIdentifier, mRejectedTitlePosition);
    }

    private void removeTitleFromListOnSuccess() {
        mListener.onRejectSuccess(mRejectedTitleIdentifier, mRejectedTitlePosition);
    }

    /**
     * The stored id is picked up by the next prepopulateRejectedTitles, so the title stays
     * filtered out of later fetches.
     */
    private void saveRejectedTitleLocally() {
        Transacter transacter = QueueApplication.Companion.from(mContext).getTransacter();
        SaveRejectedTitleWriter writer = new SaveRejectedTitleWriter(mRejectedTitleIdentifier);
        transacter.write(writer);
        transacter.close();
    }
}
