/*
 * Builds Retrofit service proxies for the app's REST endpoints, pairing a Retrofit builder for
 * each base path with one of several OkHttp clients. Every builder comes from
 * getBuilderWithBaseUrl and carries one static Gson converter, so all services read and write JSON
 * through the adapters registered in configureGsonBuilder. A create method picks a builder, sets a
 * client on it and builds. The default and etag clients are created once per instance from the
 * injected interceptor and authenticator, while getGrootClient and getJwtClient build a new client
 * on every call. The Gson instance and its converter factory are static, so every instance and
 * every outside caller of getGson share them.
 */
package oreilly.queue.data.sources.remote.networking;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.OkHttpClient;

import oreilly.queue.data.entities.auth.HighlightPrivacy;
import oreilly.queue.data.entities.auth.PairingCodeResponse;
import oreilly.queue.data.entities.chaptercollection.Asset;
import oreilly.queue.data.entities.chaptercollection.AudioClipTocItem;
import oreilly.queue.data.entities.chaptercollection.AudioClipTocItemTypeAdapter;
import oreilly.queue.data.entities.chaptercollection.Audiobook;
import oreilly.queue.data.entities.chaptercollection.AudiobookTocResponse;
import oreilly.queue.data.entities.chaptercollection.Author;
import oreilly.queue.data.entities.chaptercollection.Book;
import oreilly.queue.data.entities.chaptercollection.HistoryLiveEvent;
import oreilly.queue.data.entities.chaptercollection.HtmlChapterTocItem;
import oreilly.queue.data.entities.chaptercollection.Publisher;
import oreilly.queue.data.entities.chaptercollection.Stylesheet;
import oreilly.queue.data.entities.chaptercollection.VideoClipTocItem;
import oreilly.queue.data.entities.chaptercollection.VideoSeries;
import oreilly.queue.data.entities.content.AudioClip;
import oreilly.queue.data.entities.content.ContentElement;
import oreilly.queue.data.entities.content.HtmlChapter;
import oreilly.queue.data.entities.content.LiveEvent;
import oreilly.queue.data.entities.content.VideoClip;
import oreilly.queue.data.entities.markup.Range;
import oreilly.queue.data.entities.playlists.Playlist;
import oreilly.queue.data.entities.playlists.PlaylistLastViewedResponse;
import oreilly.queue.data.entities.recommendations.RecommendationsResponseModel;
import oreilly.queue.data.entities.search.SearchFilterQuery;
import oreilly.queue.data.entities.usageevents.UsageEvent;
import oreilly.queue.data.entities.usercontent.UserProgress;
import oreilly.queue.data.entities.video.Transcription;
import oreilly.queue.data.entities.video.VideoClipModel;
import oreilly.queue.data.entities.video.VideoClipResponse;
import oreilly.queue.data.sources.remote.auth.AuthenticationService;
import oreilly.queue.data.sources.remote.auth.IdentityProvider;
import oreilly.queue.data.sources.remote.auth.IdpLookupResponse;
import oreilly.queue.data.sources.remote.auth.data.repository.OrmAuthenticator;
import oreilly.queue.data.sources.remote.auth.data.repository.interceptor.OrmInterceptor;
import oreilly.queue.data.sources.remote.content.SearchResultSet;
import oreilly.queue.data.sources.remote.content.TitledContentElementResultSet;
import oreilly.queue.data.sources.remote.playlists.MobilePlaylistsService;
import oreilly.queue.data.sources.remote.playlists.OrderContentRequestBody;
import oreilly.queue.data.sources.remote.playlists.PlaylistAccessBody;
import oreilly.queue.data.sources.remote.playlists.PlaylistContentAccessBody;
import oreilly.queue.data.sources.remote.playlists.PlaylistRequestBody;
import oreilly.queue.data.sources.remote.playlists.PlaylistUpdateBody;
import oreilly.queue.data.sources.remote.playlists.PlaylistUserService;
import oreilly.queue.data.sources.remote.playlists.SharingRequestBody;
import oreilly.queue.data.sources.remote.search.BatchSearchResultRequestBody;
import oreilly.queue.data.sources.remote.search.BatchSearchResultSet;
import oreilly.queue.data.sources.remote.search.SearchSelectRequestBody;
import oreilly.queue.data.sources.remote.serialization.ArticleTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.AssetTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.AudioClipTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.AudiobookTocResponseTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.AudiobookTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.AuthorDeserializer;
import oreilly.queue.data.sources.remote.serialization.AuthorSerializer;
import oreilly.queue.data.sources.remote.serialization.BatchSearchResultRequestBodyTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.BatchSearchResultSetTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.BookTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.ClassTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.ContentElementTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.ContentElementTypeAdapterFactory;
import oreilly.queue.data.sources.remote.serialization.DateTimeDeserializer;
import oreilly.queue.data.sources.remote.serialization.DateTimeSerializer;
import oreilly.queue.data.sources.remote.serialization.HighlightPrivacyTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.HistoryLiveEventTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.HtmlChapterTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.IdentityProviderTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.IdpLookupResponseTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.LiveEventTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.LocalizedTranscriptionListTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.LocalizedTranscriptionTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.OrderContentRequestBodyTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.PairingCodeResponseTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.PlaylistAccessBodyTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.PlaylistContentAccessBodyTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.PlaylistLastViewedResponseTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.PlaylistRequestBodyTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.PlaylistTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.PlaylistUpdateBodyTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.PublisherDeserializer;
import oreilly.queue.data.sources.remote.serialization.PublisherSerializer;
import oreilly.queue.data.sources.remote.serialization.RangeTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.RecommendationsResponseModelTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.SearchFilterQueryTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.SearchResultSetTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.SearchSelectRequestBodyTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.SharingRequestBodyTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.SitbResultTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.SitbSnippetTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.StylesheetTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.TitledContentElementResultSetTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.TocItemTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.TranscriptionDescriptorTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.TranscriptionListTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.TranscriptionTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.UsageEventTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.UserProgressTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.VideoClipModelTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.VideoClipResponseTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.VideoClipTypeAdapter;
import oreilly.queue.data.sources.remote.serialization.VideoSeriesTypeAdapter;
import oreilly.queue.data.sources.remote.tv.TvService;
import oreilly.queue.data.sources.remote.video.VideoService;
import oreilly.queue.networking.BaseUrls;
import oreilly.queue.search.kotlin.data.mapper.Article;
import oreilly.queue.sitb.data.domain.SitbResult;
import oreilly.queue.sitb.data.domain.SitbSnippet;

