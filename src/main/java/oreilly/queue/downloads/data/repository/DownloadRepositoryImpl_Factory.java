/*
 * Creates DownloadRepositoryImpl by resolving a DownloadDao and calling the constructor directly,
 * with no module method involved.
 */
package oreilly.queue.downloads.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.downloads.domain.dao.DownloadDao;

/**
 * Empty scope metadata marks the binding unscoped, so each get() yields a separate repository.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadRepositoryImpl_Factory implements Factory<DownloadRepositoryImpl> {
  private final Provider<DownloadDao> downloadDaoProvider;

  public DownloadRepositoryImpl_Factory(Provider<DownloadDao> downloadDaoProvider) {
    this.downloadDaoProvider = downloadDaoProvider;
  }

  @Override
  public DownloadRepositoryImpl get() {
    return newInstance(downloadDaoProvider.get());
  }

  public static DownloadRepositoryImpl_Factory create(Provider<DownloadDao> downloadDaoProvider) {
    return new DownloadRepositoryImpl_Factory(downloadDaoProvider);
  }

  /**
   * No null check is applied here, unlike the module-backed factories, since a constructor call
   * cannot return null.
   */
  public static DownloadRepositoryImpl newInstance(DownloadDao downloadDao) {
    return new DownloadRepositoryImpl(downloadDao);
  }
}
