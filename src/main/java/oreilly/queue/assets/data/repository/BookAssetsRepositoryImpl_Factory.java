/*
 * Dagger factory that builds a BookAssetsRepositoryImpl from a BookAssetsApi and a
 * BookAssetDtoToLegacyBookAssetMapper. The two providers are stored at construction, either
 * directly or through create. Each get call pulls one value from each provider and passes both to
 * newInstance, which calls the repository constructor. The scope metadata is empty and the factory
 * keeps no repository of its own, so every get builds a new one.
 */
package oreilly.queue.assets.data.repository;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.assets.data.mapper.BookAssetDtoToLegacyBookAssetMapper;
import oreilly.queue.assets.data.remote.api.BookAssetsApi;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class BookAssetsRepositoryImpl_Factory implements Factory<BookAssetsRepositoryImpl> {
  private final Provider<BookAssetsApi> assetsApiProvider;

  private final Provider<BookAssetDtoToLegacyBookAssetMapper> assetsMapperProvider;

  public BookAssetsRepositoryImpl_Factory(Provider<BookAssetsApi> assetsApiProvider,
      Provider<BookAssetDtoToLegacyBookAssetMapper> assetsMapperProvider) {
    this.assetsApiProvider = assetsApiProvider;
    this.assetsMapperProvider = assetsMapperProvider;
  }

  @Override
  public BookAssetsRepositoryImpl get() {
    // The providers are read in constructor order, API first and mapper second, each once per
    // call.
    return newInstance(assetsApiProvider.get(), assetsMapperProvider.get());
  }

  public static BookAssetsRepositoryImpl_Factory create(
      Provider<BookAssetsApi> assetsApiProvider,
      Provider<BookAssetDtoToLegacyBookAssetMapper> assetsMapperProvider) {
    return new BookAssetsRepositoryImpl_Factory(assetsApiProvider, assetsMapperProvider);
  }

  // Static, so a caller that already holds both dependencies can build the repository without any
  // providers.
  public static BookAssetsRepositoryImpl newInstance(BookAssetsApi assetsApi,
      BookAssetDtoToLegacyBookAssetMapper assetsMapper) {
    return new BookAssetsRepositoryImpl(assetsApi, assetsMapper);
  }
}