import org.jetbrains.annotations.NotNull;
import org.joda.time.DateTime;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Keeps its Retrofit builders and clients in instance fields that are created on first use and
 * never reset, so one instance reuses the same builders, default client and etag client for its
 * whole lifetime.
 */
public class ServiceGenerator {

  /**
   * Authenticated client behind every createService path; getClient builds it once.
   */
  private OkHttpClient mOkHttpClient;
  /**
   * Built by getEtagClient from the same recipe as the default client but with the second flag
   * set; only createV2EtagService attaches it.
   */
  private OkHttpClient mEtagClient;
  /**
   * Cached by getKalturaDataSourceClient and returned to callers as is.
   */
  private OkHttpClient mKalturaDataClient;

  /**
   * Static, so one configured Gson serves all instances; it is created on the first getGson call.
   */
  private static Gson sGson;
  /**
   * Wraps sGson, and every builder receives this same factory, so a change to the registrations in
   * configureGsonBuilder affects all services at once.
   */
  private static Converter.Factory sGsonFactory;

  /**
   * Each builder is created by its getter on first use and then reused. Every create method sets a
   * client on the shared builder immediately before build, so a client left on it by an earlier
   * call never carries into a later service.
   */
  private Retrofit.Builder mBuilder;
  private Retrofit.Builder mBuilderV2;
  private Retrofit.Builder mMobileBuilder;
  private Retrofit.Builder mMobileBuilderV2;
  private Retrofit.Builder mKalturaBuilder;
  private Retrofit.Builder mFileServiceBuilder;
  private Retrofit.Builder mTvBuilder;

  /**
   * Points at the bare site root, with no API path segment.
   */
  private Retrofit.Builder mNakedBuilder;
  /**
   * Points at a separate API host. createAuthenticationService and createJwtService share it but
   * attach different clients.
   */
  private Retrofit.Builder mOrmApiBuilder;
  /**
   * Passed to every client that Clients builds here except the Groot and Kaltura data clients,
   * which receive no arguments.
   */
  private final OrmInterceptor mOrmInterceptor;
  /**
   * Given to the default, etag and builder-created clients but not to the JWT client, which
   * receives only the interceptor.
   */
  private final OrmAuthenticator mOrmAuthenticator;

