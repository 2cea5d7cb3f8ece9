/*
 * Binds AuthorizationJwtRepositoryImpl as the AuthorizationJwtRepository used inside Hilt's
 * ViewModel component.
 */
package oreilly.queue.data.sources.remote.auth.presentation.di

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.scopes.ViewModelScoped
import oreilly.queue.data.sources.remote.auth.data.repository.AuthorizationJwtRepositoryImpl
import oreilly.queue.data.sources.remote.auth.domain.repository.AuthorizationJwtRepository

@InstallIn(ViewModelComponent::class)
@Module
abstract class AuthPresentationModule {
    /**
     * Scoped so that one ViewModel's dependencies share a single repository instance.
     */
    @Binds
    @ViewModelScoped
    abstract fun provideAuthorizationJwtRepository(
        authorizationJwtRepositoryImpl: AuthorizationJwtRepositoryImpl
    ): AuthorizationJwtRepository
}
