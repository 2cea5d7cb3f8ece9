/*
 * Builds one ServiceGenerator from the ORM interceptor and authenticator that Hilt provides, then
 * uses it while the store is being constructed to create every service this store hands out, so
 * each getter returns the same instance for the life of the store. Field initializers run top to
 * bottom, so the generator must stay declared before the service fields. QueueApplication.instance
 * must already be set when a store is constructed, because the injector is looked up from it
 * inside those initializers. Callers can also reach the generator's shared OkHttp clients, get a
 * fresh client builder, or cancel calls on four of the clients at once.
 */
package oreilly.queue.data.sources.remote.networking;

import dagger.hilt.EntryPoint;
import dagger.hilt.InstallIn;
import dagger.hilt.android.EntryPointAccessors;
import dagger.hilt.components.SingletonComponent;

import okhttp3.OkHttpClient;

import oreilly.queue.QueueApplication;
import oreilly.queue.data.sources.remote.auth.AuthenticationService;
import oreilly.queue.data.sources.remote.auth.OrmUserService;
import oreilly.queue.data.sources.remote.auth.UserService;
import oreilly.queue.data.sources.remote.auth.data.repository.OrmAuthenticator;
import oreilly.queue.data.sources.remote.auth.data.repository.interceptor.OrmInterceptor;
import oreilly.queue.data.sources.remote.chaptercollection.BookService;
import oreilly.queue.data.sources.remote.chaptercollection.ChapterService;
import oreilly.queue.data.sources.remote.learningpaths.LearningPathsService;
import oreilly.queue.data.sources.remote.lots.LotsService;
import oreilly.queue.data.sources.remote.networking.staticservice.StaticFileService;
import oreilly.queue.data.sources.remote.playlists.MetadataService;
import oreilly.queue.data.sources.remote.playlists.MobilePlaylistsService;
import oreilly.queue.data.sources.remote.playlists.PlaylistUserService;
import oreilly.queue.data.sources.remote.playlists.PlaylistsService;
import oreilly.queue.data.sources.remote.recommendations.RecommendationsService;
import oreilly.queue.data.sources.remote.search.SearchService;
import oreilly.queue.data.sources.remote.tv.TvService;
import oreilly.queue.data.sources.remote.usageevents.UsageEventService;
import oreilly.queue.data.sources.remote.usercontent.UserProgressService;
import oreilly.queue.data.sources.remote.video.VideoClipService;
import oreilly.queue.data.sources.remote.video.VideoService;

public class ServiceStore {

    /**
     * Declared first because every service field below calls into it during initialization; moving
     * it lower would leave it null for those calls. Arguments are evaluated left to right, so the
     * interceptor is fetched before the authenticator, each with its own entry-point lookup.
     */
    private ServiceGenerator mServiceGenerator = new ServiceGenerator(getOrmInterceptor(), getOrmAuthenticator());

    /**
     * Services come from several generator factories. createService, createV2Service,
     * createNakedService and createJwtService take the interface class, while the new-playlist,
     * playlist-user, authentication, TV and video services come from dedicated no-argument
     * factories.
     */
    private UserService mUserService = mServiceGenerator.createService(UserService.class);
    private BookService mBookService = mServiceGenerator.createService(BookService.class);
    private ChapterService mChapterService = mServiceGenerator.createService(ChapterService.class);
    private LotsService mLotsService = mServiceGenerator.createService(LotsService.class);
    private LearningPathsService mLearningPathsService = mServiceGenerator.createService(LearningPathsService.class);
    private SearchService mSearchService = mServiceGenerator.createV2Service(SearchService.class);
    private UsageEventService mUsageEventService = mServiceGenerator.createV2Service(UsageEventService.class);
    private UserProgressService mUserProgressService = mServiceGenerator.createV2Service(UserProgressService.class);
    private PlaylistsService mPlaylistsService = mServiceGenerator.createV2Service(PlaylistsService.class);
    private MobilePlaylistsService mMobilePlaylistsService = mServiceGenerator.createNewPlaylistService();
    private MetadataService mMetadataService = mServiceGenerator.createService(MetadataService.class);
    private VideoClipService mVideoClipService = mServiceGenerator.createService(VideoClipService.class);
    private PlaylistUserService mPlaylistUserService = mServiceGenerator.createPlayListUserService();
    private AuthenticationService mAuthenticationService = mServiceGenerator.createAuthenticationService();
    private OrmUserService mOrmUserService = mServiceGenerator.createJwtService(OrmUserService.class);
    private TvService mTvService = mServiceGenerator.createTvService();
    private VideoService mVideoService = mServiceGenerator.createVideoService();
    private StaticFileService mStaticFileService = mServiceGenerator.createNakedService(StaticFileService.class);
    private RecommendationsService mRecommendationsService = mServiceGenerator.createNakedService(RecommendationsService.class);

