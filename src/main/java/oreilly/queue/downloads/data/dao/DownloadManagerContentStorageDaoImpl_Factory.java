/*
 * Dagger factory for DownloadManagerContentStorageDaoImpl, built from the application Context (per
 * the qualifier metadata) and the download content manager preferences. The providers stay
 * unresolved until get, which resolves each once and delegates to newInstance. create is an
 * equivalent static route to the constructor.
 */
package oreilly.queue.downloads.data.dao;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.downloads.domain.dao.DownloadContentManagerPreferences;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DownloadManagerContentStorageDaoImpl_Factory implements Factory<DownloadManagerContentStorageDaoImpl> {
    private final Provider<Context> contextProvider;

    private final Provider<DownloadContentManagerPreferences> downloadContentManagerPreferencesProvider;

    public DownloadManagerContentStorageDaoImpl_Factory(Provider<Context> contextProvider,
            Provider<DownloadContentManagerPreferences> downloadContentManagerPreferencesProvider) {
        this.contextProvider = contextProvider;
        this.downloadContentManagerPreferencesProvider = downloadContentManagerPreferencesProvider;
    }

    public static DownloadManagerContentStorageDaoImpl_Factory create(
            Provider<Context> contextProvider,
            Provider<DownloadContentManagerPreferences> downloadContentManagerPreferencesProvider) {
        return new DownloadManagerContentStorageDaoImpl_Factory(contextProvider, downloadContentManagerPreferencesProvider);
    }

    /**
     * Argument order is Context then preferences, matching the
     * DownloadManagerContentStorageDaoImpl constructor.
     */
    public static DownloadManagerContentStorageDaoImpl newInstance(Context context,
            DownloadContentManagerPreferences downloadContentManagerPreferences) {
        return new DownloadManagerContentStorageDaoImpl(context, downloadContentManagerPreferences);
    }

    /**
     * Each call gives a new instance and resolves both providers again.
     */
    @Override
    public DownloadManagerContentStorageDaoImpl get() {
        return newInstance(contextProvider.get(), downloadContentManagerPreferencesProvider.get());
    }
}
