/*
 * Provides the download data layer as app-wide singletons for Hilt. A DownloadDaoImpl is built
 * from the Transacter and ContentElementRepository, then wrapped by DownloadRepositoryImpl.
 * Because both are @Singleton, every injection of DownloadDao or DownloadRepository gets the same
 * instance, and the repository shares the DAO with any other consumer.
 */
package oreilly.queue.downloads.presentation.di

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton
import oreilly.queue.data.sources.ContentElementRepository
import oreilly.queue.data.sources.local.transacter.Transacter
import oreilly.queue.downloads.data.dao.DownloadDaoImpl
import oreilly.queue.downloads.data.repository.DownloadRepositoryImpl
import oreilly.queue.downloads.domain.dao.DownloadDao
import oreilly.queue.downloads.domain.repository.DownloadRepository

@Module
@InstallIn(SingletonComponent::class)
class DownloadsModule {
	@Provides
	@Singleton
	fun providesDownloadDao(transacter: Transacter, contentElementRepository: ContentElementRepository): DownloadDao {
		return DownloadDaoImpl(transacter, contentElementRepository)
	}

	@Provides
	@Singleton
	fun providesDownloadRepository(downloadDao: DownloadDao): DownloadRepository {
		return DownloadRepositoryImpl(downloadDao = downloadDao)
	}
}
