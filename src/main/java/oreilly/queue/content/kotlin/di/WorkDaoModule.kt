/*
 * Provides the singleton WorkDao with a Provider<User>, so the DAO can ask for the authenticated
 * User each time it needs one instead of holding the value it had at construction.
 */
package oreilly.queue.content.kotlin.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Provider
import javax.inject.Singleton
import oreilly.queue.content.kotlin.data.local.dao.WorkDao
import oreilly.queue.content.kotlin.data.local.dao.WorkDaoImpl
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.sources.local.transacter.Transacter

@InstallIn(SingletonComponent::class)
@Module
internal object WorkDaoModule {

    @Singleton
    @Provides
    fun provideWorkDao(
        transacter: Transacter,
        authenticatedUser: @JvmSuppressWildcards Provider<User>
    ): WorkDao =
        WorkDaoImpl(transacter, authenticatedUser)
}
