/*
 * Queued request that deletes a single annotation on the server by its identifier. onConnection
 * makes the call and signals failure by throwing. The other callbacks only schedule toast messages
 * for the no-connection, immediate and retry outcomes. Two requests compare equal when they carry
 * the same identifier.
 */
package oreilly.queue.annotations;

import android.content.Context;

import com.quadalor.queue.R;

import java.util.Arrays;

import oreilly.queue.QueueApplication;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.networking.pending.PendingRequest;

public class DeleteAnnotationPendingRequest implements PendingRequest {

    private static final long serialVersionUID = 8103167489705985784L;
    private String mIdentifier;

    public DeleteAnnotationPendingRequest(String identifier) {
        mIdentifier = identifier;
    }

    @Override
    public boolean equals(Object other) {
        if (!(other instanceof DeleteAnnotationPendingRequest)) {
            return false;
        }

        final DeleteAnnotationPendingRequest otherRequest = (DeleteAnnotationPendingRequest) other;
        return mIdentifier != null && mIdentifier.equals(otherRequest.mIdentifier);
    }

    @Override
    public void onConnection(Context context) throws Exception {
        if (!QueueApplication.Companion.from(context)
                .getServiceStore()
                .getAnnotationsService()
                .deleteAnnotations(Arrays.asList(mIdentifier))
                .execute()
                .f()) {
            throw new IllegalStateException("Error when attempting to delete annotation");
        }
        AppLogger.d(this, "removed annotation from server");
    }

    @Override
    public void onNoConnection(Context context) {
        QueueApplication.Companion.from(context).scheduleToastMessage(
                R.string.error_pending_request_no_connection);
    }

    @Override
    public void onImmediateSuccess(Context context) {
        QueueApplication.Companion.from(context).scheduleToastMessage(
                R.string.annotations_delete_successfully);
    }

    @Override
    public void onImmediateFailure(Context context, Throwable t) {
        QueueApplication.Companion.from(context).scheduleToastMessage(
                R.string.annotations_error_failed_to_delete, t.getMessage());
    }

    @Override
    public void onRetrySuccess(Context context) {
        QueueApplication.Companion.from(context).scheduleToastMessage(
                R.string.annotations_delete_successfully_after_retry);
    }

    @Override
    public void onRetryFailure(Context context, Throwable t) {
        QueueApplication.Companion.from(context).scheduleToastMessage(
                R.string.annotations_error_failed_to_delete_after_retry,
                t.getMessage());
    }
}
