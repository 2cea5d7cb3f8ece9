/*
 * Creates DownloadViewModel instances from a DownloadRepository provider and a ResourcesProvider
 * provider. get() resolves both and calls newInstance, which just invokes the constructor; with
 * empty scope metadata, every get() yields a new view model.
 */
package oreilly.queue.downloads.presentation.view_model;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.downloads.domain.repository.DownloadRepository;
import oreilly.queue.utils.resources.ResourcesProvider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadViewModel_Factory implements Factory<DownloadViewModel> {
  private final Provider<DownloadRepository> repositoryProvider;

  private final Provider<ResourcesProvider> resourcesProvider;

  public DownloadViewModel_Factory(Provider<DownloadRepository> repositoryProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    this.repositoryProvider = repositoryProvider;
    this.resourcesProvider = resourcesProvider;
  }

  @Override
  public DownloadViewModel get() {
    // Repository is resolved before resources, matching the constructor's parameter order.
    return newInstance(repositoryProvider.get(), resourcesProvider.get());
  }

  public static DownloadViewModel_Factory create(
      Provider<DownloadRepository> repositoryProvider,
      Provider<ResourcesProvider> resourcesProvider) {
    return new DownloadViewModel_Factory(repositoryProvider, resourcesProvider);
  }

  /**
   * Unlike the module-backed factories, no null check is applied, since a constructor cannot
   * return null.
   */
  public static DownloadViewModel newInstance(DownloadRepository repository,
      ResourcesProvider resourcesProvider) {
    return new DownloadViewModel(repository, resourcesProvider);
  }
}