  /**
   * Only stores the two collaborators; no client or builder exists until a create or get method
   * first needs one.
   */
  public ServiceGenerator(OrmInterceptor interceptor, OrmAuthenticator authenticator) {
    mOrmInterceptor = interceptor;
    mOrmAuthenticator = authenticator;
  }

  /**
   * Registers one adapter per model or request-body type. A second registration for the same type
   * is kept alongside the first rather than replacing it, and Gson consults the later one first.
   */
  private static void configureGsonBuilder(@NotNull GsonBuilder gsonBuilder) {
    gsonBuilder.registerTypeAdapter(Asset.class, new AssetTypeAdapter());
    // The same generic adapter serves both TOC item types; each instance is given the constructor
    // of the item type it is registered for.
    gsonBuilder.registerTypeAdapter(HtmlChapterTocItem.class, new TocItemTypeAdapter<>(HtmlChapterTocItem::new));
    gsonBuilder.registerTypeAdapter(VideoClipTocItem.class, new TocItemTypeAdapter<>(VideoClipTocItem::new));
    gsonBuilder.registerTypeAdapter(AudioClipTocItem.class, new AudioClipTocItemTypeAdapter());
    gsonBuilder.registerTypeAdapter(AudiobookTocResponse.class, new AudiobookTocResponseTypeAdapter());
    gsonBuilder.registerTypeAdapter(VideoClipResponse.class, new VideoClipResponseTypeAdapter());
    // Gson's built-in handling of java.lang.Class throws on both reading and writing, so fields of
    // that type only work through this registration.
    gsonBuilder.registerTypeAdapter(Class.class, new ClassTypeAdapter());
    gsonBuilder.registerTypeAdapter(Stylesheet.class, new StylesheetTypeAdapter());
    gsonBuilder.registerTypeAdapter(SitbResult.class, new SitbResultTypeAdapter());
    gsonBuilder.registerTypeAdapter(SitbSnippet.class, new SitbSnippetTypeAdapter());
    gsonBuilder.registerTypeAdapter(UserProgress.class, new UserProgressTypeAdapter());
    gsonBuilder.registerTypeAdapter(VideoClipModel.class, new VideoClipModelTypeAdapter());
    gsonBuilder.registerTypeAdapter(Transcription.class, new TranscriptionTypeAdapter());
    gsonBuilder.registerTypeAdapter(VideoClipModel.TranscriptionList.class, new TranscriptionListTypeAdapter());
    gsonBuilder.registerTypeAdapter(VideoClipModel.TranscriptionDescriptor.class, new TranscriptionDescriptorTypeAdapter());
    gsonBuilder.registerTypeAdapter(VideoClipModel.LocalizedTranscription.class, new LocalizedTranscriptionTypeAdapter());
    gsonBuilder.registerTypeAdapter(VideoClipModel.LocalizedTranscriptionList.class, new LocalizedTranscriptionListTypeAdapter());
    gsonBuilder.registerTypeAdapter(Playlist.class, new PlaylistTypeAdapter());
    gsonBuilder.registerTypeAdapter(LiveEvent.class, new LiveEventTypeAdapter());
    gsonBuilder.registerTypeAdapter(Book.class, new BookTypeAdapter());
    gsonBuilder.registerTypeAdapter(VideoSeries.class, new VideoSeriesTypeAdapter());
    gsonBuilder.registerTypeAdapter(HistoryLiveEvent.class, new HistoryLiveEventTypeAdapter());
    gsonBuilder.registerTypeAdapter(Audiobook.class, new AudiobookTypeAdapter());
    gsonBuilder.registerTypeAdapter(Article.class, new ArticleTypeAdapter());
    gsonBuilder.registerTypeAdapter(HtmlChapter.class, new HtmlChapterTypeAdapter());
    gsonBuilder.registerTypeAdapter(VideoClip.class, new VideoClipTypeAdapter());
    gsonBuilder.registerTypeAdapter(AudioClip.class, new AudioClipTypeAdapter());
    gsonBuilder.registerTypeAdapter(ContentElement.class, new ContentElementTypeAdapter());
    gsonBuilder.registerTypeAdapter(PlaylistLastViewedResponse.class, new PlaylistLastViewedResponseTypeAdapter());
    gsonBuilder.registerTypeAdapter(SearchFilterQuery.class, new SearchFilterQueryTypeAdapter());
    gsonBuilder.registerTypeAdapter(BatchSearchResultSet.class, new BatchSearchResultSetTypeAdapter());
    gsonBuilder.registerTypeAdapter(IdpLookupResponse.class, new IdpLookupResponseTypeAdapter());
    gsonBuilder.registerTypeAdapter(IdentityProvider.class, new IdentityProviderTypeAdapter());
    gsonBuilder.registerTypeAdapter(SearchResultSet.class, new SearchResultSetTypeAdapter());
    gsonBuilder.registerTypeAdapter(Range.class, new RangeTypeAdapter());
    gsonBuilder.registerTypeAdapter(TitledContentElementResultSet.class, new TitledContentElementResultSetTypeAdapter());
    gsonBuilder.registerTypeAdapter(RecommendationsResponseModel.class, new RecommendationsResponseModelTypeAdapter());
    gsonBuilder.registerTypeAdapter(UsageEvent.class, new UsageEventTypeAdapter());
    gsonBuilder.registerTypeAdapter(HighlightPrivacy.class, new HighlightPrivacyTypeAdapter());
    gsonBuilder.registerTypeAdapter(PairingCodeResponse.class, new PairingCodeResponseTypeAdapter());
    gsonBuilder.registerTypeAdapter(SearchSelectRequestBody.class, new SearchSelectRequestBodyTypeAdapter());
    gsonBuilder.registerTypeAdapter(PlaylistAccessBody.class, new PlaylistAccessBodyTypeAdapter());
    gsonBuilder.registerTypeAdapter(PlaylistUpdateBody.class, new PlaylistUpdateBodyTypeAdapter());
    gsonBuilder.registerTypeAdapter(PlaylistContentAccessBody.class, new PlaylistContentAccessBodyTypeAdapter());
    gsonBuilder.registerTypeAdapter(PlaylistRequestBody.class, new PlaylistRequestBodyTypeAdapter());
    gsonBuilder.registerTypeAdapter(SharingRequestBody.class, new SharingRequestBodyTypeAdapter());
    gsonBuilder.registerTypeAdapter(OrderContentRequestBody.class, new OrderContentRequestBodyTypeAdapter());
    gsonBuilder.registerTypeAdapter(BatchSearchResultRequestBody.class, new BatchSearchResultRequestBodyTypeAdapter());

    // deserializers
    gsonBuilder.registerTypeAdapter(Author.class, new AuthorDeserializer());
    gsonBuilder.registerTypeAdapter(Publisher.class, new PublisherDeserializer());
    // DateTime here is the Joda-Time type. For Author, Publisher and DateTime, this group and the
    // serializer group below each cover one direction, so reading and writing these types goes
    // through different classes.
    gsonBuilder.registerTypeAdapter(DateTime.class, new DateTimeDeserializer());

    // serializers
    gsonBuilder.registerTypeAdapter(Author.class, new AuthorSerializer());
    gsonBuilder.registerTypeAdapter(Publisher.class, new PublisherSerializer());
    // Registered after the matching deserializers, so Gson tries this entry first. Because it only
    // serializes, reads are handed on to the deserializer registered above.
    gsonBuilder.registerTypeAdapter(DateTime.class, new DateTimeSerializer());

    // Added last, and Gson consults user factories in reverse order of registration, so this
    // factory is asked before every adapter above; any type for which it returns null falls
    // through to them.
    gsonBuilder.registerTypeAdapterFactory(new ContentElementTypeAdapterFactory());
  }

