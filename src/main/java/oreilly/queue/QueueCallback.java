/*
 * Retrofit callback base that forwards failures of non-cancelled calls to the app's network state,
 * while subclasses supply onResponse.
 */
package oreilly.queue;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class QueueCallback<T> implements Callback<T> {

    @Override
    public void onFailure(Call<T> call, Throwable throwable) {
        if (call != null && !call.isCanceled()) {
            QueueApplication.Companion.getInstance().getNetworkState().handleRequestFailure(call, throwable);
        }
    }
}
