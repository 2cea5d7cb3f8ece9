/*
 * Supplies PlaylistsGetApiV1 for dependency injection: get() takes an object from the stored
 * provider, casts it to a0_2 and passes it to providePlaylistsGetApiV1, which builds the API
 * through PlaylistsModule.INSTANCE and returns it through b_2.c.
 */
package oreilly.queue.playlists.kotlin.di;

import b8.b_2;

import c8.a_2;

import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsGetApiV1;

import retrofit2.a0_2;

/**
 * A factory class for creating an instance of {@link PlaylistsGetApiV1}.
 */
public final class PlaylistsModule_ProvidePlaylistsGetApiV1Factory implements a_2
{
    private final a_2 retrofitMobileV1Provider;

    /**
     * @param retrofitMobileV1Provider A provider for an instance of {@link a0_2}.
     */
    public PlaylistsModule_ProvidePlaylistsGetApiV1Factory(a_2 retrofitMobileV1Provider)
    {
        this.retrofitMobileV1Provider = retrofitMobileV1Provider;
    }

    @Override
    public PlaylistsGetApiV1 get()
    {
        // The provider is queried on every get(), so this factory keeps no instance of its own.
        return providePlaylistsGetApiV1((a0_2) retrofitMobileV1Provider.get());
    }

    public static PlaylistsModule_ProvidePlaylistsGetApiV1Factory create(a_2 retrofitMobileV1Provider)
    {
        return new PlaylistsModule_ProvidePlaylistsGetApiV1Factory(retrofitMobileV1Provider);
    }

    /**
     * Static so callers that already hold an a0_2 can build the API without a provider.
     */
    public static PlaylistsGetApiV1 providePlaylistsGetApiV1(a0_2 retrofit)
    {
        return b_2.c(PlaylistsModule.INSTANCE.providePlaylistsGetApiV1(retrofit));
    }
}
