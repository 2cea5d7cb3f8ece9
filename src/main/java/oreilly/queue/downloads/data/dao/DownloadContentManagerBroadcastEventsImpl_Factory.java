/*
 * Dagger factory that builds DownloadContentManagerBroadcastEventsImpl from a single Context,
 * which the qualifier metadata identifies as the application Context.
 */
package oreilly.queue.downloads.data.dao;

import android.content.Context;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
public final class DownloadContentManagerBroadcastEventsImpl_Factory implements Factory<DownloadContentManagerBroadcastEventsImpl> {
    private final Provider<Context> contextProvider;

    public DownloadContentManagerBroadcastEventsImpl_Factory(Provider<Context> contextProvider) {
        this.contextProvider = contextProvider;
    }

    public static DownloadContentManagerBroadcastEventsImpl_Factory create(
            Provider<Context> contextProvider) {
        return new DownloadContentManagerBroadcastEventsImpl_Factory(contextProvider);
    }

    /**
     * Direct construction path for a caller that already holds a Context.
     */
    public static DownloadContentManagerBroadcastEventsImpl newInstance(Context context) {
        return new DownloadContentManagerBroadcastEventsImpl(context);
    }

    /**
     * Resolves the Context provider and constructs a new instance on every call; this factory
     * caches nothing.
     */
    @Override
    public DownloadContentManagerBroadcastEventsImpl get() {
        return newInstance(contextProvider.get());
    }
}
