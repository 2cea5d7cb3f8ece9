/*
 * Hilt module in the singleton component that wires the annotation feature. It supplies a
 * Retrofit-generated AnnotationService, two mappers between annotation DTOs and domain
 * annotations, and a DAO built from the application context and the shared Transacter. All of
 * these feed into AnnotationRepositoryImpl, which the rest of the app sees only as
 * AnnotationRepository. Because every binding is @Singleton, each object is built once and reused,
 * so the repository keeps the same service, DAO, mappers and User it received when first created.
 */
package oreilly.queue.annotations.presentation.di

import android.content.Context

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

import oreilly.queue.QueueApplication
import oreilly.queue.annotations.data.dao.AnnotationDao
import oreilly.queue.annotations.data.dao.AnnotationDaoImpl
import oreilly.queue.annotations.data.repository.AnnotationDtoToAnnotationMapper
import oreilly.queue.annotations.data.repository.AnnotationRepositoryImpl
import oreilly.queue.annotations.data.repository.AnnotationService
import oreilly.queue.annotations.data.repository.AnnotationToAnnotationDtoMapper
import oreilly.queue.annotations.domain.AnnotationRepository
import oreilly.queue.data.entities.auth.User
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.networking.NetworkModule

import retrofit2.Retrofit

@Module
@InstallIn(SingletonComponent::class)
internal object AnnotationModule {

    @Provides
    @Singleton
    fun providesAnnotationService(
        @NetworkModule.RetrofitMobileV1 retrofit: Retrofit,
    ): AnnotationService {
        // Retrofit builds the implementation at runtime from the interface's annotations, using
        // the base URL and client of the Retrofit qualified as RetrofitMobileV1.
        return retrofit.create(AnnotationService::class.java)
    }

    @Provides
    @Singleton
    fun providesAnnotationDtoToAnnotationMapper(): AnnotationDtoToAnnotationMapper {
        return AnnotationDtoToAnnotationMapper()
    }

    @Provides
    @Singleton
    fun providesAnnotationToAnnotationDtoMapper(): AnnotationToAnnotationDtoMapper {
        return AnnotationToAnnotationDtoMapper()
    }

    @Provides
    @Singleton
    fun providesAnnotationDao(
        @ApplicationContext context: Context,
        transactor: Transacter,
    ): AnnotationDao {
        // The cast requires the Hilt application context to be a QueueApplication; any other
        // Application subclass throws ClassCastException here.
        return AnnotationDaoImpl(
            applicationContext = context as QueueApplication,
            transacter = transactor,
        )
    }

    @Provides
    @Singleton
    fun providesAnnotationRepository(
        dao: AnnotationDao,
        dtoMapper: AnnotationDtoToAnnotationMapper,
        annotationMapper: AnnotationToAnnotationDtoMapper,
        service: AnnotationService,
        user: User,
    ): AnnotationRepository {
        // The User is bound into the singleton at construction time, so a different User provided
        // later does not reach this repository instance.
        return AnnotationRepositoryImpl(
            dao = dao,
            service = service,
            dtoMapper = dtoMapper,
            annotationMapper = annotationMapper,
            authenticatedUser = user,
        )
    }
}
