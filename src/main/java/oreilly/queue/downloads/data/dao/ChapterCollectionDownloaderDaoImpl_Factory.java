/*
 * Dagger factory for ChapterCollectionDownloaderDaoImpl, whose constructor takes a Transacter, a
 * User and a ContentElementDao in that order. create or the constructor stores the three
 * providers. They are resolved only inside get, which passes the resolved values to newInstance.
 */
package oreilly.queue.downloads.data.dao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.content.kotlin.data.local.dao.ContentElementDao;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.data.sources.local.transacter.Transacter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class ChapterCollectionDownloaderDaoImpl_Factory implements Factory<ChapterCollectionDownloaderDaoImpl> {
    /**
     * The providers are resolved lazily, so a dependency that cannot be built surfaces only when
     * get runs.
     */
    private final Provider<Transacter> transacterProvider;

    private final Provider<User> userProvider;

    private final Provider<ContentElementDao> contentElementDaoProvider;

    public ChapterCollectionDownloaderDaoImpl_Factory(Provider<Transacter> transacterProvider,
            Provider<User> userProvider, Provider<ContentElementDao> contentElementDaoProvider) {
        this.transacterProvider = transacterProvider;
        this.userProvider = userProvider;
        this.contentElementDaoProvider = contentElementDaoProvider;
    }

    public static ChapterCollectionDownloaderDaoImpl_Factory create(
            Provider<Transacter> transacterProvider, Provider<User> userProvider,
            Provider<ContentElementDao> contentElementDaoProvider) {
        return new ChapterCollectionDownloaderDaoImpl_Factory(transacterProvider, userProvider, contentElementDaoProvider);
    }

    /**
     * Builds the object from values already in hand and leaves the providers unused.
     */
    public static ChapterCollectionDownloaderDaoImpl newInstance(Transacter transacter, User user,
            ContentElementDao contentElementDao) {
        return new ChapterCollectionDownloaderDaoImpl(transacter, user, contentElementDao);
    }

    /**
     * Each call resolves all three providers again and returns a new instance; this factory caches
     * nothing.
     */
    @Override
    public ChapterCollectionDownloaderDaoImpl get() {
        return newInstance(transacterProvider.get(), userProvider.get(), contentElementDaoProvider.get());
    }
}
