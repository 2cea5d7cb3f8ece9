/*
 * Queued request that sends one annotation to the server as an update. The base class is given an
 * identifier, a filename and the Annotation type, and getElement supplies the annotation.
 * onConnection wraps it in a one-element list and throws on a false outcome. The remaining
 * callbacks schedule toasts for the no-connection, immediate and retry results.
 */
package oreilly.queue.annotations;

import android.content.Context;

import com.quadalor.queue.R;

import java.util.Arrays;
import java.util.List;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.annotations.Annotation;
import oreilly.queue.networking.pending.AttachedCompressedJsonPendingRequest;

public class UpdateAnnotationPendingRequest extends AttachedCompressedJsonPendingRequest<Annotation> {


    private static final long serialVersionUID = 3022571983442929261L;

    /**
     * Passes Annotation.class as the element type along with the identifier and the filename.
     */
    public UpdateAnnotationPendingRequest(String identifier, String filename) {
        super(identifier, filename, Annotation.class);
    }

    @Override
    public void onConnection(Context context) throws Exception {
        final QueueApplication application = QueueApplication.Companion.from(context);
        final List<Annotation> annotations = Arrays.asList(getElement());
        if (!application
                .getServiceStore()
                .getAnnotationsService()
                .updateAnnotations(annotations)
                .execute()
                .f()) {
            throw new IllegalStateException("Failed to update annotations, server error");
        }
    }

    @Override
    public void onNoConnection(Context context) {
        QueueApplication.Companion.from(context).scheduleToastMessage(
                R.string.error_pending_request_no_connection);
    }

    @Override
    public void onImmediateSuccess(Context context) {
        QueueApplication.Companion.from(context).scheduleToastMessage(R.string.annotations_updated_successfully);
    }

    @Override
    public void onImmediateFailure(Context context, Throwable t) {
        QueueApplication.Companion.from(context).scheduleToastMessage(R.string.annotations_error_failed_to_update, t.getMessage());
    }

    @Override
    public void onRetrySuccess(Context context) {
        QueueApplication.Companion.from(context).scheduleToastMessage(R.string.annotations_updated_successfully_after_retry);
    }

    @Override
    public void onRetryFailure(Context context, Throwable t) {
        QueueApplication.Companion.from(context).scheduleToastMessage(
                R.string.annotations_error_failed_to_update_after_retry,
                t.getMessage());
    }
}