  /**
   * Base for the v1 API, used by createService(Class) and createNoAuthService.
   */
  private Retrofit.Builder getBuilder() {
    if (mBuilder == null) {
      mBuilder = getBuilderWithBaseUrl("https://learning.platform.example/api/v1/");
    }

    return mBuilder;
  }

  /**
   * Base for the v2 API, shared by createV2Service and createV2EtagService, which attach different
   * clients.
   */
  private Retrofit.Builder getBuilderV2() {
    if (mBuilderV2 == null) {
      mBuilderV2 = getBuilderWithBaseUrl("https://learning.platform.example/api/v2/");
    }

    return mBuilderV2;
  }

  /**
   * Returns a fresh builder that only has the shared Gson converter attached. The HTTP client is
   * left for the caller to set. The server setting of BaseUrls may replace the URL's host.
   */
  private Retrofit.Builder getBuilderWithBaseUrl(String baseUrl) {
    return new Retrofit.Builder()
            .baseUrl(BaseUrls.of(baseUrl))
            .addConverterFactory(getGsonConverterFactory());
  }

  /**
   * Built on the first call from a fresh getGsonBuilder plus every registration in
   * configureGsonBuilder, then returned unchanged on every later call.
   */
  public static Gson getGson() {
    if (sGson == null) {
      final GsonBuilder gsonBuilder = getGsonBuilder();
      configureGsonBuilder(gsonBuilder);
      sGson = gsonBuilder.create();
    }

    return sGson;
  }

