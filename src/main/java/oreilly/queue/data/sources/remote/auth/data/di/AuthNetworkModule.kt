/*
 * Hilt module in the singleton component that supplies the authentication and user-data graph. The
 * authentication and JWT Retrofit interfaces come from the RetrofitMobileV4 instance, while
 * UserServiceV2 uses RetrofitORMV3. The JWT repository joins the JWT service with Preferences from
 * AuthPreferencesModule, and UserRepositoryV2 combines local and remote user sources, a dispatcher
 * facade and a user preferences DAO backed by the plain SharedPreferences. Every binding except
 * the exception handler use case is a singleton.
 */
package oreilly.queue.data.sources.remote.auth.data.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import oreilly.queue.auth.AuthenticationExceptionHandlerUseCase
import oreilly.queue.data.sources.UserRepositoryV2
import oreilly.queue.data.sources.local.user.LocalUserSource
import oreilly.queue.data.sources.remote.auth.data.repository.AuthenticationServiceV2
import oreilly.queue.data.sources.remote.auth.data.repository.AuthorizationJwtRepositoryImpl
import oreilly.queue.data.sources.remote.auth.data.repository.AuthorizationJwtService
import oreilly.queue.data.sources.remote.auth.domain.preferences.Preferences
import oreilly.queue.data.sources.remote.user.RemoteUserSourceV2
import oreilly.queue.data.sources.remote.user.data.UserServiceV2
import oreilly.queue.networking.NetworkModule
import oreilly.queue.user.preferences.data.UserPreferencesDaoImpl
import oreilly.queue.user.preferences.domain.UserPreferencesDao
import oreilly.queue.utils.DispatcherFacade

import android.content.SharedPreferences

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
object AuthNetworkModule {

    @Provides
    @Singleton
    fun provideAuthenticationService(@NetworkModule.RetrofitMobileV4 retrofit: Retrofit): AuthenticationServiceV2 {
        return retrofit.create(AuthenticationServiceV2::class.java)
    }

    /**
     * Bound as the concrete AuthorizationJwtRepositoryImpl type, so injection sites must request
     * that class rather than an interface.
     */
    @Provides
    @Singleton
    fun provideAuthorizationJwtRepository(
        service: AuthorizationJwtService,
        preferences: Preferences
    ): AuthorizationJwtRepositoryImpl {
        return AuthorizationJwtRepositoryImpl(
            service = service,
            preferences = preferences,
        )
    }

    @Provides
    @Singleton
    fun provideAuthorizationJwtService(@NetworkModule.RetrofitMobileV4 retrofit: Retrofit): AuthorizationJwtService {
        return retrofit.create(AuthorizationJwtService::class.java)
    }

    @Provides
    @Singleton
    fun provideLocalUserSource(): LocalUserSource {
        return LocalUserSource()
    }

    /**
     * The injected SharedPreferences is the plain shared_pref file from AuthPreferencesModule, not
     * the encrypted store.
     */
    @Provides
    @Singleton
    fun provideUserPreferencesDao(sharedPreferences: SharedPreferences): UserPreferencesDao {
        return UserPreferencesDaoImpl(sharedPreferences)
    }

    @Provides
    @Singleton
    fun provideUserRepository(
        localUserSource: LocalUserSource,
        remoteUserSource: RemoteUserSourceV2,
        dispatcherFacade: DispatcherFacade,
        userPreferencesDao: UserPreferencesDao
    ): UserRepositoryV2 {
        // Arguments are positional: the remote source goes before the local one, the reverse of
        // this method's parameter order.
        return UserRepositoryV2(
            remoteUserSource,
            localUserSource,
            dispatcherFacade,
            userPreferencesDao
        )
    }

    @Provides
    @Singleton
    fun provideUserService(@NetworkModule.RetrofitORMV3 retrofit: Retrofit): UserServiceV2 {
        return retrofit.create(UserServiceV2::class.java)
    }

    /**
     * Unscoped, so each injection site gets a new instance.
     */
    @Provides
    fun provideAuthenticationExceptionHandlerUseCase(): AuthenticationExceptionHandlerUseCase {
        return AuthenticationExceptionHandlerUseCase()
    }
}