    /**
     * Hilt entry point installed in the singleton component, letting this class fetch the ORM
     * authenticator and interceptor from the application's graph by hand instead of receiving them
     * through a constructor.
     */
    @EntryPoint
    @InstallIn(SingletonComponent.class)
    interface ServiceStoreInjector {
        OrmAuthenticator provideOrmAuthenticator();
        OrmInterceptor provideOrmInterceptor();
    }

    /**
     * Resolves the entry point from the application instance on every call and caches nothing, so
     * each of the two getters below does its own lookup.
     */
    private ServiceStoreInjector getInjector() {
        return EntryPointAccessors.fromApplication(QueueApplication.instance, ServiceStoreInjector.class);
    }

    private OrmAuthenticator getOrmAuthenticator() {
        return getInjector().provideOrmAuthenticator();
    }

    private OrmInterceptor getOrmInterceptor() {
        return getInjector().provideOrmInterceptor();
    }

    /**
     * Cancels every queued and running call on the dispatchers of the generator's main, ETag,
     * Groot and JWT clients; cancellation reaches only these four dispatchers.
     */
    public void cancellAllClients() {
        mServiceGenerator.getClient().dispatcher().cancelAll();
        mServiceGenerator.getEtagClient().dispatcher().cancelAll();
        mServiceGenerator.getGrootClient().dispatcher().cancelAll();
        mServiceGenerator.getJwtClient().dispatcher().cancelAll();
    }

    /**
     * Delegates to the generator and passes the flag through unchanged; what the flag selects is
     * decided there.
     */
    public OkHttpClient.Builder createOkHttpClientBuilder(boolean newClient) {
        return mServiceGenerator.createOkHttpClientBuilder(newClient);
    }

    /**
     * The service getters return the instances created at construction, so repeated calls share
     * one object.
     */
    public AuthenticationService getAuthenticationService() {
        return mAuthenticationService;
    }

    public BookService getBookService() {
        return mBookService;
    }

    public ChapterService getChapterService() {
        return mChapterService;
    }

    /**
     * Returns the generator's shared main client, the same one whose dispatcher cancellAllClients
     * clears first.
     */
    public OkHttpClient getClient() {
        return mServiceGenerator.getClient();
    }

    public OkHttpClient getKalturaDataSourceClient() {
        return mServiceGenerator.getKalturaDataSourceClient();
    }

    public LearningPathsService getLearningPathsService() {
        return mLearningPathsService;
    }

    public LotsService getLotsService() {
        return mLotsService;
    }

    public MetadataService getMetadataService() {
        return mMetadataService;
    }

    public MobilePlaylistsService getMobilePlaylistsService() {
        return mMobilePlaylistsService;
    }

    public OrmUserService getOrmUserService() {
        return mOrmUserService;
    }

    public PlaylistUserService getPlaylistUserService() {
        return mPlaylistUserService;
    }

    public PlaylistsService getPlaylistsService() {
        return mPlaylistsService;
    }

    public RecommendationsService getRecommendationsService() {
        return mRecommendationsService;
    }

    public SearchService getSearchService() {
        return mSearchService;
    }

    public StaticFileService getStaticFileService() {
        return mStaticFileService;
    }

    public TvService getTvService() {
        return mTvService;
    }

    public UsageEventService getUsageEventService() {
        return mUsageEventService;
    }

    public UserProgressService getUserProgressService() {
        return mUserProgressService;
    }

    public UserService getUserService() {
        return mUserService;
    }

    public VideoClipService getVideoClipService() {
        return mVideoClipService;
    }

    public VideoService getVideoService() {
        return mVideoService;
    }
}
