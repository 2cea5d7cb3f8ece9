/*
 * Queues network requests made while offline and replays them later. submit() runs a request at
 * once on a background op when connected. Otherwise it adds the request to an in-memory registry
 * and serializes that registry to mDataFile. query() replays each stored request once a connection
 * exists. Each replayed request is removed and the file rewritten when its attempt finishes. The
 * registry is loaded from disk asynchronously at construction and merged with anything submitted
 * before loading finished.
 */
package oreilly.queue.networking.pending;

import android.content.Context;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedHashSet;

import oreilly.queue.os.AsyncOp;
import oreilly.queue.os.CallbackOp;

public class PendingRequestManager {

    public interface ConnectionDetector {

        boolean hasConnection(Context context);

    }

    /**
     * A named LinkedHashSet subclass so the whole registry serializes as one object with a fixed
     * serialVersionUID. It keeps insertion order and drops entries equal to ones already present.
     */
    private static class RegistrationSet extends LinkedHashSet<PendingRequest> {

        private static final long serialVersionUID = -2757755625211168815L;

    }

    private boolean mHasReadFromDisk;
    private File mDataFile;
    private Context mContext;
    private AsyncOp mPendingAsyncOp;
    private ConnectionDetector mConnectionDetector;

    /**
     * Live set of stored requests; it is the object written to and read from disk.
     */
    private RegistrationSet mRegistry = new RegistrationSet();
    /**
     * Reused scratch copy for iteration, refilled on every processRequests() call.
     */
    private RegistrationSet mRegistryCloneForIteration = new RegistrationSet();
    /**
     * Requests whose retry is in flight, so a second query() does not start the same request
     * twice.
     */
    private RegistrationSet mProcessingRequests = new RegistrationSet();


    public PendingRequestManager(Context context, File dataFile, @NonNull ConnectionDetector connectionDetector) {
        mContext = context;
        mConnectionDetector = connectionDetector;
        mDataFile = dataFile;

        // Loading runs on the shared background executor, so the constructor returns before the
        // file is read.
        getRegistrationsFromDisk();
    }

    private void getRegistrationsFromDisk() {
        if (mHasReadFromDisk) {
            return;
        }

        new CallbackOp(
                () -> {
                    read();
                },
                null,
                e -> {
                    // Any read failure, including a missing file on first run, leaves an empty
                    // registry. This handler runs on the main thread.
                    mRegistry = new RegistrationSet();
                },
                () -> {
                    // Posted after both success and failure, so the flag is set however the read
                    // ended.
                    mHasReadFromDisk = true;
                }
        ).start();
    }

    private synchronized void processRequests() {

        // Make a copy so we won't get a ConcurrentModificationException
        // when requests are removed while iterating
        mRegistryCloneForIteration.clear();
        mRegistryCloneForIteration.addAll(mRegistry);

        for (PendingRequest pendingRequest : mRegistryCloneForIteration) {
            // retry() is also synchronized on this object; the lock is reentrant, so calling it
            // here does not block.
            retry(pendingRequest);
        }
    }

    private synchronized void processRequestsAsync() {
        // Do this in a thread so we don't lock up the UI thread
        new CallbackOp(() -> {
            processRequests();
        }).start();
    }

    /**
     * Throws FileNotFoundException when nothing has been saved yet; getRegistrationsFromDisk turns
     * that into an empty registry.
     */
    private synchronized void read() throws IOException, ClassNotFoundException {

        FileInputStream fileInputStream = new FileInputStream(mDataFile);

        ObjectInputStream objectInputStream = new ObjectInputStream(fileInputStream);

        RegistrationSet storedRegistry = (RegistrationSet) objectInputStream.readObject();
        if (storedRegistry != null) {
            // Merges requests submitted before the read finished; stored ones keep their earlier
            // position in iteration order.
            storedRegistry.addAll(mRegistry);
            mRegistry = storedRegistry;
        }
    }

    private synchronized void removePendingRequest(PendingRequest pendingRequest) {
        mProcessingRequests.remove(pendingRequest);
        mRegistry.remove(pendingRequest);

        updateRegistrationsOnDisk();
    }

    /**
     * Starts one background attempt for a request unless it is already running or there is no
     * connection; a skipped request stays in the registry for the next query().
     */
    private synchronized void retry(final PendingRequest pendingRequest) {

        // Already being processed
        if (mProcessingRequests.contains(pendingRequest)) {
            return;
        }

        // Are we not connected?
        if (!mConnectionDetector.hasConnection(mContext)) {
            return;
        }

        mProcessingRequests.add(pendingRequest);

        new CallbackOp(() -> {
            pendingRequest.onConnection(mContext);
        }, () -> {
            pendingRequest.onRetrySuccess(mContext);
        }, failure -> {
            pendingRequest.onRetryFailure(mContext, failure);
        }, () -> {
            // The completion handler runs after success and failure alike, so every request gets
            // one retry attempt and is then dropped from both sets and from disk.
            removePendingRequest(pendingRequest);
        }).start();
    }

    /**
     * Rewrites the whole file with the current registry, so every stored request must be
     * serializable.
     */
    private synchronized void save() throws IOException {
        FileOutputStream fileOutputStream = new FileOutputStream(mDataFile);
        ObjectOutputStream objectOutputStream = new ObjectOutputStream(fileOutputStream);
        objectOutputStream.writeObject(mRegistry);
        objectOutputStream.flush();
    }

    /**
     * Keeps at most one save outstanding. An earlier save still queued or running is cancelled and
     * interrupted before a new one starts. The last call therefore writes the final state.
     */
    private void updateRegistrationsOnDisk() {
        // The call to the save() is done on a different thread.  This allows us to not interrupt the UI
        // and safely write to disk.
        if (mPendingAsyncOp != null) {
            mPendingAsyncOp.cancel(true);
        }

        mPendingAsyncOp = new CallbackOp(
                () -> {
                    save();
                }, null, null,
                () -> {
                    // Runs on the main thread once this save finishes, whether or not it
                    // succeeded.
                    mPendingAsyncOp = null;
                });

        mPendingAsyncOp.start();

    }

    public synchronized void clear() {
        mRegistry.clear();
        updateRegistrationsOnDisk();
    }

    /**
     * No-op when nothing is stored or there is no connection; otherwise the replay happens off the
     * calling thread.
     */
    public synchronized void query() {
        if (mRegistry.isEmpty()) {
            return;
        }

        if (!mConnectionDetector.hasConnection(mContext)) {
            return;
        }

        processRequestsAsync();
    }

    /**
     * Online requests are never stored. If the immediate attempt fails, only onImmediateFailure is
     * called and there is no later retry.
     */
    public synchronized void submit(PendingRequest pendingRequest) {

        // Do we have a connection?
        if (mConnectionDetector.hasConnection(mContext)) {

            // Execute the call in a separate thread so we don't block the UI thread
            new CallbackOp(
                    () -> {
                        pendingRequest.onConnection(mContext);
                    },
                    () -> {
                        pendingRequest.onImmediateSuccess(mContext);
                    },
                    e -> {
                        pendingRequest.onImmediateFailure(mContext, e);
                    }).start();

            return;
        }

        // Register for a retry later
        pendingRequest.onNoConnection(mContext);
        // A duplicate of a request already stored is not added again, but onNoConnection has
        // already been called for it.
        mRegistry.add(pendingRequest);
        updateRegistrationsOnDisk();
    }
}
