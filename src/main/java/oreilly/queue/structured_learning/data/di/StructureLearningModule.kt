/*
 * Wires the structured learning feature into the app-wide Hilt graph, with every binding a
 * singleton. Two Retrofit instances, chosen by NetworkModule qualifiers, back the two API
 * interfaces. The repository takes both APIs, and GetPopularCoursesUseCase is built on that
 * repository. The course mappers and the file-backed PopularCoursesDao are provided alongside.
 */
package oreilly.queue.structured_learning.data.di

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.common.use_case.DateFormatMMMyyyyUseCase
import oreilly.queue.networking.NetworkModule
import oreilly.queue.structured_learning.data.RolesApi
import oreilly.queue.structured_learning.data.StructuredLearningApi
import oreilly.queue.structured_learning.data.StructuredLearningRepositoryImpl
import oreilly.queue.structured_learning.data.dao.PopularCoursesDao
import oreilly.queue.structured_learning.data.dao.PopularCoursesDaoImpl
import oreilly.queue.structured_learning.domain.repository.StructuredLearningRepository
import oreilly.queue.structured_learning.domain.use_case.GetPopularCoursesUseCase
import oreilly.queue.structured_learning.presentation.popular_course.mapper.CourseModelToCourseViewMapper
import oreilly.queue.structured_learning.presentation.popular_course.mapper.CourseModelToVideoSeriesMapper
import retrofit2.Retrofit
import retrofit2.create

@Module
@InstallIn(SingletonComponent::class)
class StructureLearningModule {

    /**
     * The date-format use case is supplied elsewhere in the graph and passed to the mapper.
     */
    @Provides
    @Singleton
    fun provideCourseModelToCourseViewMapper(useCase: DateFormatMMMyyyyUseCase): CourseModelToCourseViewMapper =
        CourseModelToCourseViewMapper(useCase)

    @Provides
    @Singleton
    fun provideCourseModelToWorkDetailMapper(): CourseModelToVideoSeriesMapper =
        CourseModelToVideoSeriesMapper()

    /**
     * Binds the interface to the Caches-backed implementation, so one instance serves the whole
     * app.
     */
    @Provides
    @Singleton
    fun providePopularCoursesDao(@ApplicationContext context: Context): PopularCoursesDao =
        PopularCoursesDaoImpl(context)

    /**
     * Uses the RetrofitApiV1 instance, unlike StructuredLearningApi below, so roles and courses
     * can reach different base URLs.
     */
    @Provides
    @Singleton
    fun provideRolesApi(@NetworkModule.RetrofitApiV1 retrofit: Retrofit): RolesApi =
        retrofit.create()

    /**
     * Bound by interface, so consumers depend on StructuredLearningRepository and not on its
     * implementation.
     */
    @Provides
    @Singleton
    fun provideStructureLearningRepository(
        api: StructuredLearningApi,
        rolesApi: RolesApi
    ): StructuredLearningRepository =
        StructuredLearningRepositoryImpl(api, rolesApi)

    @Provides
    @Singleton
    fun provideStructureLearningUseCase(repository: StructuredLearningRepository): GetPopularCoursesUseCase =
        GetPopularCoursesUseCase(repository)

    /**
     * The reified retrofit.create() infers the service interface from the declared return type.
     */
    @Provides
    @Singleton
    fun provideStructuredLearningApi(@NetworkModule.RetrofitMobileV1 retrofit: Retrofit): StructuredLearningApi =
        retrofit.create()

}
