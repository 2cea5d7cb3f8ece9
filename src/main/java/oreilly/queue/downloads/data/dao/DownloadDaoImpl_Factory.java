/*
 * Dagger factory for DownloadDaoImpl, which is built from a Transacter and a
 * ContentElementRepository. create or the constructor stores both providers unresolved. get
 * resolves each once and passes them, in that order, to newInstance.
 */
package oreilly.queue.downloads.data.dao;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.sources.ContentElementRepository;
import oreilly.queue.data.sources.local.transacter.Transacter;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadDaoImpl_Factory implements Factory<DownloadDaoImpl> {
    private final Provider<Transacter> transacterProvider;

    private final Provider<ContentElementRepository> contentElementRepositoryProvider;

    public DownloadDaoImpl_Factory(Provider<Transacter> transacterProvider,
            Provider<ContentElementRepository> contentElementRepositoryProvider) {
        this.transacterProvider = transacterProvider;
        this.contentElementRepositoryProvider = contentElementRepositoryProvider;
    }

    public static DownloadDaoImpl_Factory create(Provider<Transacter> transacterProvider,
            Provider<ContentElementRepository> contentElementRepositoryProvider) {
        return new DownloadDaoImpl_Factory(transacterProvider, contentElementRepositoryProvider);
    }

    /**
     * Takes already resolved values and bypasses the providers.
     */
    public static DownloadDaoImpl newInstance(Transacter transacter,
            ContentElementRepository contentElementRepository) {
        return new DownloadDaoImpl(transacter, contentElementRepository);
    }

    /**
     * Returns a new DownloadDaoImpl per call, with both providers consulted again each time.
     */
    @Override
    public DownloadDaoImpl get() {
        return newInstance(transacterProvider.get(), contentElementRepositoryProvider.get());
    }
}
