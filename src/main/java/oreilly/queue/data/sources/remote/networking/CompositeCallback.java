/*
 * Fans one Retrofit result out to several callbacks. The constructor and add collect callbacks in
 * a list, and onResponse and onFailure each pass the same call and result to every collected
 * callback in the order they were added.
 */
package oreilly.queue.data.sources.remote.networking;

import java.util.LinkedList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CompositeCallback<T> implements Callback<T> {

    private List<Callback<T>> mCallbacks;

    public CompositeCallback(Callback<T> callback) {
        mCallbacks = new LinkedList<>();
        add(callback);
    }

    /**
     * A null callback is skipped without error. The method returns this so that add calls can be
     * chained.
     */
    public CompositeCallback<T> add(Callback<T> callback) {
        if (callback != null) {
            mCallbacks.add(callback);
        }
        return this;
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        for (Callback<T> callback : mCallbacks) {
            callback.onFailure(call, t);
        }
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        for (Callback<T> callback : mCallbacks) {
            callback.onResponse(call, response);
        }
    }
}
