/*
 * Wires the history feature into the app-wide singleton graph. HistoryApi comes from the mobile v1
 * Retrofit, and HistoryDaoImpl sits over the transacter and WorkDao. HistoryRepositoryImpl
 * combines the API, the DAO, the signed-in user, the preferences and the mapper. GetHistoryUseCase
 * joins that repository and DAO with the progress repository and DAO. Every binding is @Singleton,
 * so the repository and the use case share the one HistoryDao this module provides.
 */
package oreilly.queue.history.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.content.kotlin.data.local.dao.WorkDao
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.data.sources.remote.auth.domain.preferences.Preferences
import oreilly.queue.history.data.HistoryApi
import oreilly.queue.history.data.HistoryRepositoryImpl
import oreilly.queue.history.data.dao.HistoryDaoImpl
import oreilly.queue.history.data.mapper.HistoryItemToContentElementMapper
import oreilly.queue.history.domain.HistoryDao
import oreilly.queue.history.domain.HistoryRepository
import oreilly.queue.history.domain.use_case.GetHistoryUseCase
import oreilly.queue.networking.NetworkModule
import oreilly.queue.progress.data.local.dao.ProgressDao
import oreilly.queue.progress.data.repository.ProgressRepository
import oreilly.queue.utils.DispatcherFacade
import retrofit2.Retrofit

/**
 * The history API, DAO, repository and use case.
 */
@InstallIn(SingletonComponent::class)
@Module
class HistoryModule {

    @Singleton
    @Provides
    fun provideHistoryApi(@NetworkModule.RetrofitMobileV1 retrofit: Retrofit): HistoryApi =
        retrofit.create(HistoryApi::class.java)

    /**
     * Injectees ask for the HistoryDao interface, so changing the implementation here changes it
     * for the repository and the use case alike.
     */
    @Singleton
    @Provides
    fun provideHistoryDao(transacter: Transacter, workDao: WorkDao): HistoryDao =
        HistoryDaoImpl(transacter, workDao)

    /**
     * The mapper is built once and shared by every repository that receives it.
     */
    @Singleton
    @Provides
    fun provideHistoryItemMapper(): HistoryItemToContentElementMapper = HistoryItemToContentElementMapper()

    /** The transacter is not used: the repository reaches the database through the DAO. */
    @Singleton
    @Provides
    fun provideHistoryRepository(
        historyApi: HistoryApi,
        historyDao: HistoryDao,
        transacter: Transacter,
        authenticatedUser: User,
        preferences: Preferences,
        historyItemToContentElementMapper: HistoryItemToContentElementMapper,
    ): HistoryRepository =
        HistoryRepositoryImpl(historyApi, historyDao, authenticatedUser, preferences, historyItemToContentElementMapper)

    @Singleton
    @Provides
    fun provideGetHistoryUseCaseModule(
        historyRepository: HistoryRepository,
        progressRepository: ProgressRepository,
        historyDao: HistoryDao,
        progressDao: ProgressDao,
        dispatcherFacade: DispatcherFacade,
        authenticatedUser: User,
    ): GetHistoryUseCase =
        GetHistoryUseCase(historyRepository, progressRepository, historyDao, progressDao, dispatcherFacade, authenticatedUser)
}
