/*
 * Creates, as dependency-free singletons, the mappers that TableOfContentsRepositoryModule uses:
 * one for HTML chapter entries from table-of-contents DTOs, and one each for video and audio clip
 * entries from media DTOs.
 */
package oreilly.queue.content.kotlin.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.content.kotlin.data.mapper.MediaTableOfContentsDtoToAudioClipTocItemMapper
import oreilly.queue.content.kotlin.data.mapper.MediaTableOfContentsDtoToVideoClipTocItemMapper
import oreilly.queue.content.kotlin.data.mapper.TableOfContentsDtoToHtmlChapterTocItemMapper

@InstallIn(SingletonComponent::class)
@Module
class TableOfContentsMapperModule {
    @Singleton
    @Provides
    fun provideTableOfContentsAudioClipMapper(): MediaTableOfContentsDtoToAudioClipTocItemMapper =
        MediaTableOfContentsDtoToAudioClipTocItemMapper()

    /**
     * Dagger keys bindings by return type, not by method name, so each mapper type may be provided
     * only once in this component.
     */
    @Singleton
    @Provides
    fun provideTableOfContentsMapper(): TableOfContentsDtoToHtmlChapterTocItemMapper =
        TableOfContentsDtoToHtmlChapterTocItemMapper()

    @Singleton
    @Provides
    fun provideTableOfContentsVideoClipMapper(): MediaTableOfContentsDtoToVideoClipTocItemMapper =
        MediaTableOfContentsDtoToVideoClipTocItemMapper()
}