  /**
   * Returns a new builder with no adapters, set only to allow writing NaN and infinite doubles,
   * which Gson would otherwise reject with an exception. Callers that need the model adapters
   * should use getGson instead.
   */
  public static GsonBuilder getGsonBuilder() {
    final GsonBuilder gsonBuilder = new GsonBuilder();
    gsonBuilder.serializeSpecialFloatingPointValues();

    return gsonBuilder;
  }

  /**
   * Created from getGson on the first call, so that call also builds the shared Gson if no one has
   * done so yet.
   */
  public static Converter.Factory getGsonConverterFactory() {
    if (sGsonFactory == null) {
      sGsonFactory = GsonConverterFactory.create(getGson());
    }

    return sGsonFactory;
  }

  private Retrofit.Builder getKalturaBuilder() {
    if (mKalturaBuilder == null) {
      mKalturaBuilder = getBuilderWithBaseUrl("https://www.kaltura.com/api_v3/");
    }

    return mKalturaBuilder;
  }

  private Retrofit.Builder getMobileBuilder() {
    if (mMobileBuilder == null) {
      mMobileBuilder = getBuilderWithBaseUrl("https://learning.platform.example/api/m/v1/");
    }

    return mMobileBuilder;
  }

  private Retrofit.Builder getMobileBuilderV2() {
    if (mMobileBuilderV2 == null) {
      mMobileBuilderV2 = getBuilderWithBaseUrl("https://learning.platform.example/api/m/v2/");
    }

    return mMobileBuilderV2;
  }

  private Retrofit.Builder getNakedBuilder() {
    if (mNakedBuilder == null) {
      mNakedBuilder = getBuilderWithBaseUrl("https://learning.platform.example/");
    }

    return mNakedBuilder;
  }

  /**
   * Unlike the other builders, this one targets a different host from the learning site.
   */
  private Retrofit.Builder getOrmApiBuilder() {
    if (mOrmApiBuilder == null) {
      mOrmApiBuilder = getBuilderWithBaseUrl("https://api.platform.example/");
    }

    return mOrmApiBuilder;
  }

  private Retrofit.Builder getStaticFileServiceBuilder() {
    if (mFileServiceBuilder == null) {
      mFileServiceBuilder = getBuilderWithBaseUrl("https://learning.platform.example/m/ios/");
    }

    return mFileServiceBuilder;
  }

  private Retrofit.Builder getTvBuilder() {
    if (mTvBuilder == null) {
      mTvBuilder = getBuilderWithBaseUrl("https://learning.platform.example/api/tv/v1/");
    }

    return mTvBuilder;
  }

  /**
   * Pairs the ORM API builder with a client from getGrootClient, which is built anew on every call
   * and receives neither the injected interceptor nor the authenticator.
   */
  public AuthenticationService createAuthenticationService() {
    return getOrmApiBuilder().client(getGrootClient()).build().create(AuthenticationService.class);
  }

  /**
   * Uses the same builder as createAuthenticationService, but with a newly built JWT client that
   * has the interceptor and no authenticator.
   */
  public <S> S createJwtService(Class<S> clazz) {
    return getOrmApiBuilder().client(getJwtClient()).build().create(clazz);
  }

