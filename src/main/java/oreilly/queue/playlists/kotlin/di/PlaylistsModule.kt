/*
 * Builds the Retrofit service proxies for playlist reads, creation, patching and deletion,
 * choosing between the V1 and V2 Retrofit instances that NetworkModule supplies under qualifier
 * annotations. Each proxy is @ViewModelScoped, so a ViewModel and its dependencies share one
 * instance per interface.
 */
package oreilly.queue.playlists.kotlin.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped
import oreilly.queue.networking.NetworkModule
import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsDeleteApi
import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsGetApiV1
import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsGetApiV2
import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsPatchApi
import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsPostApiV1
import oreilly.queue.playlists.kotlin.data.remote.api.PlaylistsPostApiV2
import retrofit2.Retrofit

@Module
@InstallIn(ViewModelComponent::class)
internal object PlaylistsModule {

    /**
     * Reads go through the V2 Retrofit instance, while create, patch and delete below use V1; both
     * a V1 and a V2 get API, and a V1 and a V2 post API, are provided.
     */
    @Provides
    @ViewModelScoped
    fun providePlaylistsGetApiV2(
        @NetworkModule.RetrofitMobileV2 retrofitMobileV2: Retrofit,
    ): PlaylistsGetApiV2 =
        retrofitMobileV2.create(PlaylistsGetApiV2::class.java)

    /**
     * The RetrofitMobileV1 qualifier selects the V1 Retrofit, so this proxy resolves its endpoints
     * against that instance's base URL and converters rather than the V2 one used just above.
     */
    @Provides
    @ViewModelScoped
    fun providePlaylistsGetApiV1(
        @NetworkModule.RetrofitMobileV1 retrofitMobileV1: Retrofit,
    ): PlaylistsGetApiV1 =
        retrofitMobileV1.create(PlaylistsGetApiV1::class.java)

    /**
     * Retrofit.create returns a dynamic proxy and does not contact the network; requests happen
     * only when the interface's methods are called.
     */
    @Provides
    @ViewModelScoped
    fun providePlaylistsCreateApiV1(
        @NetworkModule.RetrofitMobileV1 retrofitMobileV1: Retrofit,
    ): PlaylistsPostApiV1 =
        retrofitMobileV1.create(PlaylistsPostApiV1::class.java)

    /**
     * Edits go through PlaylistsPatchApi on the V1 instance; swapping the qualifier would route
     * patches through the V2 Retrofit instead.
     */
    @Provides
    @ViewModelScoped
    fun providePlaylistsUpdateEditApi(
        @NetworkModule.RetrofitMobileV1 retrofitMobileV1: Retrofit,
    ): PlaylistsPatchApi =
        retrofitMobileV1.create(PlaylistsPatchApi::class.java)

    /**
     * Deletion shares the V1 Retrofit with creation and patching, so any change to that instance's
     * configuration in NetworkModule affects all three.
     */
    @Provides
    @ViewModelScoped
    fun providePlaylistsDeleteRemoveApi(
        @NetworkModule.RetrofitMobileV1 retrofitMobileV1: Retrofit,
    ): PlaylistsDeleteApi =
        retrofitMobileV1.create(PlaylistsDeleteApi::class.java)

    /**
     * Sits alongside the V1 post API above; both are bound at once, so callers choose the version
     * by which interface type they inject.
     */
    @Provides
    @ViewModelScoped
    fun providePlaylistsPostApiV2(
        @NetworkModule.RetrofitMobileV2 retrofitMobileV2: Retrofit,
    ): PlaylistsPostApiV2 =
        retrofitMobileV2.create(PlaylistsPostApiV2::class.java)
}
