/*
 * Keeps a user's new annotation as a pending request, rebuilt from stored JSON through the typed
 * base class, so it can be sent when a connection is available. When the connection comes, the
 * request copies the stored element into a fresh Annotation and posts it as a one-item list
 * through the annotations service. A failed check on the response is thrown as an exception. Each
 * outcome callback (immediate, retry, no connection) only schedules a toast, and the failure
 * toasts include the throwable's message.
 */
package oreilly.queue.annotations;

import android.content.Context;

import com.quadalor.queue.R;

import java.util.Arrays;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.entities.annotations.Annotation;
import oreilly.queue.networking.pending.AttachedCompressedJsonPendingRequest;

public class AddAnnotationPendingRequest extends AttachedCompressedJsonPendingRequest<Annotation> {

    private static final long serialVersionUID = 1264483319144161516L;

    public AddAnnotationPendingRequest(String requestId, String jsonData) {
        super(requestId, jsonData, Annotation.class);
    }

    /**
     * Two requests are equal only when their stored annotations are equal. Any other type, and
     * null, fails the instanceof test and returns false.
     */
    @Override
    public boolean equals(Object other) {
        if (!(other instanceof AddAnnotationPendingRequest)) return false;

        AddAnnotationPendingRequest otherRequest = (AddAnnotationPendingRequest) other;

        return (getElement().equals(otherRequest.getElement()));
    }

    /**
     * Builds a new Annotation carrying nine fields of the stored element. Any field not copied
     * here keeps the default that a fresh Annotation gives it.
     */
    public Annotation getDummyAnnotation() {
        Annotation annotation = new Annotation();
        annotation.setIdentifier(getElement().getIdentifier());
        annotation.setChapterOurn(getElement().getChapterOurn());
        annotation.setText(getElement().getText());
        annotation.setQuote(getElement().getQuote());
        annotation.setFragment(getElement().getFragment());
        annotation.setRange(getElement().getRange());
        annotation.setWorkOurn(getElement().getWorkOurn());
        annotation.setIsPublic(getElement().isPublic());
        annotation.setLastModifiedTime(getElement().getLastModifiedTime());

        return annotation;
    }

    /**
     * The call runs synchronously with execute(). When the response check fails, an
     * IllegalStateException is thrown, and throwing is how this method reports failure to whatever
     * invokes these callbacks.
     */
    @Override
    public void onConnection(Context context) throws Exception {
        if (!QueueApplication.Companion.from(context).getServiceStore().getAnnotationsService()
                .createAnnotations(Arrays.asList(getDummyAnnotation()))
                .execute()
                .f()) {
            throw new IllegalStateException("Bulk Annotation response contained errors");
        }
    }

    @Override
    public void onImmediateFailure(Context context, Throwable t) {
        QueueApplication.Companion.from(context).scheduleToastMessage(
                R.string.annotations_error_failed_to_add,
                t.getMessage()
        );
    }

    @Override
    public void onNoConnection(Context context) {
        QueueApplication.Companion.from(context).scheduleToastMessage(R.string.error_pending_request_no_connection);
    }

    @Override
    public void onImmediateSuccess(Context context) {
        QueueApplication.Companion.from(context).scheduleToastMessage(R.string.annotations_added_successfully);
    }

    @Override
    public void onRetryFailure(Context context, Throwable t) {
        QueueApplication.Companion.from(context).scheduleToastMessage(
                R.string.annotations_error_failed_to_add_after_retry,
                t.getMessage()
        );
    }

    @Override
    public void onRetrySuccess(Context context) {
        QueueApplication.Companion.from(context).scheduleToastMessage(R.string.annotations_added_successfully_after_retry);
    }
}
