/*
 * Dagger factory that builds DownloadContentManagerPreferencesImpl around a SharedPreferences
 * instance taken from its provider. The constructor and create only store the provider; get
 * resolves it and delegates to newInstance.
 */
package oreilly.queue.downloads.data.dao;

import android.content.SharedPreferences;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class DownloadContentManagerPreferencesImpl_Factory implements Factory<DownloadContentManagerPreferencesImpl> {
    private final Provider<SharedPreferences> sharedPreferencesProvider;

    public DownloadContentManagerPreferencesImpl_Factory(
            Provider<SharedPreferences> sharedPreferencesProvider) {
        this.sharedPreferencesProvider = sharedPreferencesProvider;
    }

    public static DownloadContentManagerPreferencesImpl_Factory create(
            Provider<SharedPreferences> sharedPreferencesProvider) {
        return new DownloadContentManagerPreferencesImpl_Factory(sharedPreferencesProvider);
    }

    public static DownloadContentManagerPreferencesImpl newInstance(
            SharedPreferences sharedPreferences) {
        return new DownloadContentManagerPreferencesImpl(sharedPreferences);
    }

    /**
     * Each call resolves the provider and returns a new wrapper; whether the SharedPreferences
     * beneath it is shared depends on its binding.
     */
    @Override
    public DownloadContentManagerPreferencesImpl get() {
        return newInstance(sharedPreferencesProvider.get());
    }
}
