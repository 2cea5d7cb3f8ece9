/*
 * Builds the singleton TableOfContentsRepository from the table-of-contents API, the local
 * TableOfContentsDao and the three mappers from TableOfContentsMapperModule.
 */
package oreilly.queue.content.kotlin.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.content.kotlin.data.local.dao.TableOfContentsDao
import oreilly.queue.content.kotlin.data.mapper.MediaTableOfContentsDtoToAudioClipTocItemMapper
import oreilly.queue.content.kotlin.data.mapper.MediaTableOfContentsDtoToVideoClipTocItemMapper
import oreilly.queue.content.kotlin.data.mapper.TableOfContentsDtoToHtmlChapterTocItemMapper
import oreilly.queue.content.kotlin.data.remote.api.TableOfContentsApi
import oreilly.queue.content.kotlin.data.repository.TableOfContentsRepositoryImpl
import oreilly.queue.content.kotlin.domain.TableOfContentsRepository

@InstallIn(SingletonComponent::class)
@Module
class TableOfContentsRepositoryModule {

    /**
     * Dagger ignores the method name and binds this by its TableOfContentsRepository return type.
     * The five dependencies come from TableOfContentsModule, TableOfContentsDaoModule and
     * TableOfContentsMapperModule. They are passed by position, so their order must follow the
     * TableOfContentsRepositoryImpl constructor: the HTML chapter mapper, then the video clip
     * mapper, then the audio clip mapper.
     */
    @Singleton
    @Provides
    fun provideTableOfContentsRepositoryModule(
        tableOfContentsApi: TableOfContentsApi,
        tableOfContentsDao: TableOfContentsDao,
        tableOfContentsHtmlChapterMapper: TableOfContentsDtoToHtmlChapterTocItemMapper,
        tableOfContentsVideoClipMapper: MediaTableOfContentsDtoToVideoClipTocItemMapper,
        tableOfContentsAudioClipMapper: MediaTableOfContentsDtoToAudioClipTocItemMapper
    ): TableOfContentsRepository =
        TableOfContentsRepositoryImpl(
            tableOfContentsApi,
            tableOfContentsDao,
            tableOfContentsHtmlChapterMapper,
            tableOfContentsVideoClipMapper,
            tableOfContentsAudioClipMapper
        )
}
