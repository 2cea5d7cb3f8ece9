/*
 * Hilt module that builds the single ProgressRepository from the progress DAO, the authenticated
 * User and the application Context.
 */
package oreilly.queue.progress.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.data.entities.auth.User
import oreilly.queue.progress.data.local.dao.ProgressDao
import oreilly.queue.progress.data.repository.ProgressRepository
import oreilly.queue.progress.data.repository.ProgressRepositoryImpl

@InstallIn(SingletonComponent::class)
@Module
class ProgressRepositoryModule {
    /**
     * Because the binding is singleton-scoped, the User and Context given here are captured once,
     * when the repository is first requested.
     */
    @Singleton
    @Provides
    fun provideProgressRepository(
        dao: ProgressDao,
        authenticatedUser: User,
        @ApplicationContext context: Context
    ): ProgressRepository {
        return ProgressRepositoryImpl(dao, authenticatedUser, context)
    }
}
