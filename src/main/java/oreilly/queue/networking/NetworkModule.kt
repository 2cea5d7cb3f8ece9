/*
 * Provides the app's OkHttp clients and Retrofit instances for injection, with one qualifier per
 * API root so that bindings of the same type do not clash. Every Retrofit goes through the private
 * retrofit helper, so all of them share the converter setup and differ only in base URL and
 * client. The learning-host roots use the authorized client. The API-host roots use either a bare
 * client or the default client with the ORM interceptor ensured. Only the default client and the
 * connectivity observer are singletons.
 */
package oreilly.queue.networking

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.android.scopes.ViewModelScoped
import dagger.hilt.components.SingletonComponent
import javax.inject.Qualifier
import javax.inject.Singleton
import okhttp3.OkHttpClient
import oreilly.queue.data.sources.remote.auth.data.repository.OrmAuthenticator
import oreilly.queue.data.sources.remote.auth.data.repository.interceptor.OrmInterceptor
import oreilly.queue.data.sources.remote.networking.Clients
import oreilly.queue.data.sources.remote.networking.ServiceGenerator
import retrofit2.Retrofit

/**
 * The OkHttp clients and the Retrofit instances of the injected APIs, one qualifier per base URL.
 * The base URLs are ServiceGenerator's, through BaseUrls.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkModule {

    /**
     * Both hosts end in a slash, and so do the paths appended below; Retrofit's builder rejects a
     * base URL whose path lacks a trailing slash.
     */
    private const val LEARNING_URL = "https://learning.platform.example/"
    private const val API_URL = "https://api.platform.example/"

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class AuthorizedOrmOkHttpClient

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class RetrofitApiV1

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class RetrofitMobileV1

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class RetrofitMobileV2

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class RetrofitMobileV3

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class RetrofitMobileV4

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class RetrofitORMV2

    @Qualifier
    @Retention(AnnotationRetention.BINARY)
    annotation class RetrofitORMV3

    /**
     * BaseUrls.of turns the string into the base URL, and ServiceGenerator's Gson factory is
     * wrapped in JsonConverterFactory, so every API parses bodies the same way.
     */
    private fun retrofit(baseUrl: String, okHttpClient: OkHttpClient): Retrofit =
        Retrofit.Builder()
            .baseUrl(BaseUrls.of(baseUrl))
            .client(okHttpClient)
            .addConverterFactory(JsonConverterFactory(ServiceGenerator.getGsonConverterFactory()))
            .build()

    /** Signed-in calls: the ORM interceptor adds the JWT and the authenticator refreshes it. */
    @Provides
    @AuthorizedOrmOkHttpClient
    fun provideAuthorizedOrmOkHttpClient(ormInterceptor: OrmInterceptor, ormAuthenticator: OrmAuthenticator): OkHttpClient =
        Clients.buildClient(true, false, ormInterceptor, ormAuthenticator)

    /**
     * Built on the application context, and one instance serves the whole app.
     */
    @Provides
    @Singleton
    fun provideConnectivityObserver(@ApplicationContext context: Context): ConnectivityObserver =
        NetworkConnectivityObserver(context)

    @Provides
    @Singleton
    fun provideDefaultOkHttpClient(ormInterceptor: OrmInterceptor): OkHttpClient =
        Clients.buildJwtClient(ormInterceptor)

    /**
     * Unscoped, as is the authorized client it takes, so each injection builds a new Retrofit over
     * a new client.
     */
    @Provides
    @RetrofitApiV1
    fun providesRetrofitApiV1(@AuthorizedOrmOkHttpClient okHttpClient: OkHttpClient): Retrofit =
        retrofit(LEARNING_URL + "api/v1/", okHttpClient)

    @Provides
    @RetrofitMobileV1
    fun providesRetrofitMobileV1(@AuthorizedOrmOkHttpClient okHttpClient: OkHttpClient): Retrofit =
        retrofit(LEARNING_URL + "api/m/v1/", okHttpClient)

    /**
     * Uses the same path style as its neighbours: the learning host plus api/m/v2/ gives the v2
     * mobile root.
     */
    @Provides
    @RetrofitMobileV2
    fun provideRetrofitMobileV2(@AuthorizedOrmOkHttpClient okHttpClient: OkHttpClient): Retrofit =
        retrofit(LEARNING_URL + "api/m/v2/", okHttpClient)

    @Provides
    @RetrofitMobileV3
    fun providesRetrofitMobileV3(@AuthorizedOrmOkHttpClient okHttpClient: OkHttpClient): Retrofit =
        retrofit(LEARNING_URL + "api/m/v3/", okHttpClient)

    /** The sign-in and JWT refresh calls, made before there is a token: the plain client. */
    @Provides
    @RetrofitMobileV4
    fun providesRetrofitMobileV4(): Retrofit =
        retrofit(API_URL, Clients.buildClient(false, false, null, null))

    /**
     * Derived with newBuilder from the default singleton client; the membership check keeps the
     * ORM interceptor from being added twice.
     */
    @Provides
    @RetrofitORMV2
    fun providesRetrofitORMV2(okHttpClient: OkHttpClient, ormInterceptor: OrmInterceptor): Retrofit =
        retrofit(API_URL, okHttpClient.newBuilder().apply {
            if (ormInterceptor !in interceptors()) addInterceptor(ormInterceptor)
        }.build())

    @Provides
    @RetrofitORMV3
    fun providesRetrofitORMV3(@AuthorizedOrmOkHttpClient okHttpClient: OkHttpClient): Retrofit =
        retrofit(LEARNING_URL, okHttpClient)
}
