/*
 * Dagger factory for DownloadContentManagerDaoImpl. It resolves the Transacter when get runs but
 * passes the User provider through unresolved, so construction does not read a User.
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
public final class DownloadContentManagerDaoImpl_Factory implements Factory<DownloadContentManagerDaoImpl> {
    private final Provider<Transacter> transacterProvider;

    private final Provider<User> userProvider;

    public DownloadContentManagerDaoImpl_Factory(Provider<Transacter> transacterProvider,
            Provider<User> userProvider) {
        this.transacterProvider = transacterProvider;
        this.userProvider = userProvider;
    }

    public static DownloadContentManagerDaoImpl_Factory create(Provider<Transacter> transacterProvider,
            Provider<User> userProvider) {
        return new DownloadContentManagerDaoImpl_Factory(transacterProvider, userProvider);
    }

    /**
     * The second parameter is a Provider<User>, matching the constructor, so a caller supplies a
     * provider rather than a User.
     */
    public static DownloadContentManagerDaoImpl newInstance(Transacter transacter,
            Provider<User> userProvider) {
        return new DownloadContentManagerDaoImpl(transacter, userProvider);
    }

    /**
     * Makes one Transacter lookup per call and returns a fresh instance each time.
     */
    @Override
    public DownloadContentManagerDaoImpl get() {
        return newInstance(transacterProvider.get(), userProvider);
    }
}
