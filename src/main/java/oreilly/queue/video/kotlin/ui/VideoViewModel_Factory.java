/*
 * Creates VideoViewModel instances from eleven dependencies, ranging from saved state and a
 * dispatcher facade to repositories, analytics, the user and the application Context. The
 * constructor stores one provider per dependency. get() reads every provider and passes the values
 * to newInstance, which calls the view model constructor. create only wraps the providers, so
 * nothing is resolved until get() runs.
 */
package oreilly.queue.video.kotlin.ui;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

import javax.inject.Provider;

import oreilly.queue.analytics.OrmAnalytics;
import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2;
import oreilly.queue.content.kotlin.domain.GetFullVideoSeriesUseCase;
import oreilly.queue.data.entities.auth.User;
import oreilly.queue.downloads.in_memory.data.InMemoryDownloads;
import oreilly.queue.progress.data.repository.ProgressRepository;
import oreilly.queue.usageevents.UsageEventManager;
import oreilly.queue.utils.DispatcherFacade;
import oreilly.queue.video.kotlin.service.MediaHandler;

/**
 * Unscoped, so each request for the view model reaches get() and builds a new one. The qualifier
 * marks the Context parameter as the application context.
 */
@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.qualifiers.ApplicationContext")
@DaggerGenerated
@SuppressWarnings({
        "unchecked",
        "rawtypes",
        "KotlinInternal",
        "KotlinInternalInJava",
        "cast",
        "deprecation"
})
public final class VideoViewModel_Factory implements Factory<VideoViewModel> {
    // Read once per get() call, so each view model receives the handle current for that request.
    private final Provider<SavedStateHandle> savedStateHandleProvider;

    private final Provider<DispatcherFacade> dispatcherFacadeProvider;

    private final Provider<GetFullVideoSeriesUseCase> getFullVideoSeriesUseCaseProvider;

    private final Provider<ContentElementRepositoryV2> contentRepositoryProvider;

    private final Provider<UsageEventManager> usageEventManagerProvider;

    // MediaHandler_Factory carries no scope, so each view model built here gets its own
    // MediaHandler from that factory.
    private final Provider<MediaHandler> mediaHandlerProvider;

    private final Provider<OrmAnalytics> analyticsProvider;

    private final Provider<ProgressRepository> progressRepositoryProvider;

    // Read when the view model is built, so the view model holds whatever User the binding yields
    // at that moment.
    private final Provider<User> userProvider;

    private final Provider<InMemoryDownloads> inMemoryDownloadsProvider;

    // Qualified as the application Context, so the view model never receives an activity or
    // fragment Context through this provider.
    private final Provider<Context> contextProvider;

    // The parameter order here, in create and in newInstance must match the view model
    // constructor, since newInstance passes the values by position.
    public VideoViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
                                  Provider<DispatcherFacade> dispatcherFacadeProvider,
                                  Provider<GetFullVideoSeriesUseCase> getFullVideoSeriesUseCaseProvider,
                                  Provider<ContentElementRepositoryV2> contentRepositoryProvider,
                                  Provider<UsageEventManager> usageEventManagerProvider,
                                  Provider<MediaHandler> mediaHandlerProvider,
                                  Provider<OrmAnalytics> analyticsProvider,
                                  Provider<ProgressRepository> progressRepositoryProvider,
                                  Provider<User> userProvider,
                                  Provider<InMemoryDownloads> inMemoryDownloadsProvider,
                                  Provider<Context> contextProvider) {
        this.savedStateHandleProvider = savedStateHandleProvider;
        this.dispatcherFacadeProvider = dispatcherFacadeProvider;
        this.getFullVideoSeriesUseCaseProvider = getFullVideoSeriesUseCaseProvider;
        this.contentRepositoryProvider = contentRepositoryProvider;
        this.usageEventManagerProvider = usageEventManagerProvider;
        this.mediaHandlerProvider = mediaHandlerProvider;
        this.analyticsProvider = analyticsProvider;
        this.progressRepositoryProvider = progressRepositoryProvider;
        this.userProvider = userProvider;
        this.inMemoryDownloadsProvider = inMemoryDownloadsProvider;
        this.contextProvider = contextProvider;
    }

    @Override
    public VideoViewModel get() {
        // Every provider is read on each call, in declaration order, so any unscoped dependency is
        // built anew for each view model. An exception from any provider stops creation before the
        // constructor runs.
        return newInstance(savedStateHandleProvider.get(), dispatcherFacadeProvider.get(), getFullVideoSeriesUseCaseProvider.get(), contentRepositoryProvider.get(), usageEventManagerProvider.get(), mediaHandlerProvider.get(), analyticsProvider.get(), progressRepositoryProvider.get(), userProvider.get(), inMemoryDownloadsProvider.get(), contextProvider.get());
    }

    // Only wraps the providers; no dependency is resolved until get() is called.
    public static VideoViewModel_Factory create(Provider<SavedStateHandle> savedStateHandleProvider,
                                                Provider<DispatcherFacade> dispatcherFacadeProvider,
                                                Provider<GetFullVideoSeriesUseCase> getFullVideoSeriesUseCaseProvider,
                                                Provider<ContentElementRepositoryV2> contentRepositoryProvider,
                                                Provider<UsageEventManager> usageEventManagerProvider,
                                                Provider<MediaHandler> mediaHandlerProvider,
                                                Provider<OrmAnalytics> analyticsProvider,
                                                Provider<ProgressRepository> progressRepositoryProvider,
                                                Provider<User> userProvider,
                                                Provider<InMemoryDownloads> inMemoryDownloadsProvider,
                                                Provider<Context> contextProvider) {
        return new VideoViewModel_Factory(savedStateHandleProvider, dispatcherFacadeProvider, getFullVideoSeriesUseCaseProvider, contentRepositoryProvider, usageEventManagerProvider, mediaHandlerProvider, analyticsProvider, progressRepositoryProvider, userProvider, inMemoryDownloadsProvider, contextProvider);
    }

    // Builds the view model straight from ready values and bypasses the providers, for callers
    // that already hold all eleven dependencies.
    public static VideoViewModel newInstance(SavedStateHandle savedStateHandle,
                                             DispatcherFacade dispatcherFacade,
                                             GetFullVideoSeriesUseCase getFullVideoSeriesUseCase,
                                             ContentElementRepositoryV2 contentRepository,
                                             UsageEventManager usageEventManager,
                                             MediaHandler mediaHandler, OrmAnalytics analytics,
                                             ProgressRepository progressRepository, User user,
                                             InMemoryDownloads inMemoryDownloads, Context context) {
        return new VideoViewModel(savedStateHandle, dispatcherFacade, getFullVideoSeriesUseCase, contentRepository, usageEventManager, mediaHandler, analytics, progressRepository, user, inMemoryDownloads, context);
    }
}
