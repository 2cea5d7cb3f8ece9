/*
 * Dagger factory for DownloadBackupImpl. It resolves the application Context, the content storage
 * DAO and the key DAO when get runs, but hands over the User provider itself rather than a User.
 * No User is therefore resolved while the backup object is constructed. The qualifier metadata
 * marks the Context dependency as the application Context.
 */
package oreilly.queue.downloads.data.dao;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.data.entities.auth.User;
import oreilly.queue.downloads.domain.dao.DownloadManagerContentStorageDao;
import oreilly.queue.downloads.domain.dao.DownloadManagerKeyDao;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DownloadBackupImpl_Factory implements Factory<DownloadBackupImpl> {
    private final Provider<Context> contextProvider;

    private final Provider<DownloadManagerContentStorageDao> downloadManagerContentStorageDaoProvider;

    private final Provider<User> userProvider;

    private final Provider<DownloadManagerKeyDao> downloadManagerKeyDaoProvider;

    public DownloadBackupImpl_Factory(Provider<Context> contextProvider,
            Provider<DownloadManagerContentStorageDao> downloadManagerContentStorageDaoProvider,
            Provider<User> userProvider,
            Provider<DownloadManagerKeyDao> downloadManagerKeyDaoProvider) {
        this.contextProvider = contextProvider;
        this.downloadManagerContentStorageDaoProvider = downloadManagerContentStorageDaoProvider;
        this.userProvider = userProvider;
        this.downloadManagerKeyDaoProvider = downloadManagerKeyDaoProvider;
    }

    public static DownloadBackupImpl_Factory create(Provider<Context> contextProvider,
            Provider<DownloadManagerContentStorageDao> downloadManagerContentStorageDaoProvider,
            Provider<User> userProvider,
            Provider<DownloadManagerKeyDao> downloadManagerKeyDaoProvider) {
        return new DownloadBackupImpl_Factory(contextProvider, downloadManagerContentStorageDaoProvider, userProvider, downloadManagerKeyDaoProvider);
    }

    /**
     * The signature is mixed: three dependencies arrive as values and the user arrives as a
     * Provider<User>, matching the DownloadBackupImpl constructor.
     */
    public static DownloadBackupImpl newInstance(Context context,
            DownloadManagerContentStorageDao downloadManagerContentStorageDao,
            Provider<User> userProvider, DownloadManagerKeyDao downloadManagerKeyDao) {
        return new DownloadBackupImpl(context, downloadManagerContentStorageDao, userProvider, downloadManagerKeyDao);
    }

    @Override
    public DownloadBackupImpl get() {
        // userProvider is forwarded as it is; only the other three providers are called, once
        // each, per get.
        return newInstance(contextProvider.get(), downloadManagerContentStorageDaoProvider.get(), userProvider, downloadManagerKeyDaoProvider.get());
    }
}
