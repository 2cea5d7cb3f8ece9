/*
 * Supplies the ProgressDao binding for Dagger by passing a ProgressDaoImpl, taken from its
 * provider, to the provideProgressDao method of a ProgressDaoModule instance that the factory
 * holds. The module is an object instance here, so create() must be given it along with the
 * provider. The result is checked against null before it is returned, and this class does not
 * apply the Singleton scope named in the metadata.
 */
package oreilly.queue.progress.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.progress.data.local.dao.ProgressDao;
import oreilly.queue.progress.data.local.dao.ProgressDaoImpl;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ProgressDaoModule_ProvideProgressDaoFactory implements Factory<ProgressDao> {
  private final ProgressDaoModule module;

  private final Provider<ProgressDaoImpl> progressDaoProvider;

  public ProgressDaoModule_ProvideProgressDaoFactory(ProgressDaoModule module,
      Provider<ProgressDaoImpl> progressDaoProvider) {
    this.module = module;
    this.progressDaoProvider = progressDaoProvider;
  }

  @Override
  public ProgressDao get() {
    return provideProgressDao(module, progressDaoProvider.get());
  }

  public static ProgressDaoModule_ProvideProgressDaoFactory create(ProgressDaoModule module,
      Provider<ProgressDaoImpl> progressDaoProvider) {
    return new ProgressDaoModule_ProvideProgressDaoFactory(module, progressDaoProvider);
  }

  public static ProgressDao provideProgressDao(ProgressDaoModule instance,
      ProgressDaoImpl progressDao) {
    return Preconditions.checkNotNullFromProvides(instance.provideProgressDao(progressDao));
  }
}
