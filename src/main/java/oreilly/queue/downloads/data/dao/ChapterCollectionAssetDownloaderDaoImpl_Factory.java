/*
 * Dagger factory that builds a ChapterCollectionAssetDownloaderDaoImpl from a User and a
 * Transacter, each taken from its provider when get is called. create and the constructor only
 * store the providers, and newInstance is the plain constructor call that get delegates to.
 */
package oreilly.queue.downloads.data.dao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.sources.local.transacter.Transacter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChapterCollectionAssetDownloaderDaoImpl_Factory implements Factory<ChapterCollectionAssetDownloaderDaoImpl> {
    private final Provider<User> userProvider;

    private final Provider<Transacter> transacterProvider;

    public ChapterCollectionAssetDownloaderDaoImpl_Factory(Provider<User> userProvider,
            Provider<Transacter> transacterProvider) {
        this.userProvider = userProvider;
        this.transacterProvider = transacterProvider;
    }

    public static ChapterCollectionAssetDownloaderDaoImpl_Factory create(
            Provider<User> userProvider, Provider<Transacter> transacterProvider) {
        return new ChapterCollectionAssetDownloaderDaoImpl_Factory(userProvider, transacterProvider);
    }

    public static ChapterCollectionAssetDownloaderDaoImpl newInstance(User user,
            Transacter transacter) {
        return new ChapterCollectionAssetDownloaderDaoImpl(user, transacter);
    }

    /**
     * Each call resolves both providers and returns a new instance, since this class keeps no
     * cached result.
     */
    @Override
    public ChapterCollectionAssetDownloaderDaoImpl get() {
        return newInstance(userProvider.get(), transacterProvider.get());
    }
}
