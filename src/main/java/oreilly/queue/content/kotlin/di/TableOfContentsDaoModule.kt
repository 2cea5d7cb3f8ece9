/*
 * Exposes TableOfContentsDaoImpl as the TableOfContentsDao interface. Dagger builds the
 * implementation itself, so it needs an injectable constructor, and the singleton scope makes
 * every consumer of the interface share one instance.
 */
package oreilly.queue.content.kotlin.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.content.kotlin.data.local.dao.TableOfContentsDao
import oreilly.queue.content.kotlin.data.local.dao.TableOfContentsDaoImpl

@InstallIn(SingletonComponent::class)
@Module
class TableOfContentsDaoModule {
    @Singleton
    @Provides
    fun provideTableOfContentsDao(tableOfContentsDao: TableOfContentsDaoImpl): TableOfContentsDao =
        tableOfContentsDao
}