  /**
   * Site-root builder with the shared authenticated client from getClient.
   */
  public <S> S createNakedService(Class<S> clazz) {
    return createService(clazz, getNakedBuilder());
  }

  /**
   * The playlist, playlist-user and video services all share the mobile v1 builder and the same
   * authenticated client.
   */
  public MobilePlaylistsService createNewPlaylistService() {
    return createService(MobilePlaylistsService.class, getMobileBuilder());
  }

  /**
   * Builds a new unauthenticated client on every call and uses the v1 builder.
   * createOkHttpClientBuilder returns null when client setup throws, and this method turns that
   * null into an IllegalStateException so it does not surface later as a NullPointerException.
   */
  public <S> S createNoAuthService(Class<S> clazz) {
    final OkHttpClient.Builder clientBuilder = createOkHttpClientBuilder(false);
    if (clientBuilder == null) {
      throw new IllegalStateException("Unable to create OkHttp Builder");
    }

    OkHttpClient httpClient = clientBuilder.build();
    Retrofit client = getBuilder().client(httpClient).build();

    return client.create(clazz);
  }

  /**
   * Shorthand overload that never turns on the etag cache.
   */
  public OkHttpClient.Builder createOkHttpClientBuilder(boolean isAuthenticated) {
    return createOkHttpClientBuilder(isAuthenticated, false);
  }

  public PlaylistUserService createPlayListUserService() {
    return createService(PlaylistUserService.class, getMobileBuilder());
  }

  /**
   * Attaches the shared authenticated client from getClient to the given builder. The builder
   * itself is changed, so a caller passing its own builder finds that client left on it.
   */
  public <S> S createService(Class<S> clazz, Retrofit.Builder builder) {
    return builder.client(getClient())
            .build().create(clazz);
  }

  public TvService createTvService() {
    return createService(TvService.class, getTvBuilder());
  }

  /**
   * The only method that attaches the etag client.
   */
  public <S> S createV2EtagService(Class<S> clazz) {
    return getBuilderV2().client(getEtagClient()).build().create(clazz);
  }

  public <S> S createV2Service(Class<S> clazz) {
    return createService(clazz, getBuilderV2());
  }

  public VideoService createVideoService() {
    return createService(VideoService.class, getMobileBuilder());
  }

  // ---------------------------------------------
  // OkHttp client creation
  // ---------------------------------------------

  public OkHttpClient getClient() {
    // Created once per instance and reused by every createService path; the etag client below is
    // built with the same arguments except that the second flag is true.
    if (mOkHttpClient == null) {
      mOkHttpClient = Clients.buildClient(true, false, mOrmInterceptor, mOrmAuthenticator);
    }

    return mOkHttpClient;
  }

  public OkHttpClient getEtagClient() {
    if (mEtagClient == null) {
      mEtagClient = Clients.buildClient(true, true, mOrmInterceptor, mOrmAuthenticator);
    }

    return mEtagClient;
  }

  /**
   * Not cached: every call returns a separately built client.
   */
  public OkHttpClient getGrootClient() {
    return Clients.buildGrootClient();
  }

  /**
   * Not cached either; each call builds a new client around the injected interceptor.
   */
  public OkHttpClient getJwtClient() {
    return Clients.buildJwtClient(mOrmInterceptor);
  }

  /**
   * Cached after the first call and built without the injected interceptor or authenticator.
   */
  public OkHttpClient getKalturaDataSourceClient() {
    if (mKalturaDataClient == null) {
      mKalturaDataClient = Clients.buildKalturaDataClient();
    }

    return mKalturaDataClient;
  }

  /**
   * Any exception from Clients.createBuilder is printed and swallowed, so a null return means
   * setup failed. Every caller must check for null, as createNoAuthService does.
   */
  public OkHttpClient.Builder createOkHttpClientBuilder(boolean isAuthenticated, boolean useEtagCache) {
    try {
      return Clients.createBuilder(isAuthenticated, useEtagCache, mOrmInterceptor, mOrmAuthenticator);
    } catch (Exception exception) {
      exception.printStackTrace();
    }
    return null;
  }

  /**
   * Default entry point, combining the v1 API base with the shared authenticated client from
   * getClient.
   */
  public <S> S createService(Class<S> clazz) {
    return createService(clazz, getBuilder());
  }
}
