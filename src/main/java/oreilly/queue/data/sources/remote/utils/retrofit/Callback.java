package oreilly.queue.data.sources.remote.utils.retrofit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * A Retrofit callback that forwards responses and failures to optional functions.
 *
 * @param <R> The type of the response object.
 */
public class Callback<R> implements retrofit2.Callback<R> {

//-------------
// Member Data
//-------------

    private OnResponseFunction<R> mOnResponseFunction;
    /**
     * Either function may stay null when a single-function constructor is used. Both callbacks
     * check for null before calling.
     */
    private OnFailureFunction<R> mOnFailureFunction;

//--------------
// Constructors
//--------------

    /**
     * Initializes a Callback with two functions to handle the success or failure of {@link Callback
     * Callback.onResponse} and {@link Callback Callback.onFailure}. If a function is null, that block is
     * skipped.
     *
     * @param onResponseFunction success function that takes a {@link Response}
     * @param onFailureFunction  error function that takes a {@link Throwable}
     */
    public Callback(OnResponseFunction<R> onResponseFunction, OnFailureFunction<R> onFailureFunction) {
        mOnResponseFunction = onResponseFunction;
        mOnFailureFunction = onFailureFunction;
    }

    /**
     * Only successes are handled. Failures are dropped silently because the failure function stays
     * null.
     */
    public Callback(OnResponseFunction<R> onResponseFunction) {
        mOnResponseFunction = onResponseFunction;
    }

    /**
     * Only failures are handled. Any Response, including an HTTP error status, is ignored because
     * the response function stays null.
     */
    public Callback(OnFailureFunction<R> onFailureFunction) {
        mOnFailureFunction = onFailureFunction;
    }

//-------------
// Listeners
//-------------

    public interface OnResponseFunction<T> {
        void onResponse(retrofit2.Response<T> response);
    }

    public interface OnFailureFunction<T> {
        void onFailure(Throwable t);
    }

//-------------
// Overridden Methods
//-------------

    @Override
    public void onResponse(Call<R> call, Response<R> response) {
        // Retrofit calls onResponse for every HTTP status, so the function must check
        // response.isSuccessful() itself.
        if (mOnResponseFunction != null) {
            mOnResponseFunction.onResponse(response);
        }
    }

    @Override
    public void onFailure(Call<R> call, Throwable t) {
        if (mOnFailureFunction != null) {
            mOnFailureFunction.onFailure(t);
        }
    }
}
