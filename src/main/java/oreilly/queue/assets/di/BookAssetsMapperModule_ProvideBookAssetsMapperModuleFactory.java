/*
 * Dagger factory that supplies the BookAssetDtoToLegacyBookAssetMapper by calling
 * provideBookAssetsMapperModule on a BookAssetsMapperModule. It is given the module object itself
 * rather than a provider and has no other dependencies. Each get asks the module again.
 */
package oreilly.queue.assets.di;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import oreilly.queue.assets.data.mapper.BookAssetDtoToLegacyBookAssetMapper;

@ScopeMetadata("javax.inject.Singleton")
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookAssetsMapperModule_ProvideBookAssetsMapperModuleFactory implements Factory<BookAssetDtoToLegacyBookAssetMapper> {
  private final BookAssetsMapperModule module;

  public BookAssetsMapperModule_ProvideBookAssetsMapperModuleFactory(
      BookAssetsMapperModule module) {
    this.module = module;
  }

  @Override
  public BookAssetDtoToLegacyBookAssetMapper get() {
    return provideBookAssetsMapperModule(module);
  }

  public static BookAssetsMapperModule_ProvideBookAssetsMapperModuleFactory create(
      BookAssetsMapperModule module) {
    return new BookAssetsMapperModule_ProvideBookAssetsMapperModuleFactory(module);
  }

  public static BookAssetDtoToLegacyBookAssetMapper provideBookAssetsMapperModule(
      BookAssetsMapperModule instance) {
    // A null return from the module method raises an exception here instead of being handed out.
    return Preconditions.checkNotNullFromProvides(instance.provideBookAssetsMapperModule());
  }
}
