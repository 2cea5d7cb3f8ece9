/*
 * Assembles the singleton ContentElementRepositoryV2 from the content API, the local WorkDao and
 * three mappers that turn work-detail and chapter DTOs into domain models.
 */
package oreilly.queue.content.kotlin.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.content.kotlin.data.local.dao.WorkDao
import oreilly.queue.content.kotlin.data.mapper.ChapterDtoToHtmlChapterMapper
import oreilly.queue.content.kotlin.data.mapper.WorkDetailDtoToBookMapper
import oreilly.queue.content.kotlin.data.mapper.WorkDetailDtoToMediaMapper
import oreilly.queue.content.kotlin.data.remote.api.ContentApi
import oreilly.queue.content.kotlin.data.repository.ContentElementRepositoryImpl
import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2

@InstallIn(SingletonComponent::class)
@Module
internal object ContentElementRepositoryModule {

    @Singleton
    @Provides
    fun provideContentElementRepository(
        contentElementApi: ContentApi,
        workDao: WorkDao,
        bookMapper: WorkDetailDtoToBookMapper,
        mediaMapper: WorkDetailDtoToMediaMapper,
        chapterMapper: ChapterDtoToHtmlChapterMapper
    ): ContentElementRepositoryV2 =
        ContentElementRepositoryImpl(
            contentElementApi,
            workDao,
            bookMapper,
            mediaMapper,
            chapterMapper
        )
}
