/*
 * Dagger factory that supplies the ContentElementRepository built by the ContentElementModule
 * singleton, with its scope metadata marking it Singleton. create() hands out one shared factory,
 * and get() goes through the static provide method, which throws instead of returning a null
 * repository.
 */
package oreilly.queue.data.sources.local.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.data.sources.ContentElementRepository;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
public final class ContentElementModule_ProvideContentElementRepositoryFactory implements Factory<ContentElementRepository> {
  public static ContentElementModule_ProvideContentElementRepositoryFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ContentElementRepository provideContentElementRepository() {
    return Preconditions.checkNotNullFromProvides(ContentElementModule.INSTANCE.provideContentElementRepository());
  }

  @Override
  public ContentElementRepository get() {
    return provideContentElementRepository();
  }

  /**
   * JVM class initialization builds INSTANCE only when create() first touches this holder, and
   * builds it just once.
   */
  private static final class InstanceHolder {
    private static final ContentElementModule_ProvideContentElementRepositoryFactory INSTANCE = new ContentElementModule_ProvideContentElementRepositoryFactory();
  }
}
