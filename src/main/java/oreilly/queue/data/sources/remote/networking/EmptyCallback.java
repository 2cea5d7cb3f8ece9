/*
 * A Retrofit callback for Void calls that ignores both success and failure, for requests whose
 * outcome needs no handling.
 */
package oreilly.queue.data.sources.remote.networking;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmptyCallback implements retrofit2.Callback<java.lang.Void> {

    @Override
    public void onFailure(Call<Void> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<Void> call, Response<Void> response) {

    }
}
