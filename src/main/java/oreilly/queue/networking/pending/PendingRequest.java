/*
 * Callback contract for a Serializable network action that PendingRequestManager runs at once when
 * online, or stores and retries later.
 */
package oreilly.queue.networking.pending;

import android.content.Context;

import java.io.Serializable;

public interface PendingRequest extends Serializable {

    /**
     * Does the actual work. A thrown exception routes to onImmediateFailure or onRetryFailure,
     * depending on how the request was started.
     */
    void onConnection(Context context) throws Exception;

    void onImmediateSuccess(Context context);

    void onImmediateFailure(Context context, Throwable e);

    void onNoConnection(Context context);

    void onRetrySuccess(Context context);

    void onRetryFailure(Context context, Throwable t);

}
