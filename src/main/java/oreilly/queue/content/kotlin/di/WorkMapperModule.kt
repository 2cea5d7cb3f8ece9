/*
 * Builds the singleton mappers that convert work-detail DTOs into books and media. Each chapter
 * mapper is created first and then injected into the work-level mapper that uses it.
 */
package oreilly.queue.content.kotlin.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.content.kotlin.data.mapper.ChapterDtoToHtmlChapterMapper
import oreilly.queue.content.kotlin.data.mapper.ChapterDtoToMediaClipMapper
import oreilly.queue.content.kotlin.data.mapper.WorkDetailDtoToBookMapper
import oreilly.queue.content.kotlin.data.mapper.WorkDetailDtoToMediaMapper

@InstallIn(SingletonComponent::class)
@Module
internal object WorkMapperModule {

    @Singleton
    @Provides
    fun provideChapterDtoToHtmlChapterMapper(): ChapterDtoToHtmlChapterMapper =
        ChapterDtoToHtmlChapterMapper()

    @Singleton
    @Provides
    fun provideChapterDtoToMediaClipMapper(): ChapterDtoToMediaClipMapper =
        ChapterDtoToMediaClipMapper()

    /**
     * Books take the HTML chapter mapper, the same instance that ContentElementRepositoryModule
     * also passes to the repository.
     */
    @Singleton
    @Provides
    fun provideWorkDetailDtoToBookMapper(
        chapterDtoToHtmlChapterMapper: ChapterDtoToHtmlChapterMapper
    ): WorkDetailDtoToBookMapper =
        WorkDetailDtoToBookMapper(chapterDtoToHtmlChapterMapper)

    /**
     * Media uses the media-clip chapter mapper instead. Whatever the method name says, Dagger
     * binds this by its WorkDetailDtoToMediaMapper return type.
     */
    @Singleton
    @Provides
    fun provideWorkDetailDtoToMediaChapterCollectionMapper(
        chapterDtoToMediaClipMapper: ChapterDtoToMediaClipMapper
    ): WorkDetailDtoToMediaMapper =
        WorkDetailDtoToMediaMapper(chapterDtoToMediaClipMapper)
}
