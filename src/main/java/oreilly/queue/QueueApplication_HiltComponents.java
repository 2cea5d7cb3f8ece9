/*
 * Declares the Dagger component tree that supplies dependencies to the app's Android classes, with
 * one root singleton component and child components for services, activity-retained state, view
 * models, activities, fragments and views. Parent-child links come only from the builder modules
 * at the end: each one names a child through `subcomponents` and binds that child's Builder to the
 * matching builder interface from the dagger.hilt.android.internal.builders package. The resulting
 * chain is SingletonC to ActivityRetainedC and ServiceC, ActivityRetainedC to ActivityC and
 * ViewModelC, ActivityC to FragmentC and ViewC, and FragmentC to ViewWithFragmentC. A child sees
 * every binding of its ancestors but not those of its siblings or descendants. Each component also
 * extends the `_GeneratedInjector` and entry-point interfaces whose methods inject or expose
 * objects for the classes they are named after.
 */
package oreilly.queue;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import dagger.Binds;
import dagger.Component;
import dagger.Module;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import java.util.Set;

import javax.inject.Singleton;

import oreilly.queue.analytics.di.AnalyticsModule;
import oreilly.queue.annotations.ChapterAnnotationManager;
import oreilly.queue.annotations.presentation.di.AnnotationModule;
import oreilly.queue.annotations.presentation.view.AnnotationsEditorDialogFragment_GeneratedInjector;
import oreilly.queue.annotations.presentation.view.BaseAnnotationsFragment_GeneratedInjector;
import oreilly.queue.annotations.presentation.view.BookAnnotationsFragment_GeneratedInjector;
import oreilly.queue.annotations.presentation.viewmodel.AnnotationSharedViewModel_HiltModules;
import oreilly.queue.annotations.presentation.viewmodel.AnnotationViewModel_HiltModules;
import oreilly.queue.annotations.presentation.viewmodel.TotriAnnotationViewModel_HiltModules;
import oreilly.queue.annotations.workers.AnnotationsWorker_HiltModule;
import oreilly.queue.assets.di.BookAssetsApiModule;
import oreilly.queue.assets.di.BookAssetsMapperModule;
import oreilly.queue.assets.di.BookAssetsRepositoryModule;
import oreilly.queue.audiobooks.AudioService;
import oreilly.queue.audiobooks.AudiobookViewModel_HiltModules;
import oreilly.queue.audiobooks.di.AudioServiceModule;
import oreilly.queue.audiobooks.playbackspeed.data.di.PlaybackSpeedModule;
import oreilly.queue.audiobooks.playbackspeed.presentation.view.BottomSheetPlaybackSpeed_GeneratedInjector;
import oreilly.queue.audiobooks.sleepmode.data.di.SleepModeModule;
import oreilly.queue.audiobooks.sleepmode.presentation.view.BottomSheetPlayerSleepModeFragment_GeneratedInjector;
import oreilly.queue.audiobooks.sleepmode.presentation.viewmodel.BottomSheetPlayerSleepModeViewModel_HiltModules;
import oreilly.queue.auth.AuthenticationViewModel_HiltModules;
import oreilly.queue.auth.SsoLoginActivity_GeneratedInjector;
import oreilly.queue.auth.SsoLoginBaseViewModel_HiltModules;
import oreilly.queue.auth.UnifiedAuthFragment_GeneratedInjector;
import oreilly.queue.auth.sso.SsoLoginBaseFragment_GeneratedInjector;
import oreilly.queue.browser.BrowserActivity_GeneratedInjector;
import oreilly.queue.browser.BrowserFragment_GeneratedInjector;
import oreilly.queue.browser.BrowserViewModel_HiltModules;
import oreilly.queue.common.di.CommonModule;
import oreilly.queue.content.EmbeddedTableOfContentsFragment_GeneratedInjector;
import oreilly.queue.content.TableOfContentsFragmentBase_GeneratedInjector;
import oreilly.queue.content.TableOfContentsViewModel_HiltModules;
import oreilly.queue.content.TabletTableOfContentsFragment_GeneratedInjector;
import oreilly.queue.content.TvTableOfContentsFragment_GeneratedInjector;
import oreilly.queue.content.WorkDetailActivity_GeneratedInjector;
import oreilly.queue.content.WorkInfoFragment_GeneratedInjector;
import oreilly.queue.content.WorkOverviewFragment_GeneratedInjector;
import oreilly.queue.content.WorkViewModel_HiltModules;
import oreilly.queue.content.kotlin.di.ContentElementDaoModule;
import oreilly.queue.content.kotlin.di.ContentElementModule;
import oreilly.queue.content.kotlin.di.ContentElementRepositoryModule;
import oreilly.queue.content.kotlin.di.ContentUseCaseModule;
import oreilly.queue.content.kotlin.di.CoverImageDownloaderModule;
import oreilly.queue.content.kotlin.di.TableOfContentsDaoModule;
import oreilly.queue.content.kotlin.di.TableOfContentsMapperModule;
import oreilly.queue.content.kotlin.di.TableOfContentsModule;
import oreilly.queue.content.kotlin.di.TableOfContentsRepositoryModule;
import oreilly.queue.content.kotlin.di.WorkDaoModule;
import oreilly.queue.content.kotlin.di.WorkMapperModule;
import oreilly.queue.content.kotlin.ui.WorkDetailFragment_GeneratedInjector;
import oreilly.queue.data.entities.content.HtmlChapter;
import oreilly.queue.data.entities.utils.use_cases.di.RegexUseCaseModule;
import oreilly.queue.data.kotlin.di.DataStoreModule;
import oreilly.queue.data.kotlin.di.TransactorModule;
import oreilly.queue.data.kotlin.di.UserModule;
import oreilly.queue.data.sources.local.di.PlaylistManifestModule;
import oreilly.queue.data.sources.remote.auth.data.di.AuthNetworkModule;
import oreilly.queue.data.sources.remote.auth.data.di.AuthPreferencesModule;
import oreilly.queue.data.sources.remote.auth.data.di.RemoteUserSourceModule;
import oreilly.queue.data.sources.remote.auth.presentation.di.AuthPresentationModule;
import oreilly.queue.data.sources.remote.auth.presentation.viewmodel.AuthorizationJwtViewModel_HiltModules;
import oreilly.queue.data.sources.remote.networking.HiltWrapper_ServiceStore_ServiceStoreInjector;
import oreilly.queue.data.sources.remote.topic.di.TopicDaoModule;
import oreilly.queue.data.sources.remote.topic.di.TopicDtoMapperModule;
import oreilly.queue.data.sources.remote.topic.di.TopicModule;
import oreilly.queue.discover.DiscoverFragment_GeneratedInjector;
import oreilly.queue.discover.DiscoverViewModel_HiltModules;
import oreilly.queue.downloads.DownloadService_GeneratedInjector;
import oreilly.queue.downloads.data.di.DownloadContentManagerModule;
import oreilly.queue.downloads.data.di.DownloadedContentManagerEntryPoint;
import oreilly.queue.downloads.di.ChapterCollectionAssetDownloaderModule;
import oreilly.queue.downloads.di.ChapterCollectionDownloaderModule;
import oreilly.queue.downloads.di.DownloadUseCaseModule;
import oreilly.queue.downloads.di.InstallationSettingsModule;
import oreilly.queue.downloads.in_memory.data.di.InMemoryDownloadsModule;
import oreilly.queue.downloads.presentation.di.DownloadsModule;
import oreilly.queue.downloads.presentation.view.DownloadFragment_GeneratedInjector;
import oreilly.queue.downloads.presentation.view_model.DownloadViewModel_HiltModules;
import oreilly.queue.filters.kotlin.AllFilterBottomSheetViewModel_HiltModules;
import oreilly.queue.filters.kotlin.FilterDialogViewModel_HiltModules;
import oreilly.queue.filters.kotlin.FilterDialog_GeneratedInjector;
import oreilly.queue.filters.kotlin.FilterSkillBottomSheet_GeneratedInjector;
import oreilly.queue.filters.kotlin.MultiSelectBottomSheetDialog_GeneratedInjector;
import oreilly.queue.history.di.HistoryModule;
import oreilly.queue.history.presentation.HistoryFragment_GeneratedInjector;
import oreilly.queue.history.presentation.HistoryViewModel_HiltModules;
import oreilly.queue.history.workers.HistoryWorker_HiltModule;
import oreilly.queue.lots.LiveEventGeneratorDialogFragment_GeneratedInjector;
import oreilly.queue.lots.LiveEventsActivity_GeneratedInjector;
import oreilly.queue.lots.LiveEventsFragment_GeneratedInjector;
import oreilly.queue.lots.LiveEventsViewModel_HiltModules;
import oreilly.queue.lots.di.LiveEventMapperModule;
import oreilly.queue.lots.di.LiveEventsDaoModule;
import oreilly.queue.lots.di.LotModule;
import oreilly.queue.lots.di.LotRepositoryModule;
import oreilly.queue.lots.lot_detail.LiveEventDetailActivity_GeneratedInjector;
import oreilly.queue.lots.lot_detail.LiveEventDetailFragment_GeneratedInjector;
import oreilly.queue.lots.lot_detail.LiveEventDetailFullScreenEventInfoDialog_GeneratedInjector;
import oreilly.queue.lots.lot_detail.LiveEventDetailViewModel_HiltModules;
import oreilly.queue.networking.NetworkModule;
import oreilly.queue.networking.media.ImageModule;
import oreilly.queue.playlists.ExplorePlaylistsFragment_GeneratedInjector;
import oreilly.queue.playlists.ExplorePlaylistsViewModel_HiltModules;
import oreilly.queue.playlists.MorePlaylistsActivity_GeneratedInjector;
import oreilly.queue.playlists.PlaylistActivity_GeneratedInjector;
import oreilly.queue.playlists.PlaylistsActivity_GeneratedInjector;
import oreilly.queue.playlists.kotlin.PlaylistsFragment_GeneratedInjector;
import oreilly.queue.playlists.kotlin.PlaylistsViewModel_HiltModules;
import oreilly.queue.playlists.kotlin.add_delete_playlist_item.AddDeletePlaylistItemDialog_GeneratedInjector;
import oreilly.queue.playlists.kotlin.add_delete_playlist_item.AddDeletePlaylistItemFragment_GeneratedInjector;
import oreilly.queue.playlists.kotlin.add_delete_playlist_item.AddDeletePlaylistItemViewModel_HiltModules;
import oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistDialog_GeneratedInjector;
import oreilly.queue.playlists.kotlin.create_edit_playlist.CreateEditPlaylistViewModel_HiltModules;
import oreilly.queue.playlists.kotlin.di.PlaylistDaoModule;
import oreilly.queue.playlists.kotlin.di.PlaylistsModule;
import oreilly.queue.playlists.kotlin.di.PlaylistsRepositoryModule;
import oreilly.queue.playlists.kotlin.di.PlaylistsUseCaseModule;
import oreilly.queue.playlists.kotlin.playlist_detail.PlaylistDetailFragment_GeneratedInjector;
import oreilly.queue.playlists.kotlin.playlist_detail.PlaylistDetailViewModel_HiltModules;
import oreilly.queue.playlists.kotlin.share_settings.ShareSettingsPlaylistDialog_GeneratedInjector;
import oreilly.queue.playlists.kotlin.share_settings.ShareSettingsPlaylistViewModel_HiltModules;
import oreilly.queue.playlists.kotlin.your_playlists.YourPlaylistsFragment_GeneratedInjector;
import oreilly.queue.playlists.kotlin.your_playlists.YourPlaylistsViewModel_HiltModules;
import oreilly.queue.progress.di.ProgressApiModule;
import oreilly.queue.progress.di.ProgressDaoModule;
import oreilly.queue.progress.di.ProgressRepositoryModule;
import oreilly.queue.recommendations.RecommendationsActivity_GeneratedInjector;
import oreilly.queue.recommendations.RecommendationsFragment_GeneratedInjector;
import oreilly.queue.recommendations.RecommendationsViewModel_HiltModules;
import oreilly.queue.recommendations.di.RecommendationsDaoModule;
import oreilly.queue.recommendations.di.RecommendationsMapperModule;
import oreilly.queue.recommendations.di.RecommendationsModule;
import oreilly.queue.recommendations.di.RecommendationsRepositoryModule;
import oreilly.queue.search.SearchActivity_GeneratedInjector;
import oreilly.queue.search.kotlin.AllFilterBottomSheet_GeneratedInjector;
import oreilly.queue.search.kotlin.SearchFragment_GeneratedInjector;
import oreilly.queue.search.kotlin.SearchViewModel_HiltModules;
import oreilly.queue.search.kotlin.di.SearchMapperModule;
import oreilly.queue.search.kotlin.di.SearchModule;
import oreilly.queue.search.kotlin.di.SearchRepositoryModule;
import oreilly.queue.settings.SettingsFragment_GeneratedInjector;
import oreilly.queue.settings.delete_account.presentation.di.DeleteAccountModule;
import oreilly.queue.settings.delete_account.presentation.viewmodel.DeleteAccountViewModel_HiltModules;
import oreilly.queue.sitb.SitbFragment_GeneratedInjector;
import oreilly.queue.sitb.SitbViewModel_HiltModules;
import oreilly.queue.sitb.di.SitbModule;
import oreilly.queue.structured_learning.data.di.StructureLearningModule;
import oreilly.queue.structured_learning.presentation.popular_course.view.PopularCourseActivity_GeneratedInjector;
import oreilly.queue.structured_learning.presentation.popular_course.view.PopularCourseDetailsFragment_GeneratedInjector;
import oreilly.queue.structured_learning.presentation.popular_course.view_model.PopularCoursesViewModel_HiltModules;
import oreilly.queue.structured_learning.presentation.roles.RoleSelectionFragment_GeneratedInjector;
import oreilly.queue.structured_learning.presentation.roles.RoleViewModel_HiltModules;
import oreilly.queue.structured_learning.presentation.skills.SkillSelectionFragment_GeneratedInjector;
import oreilly.queue.structured_learning.presentation.skills.SkillViewModel_HiltModules;
import oreilly.queue.topics.TopicRepositoryModule;
import oreilly.queue.totri.TotriActivity_GeneratedInjector;
import oreilly.queue.totri.TotriBottomSheetViewModel_HiltModules;
import oreilly.queue.totri.widget.TotriBottomSheetDialogFragment_GeneratedInjector;
import oreilly.queue.tv.auth.TvLoginActivity_GeneratedInjector;
import oreilly.queue.tv.auth.TvLoginFragment_GeneratedInjector;
import oreilly.queue.tv.search.TvSearchActivity_GeneratedInjector;
import oreilly.queue.tv.search.TvSearchViewModel_HiltModules;
import oreilly.queue.utils.DispatcherFacadeModule;
import oreilly.queue.utils.connection.ConnectivityFlowModule;
import oreilly.queue.utils.resources.ResourcesProvideModule;
import oreilly.queue.video.kotlin.di.VideoModule;
import oreilly.queue.video.kotlin.service.VideoService_GeneratedInjector;
import oreilly.queue.video.kotlin.ui.TvVideoFragment_GeneratedInjector;
import oreilly.queue.video.kotlin.ui.VideoFragmentBase_GeneratedInjector;
import oreilly.queue.video.kotlin.ui.VideoViewModel_HiltModules;
import oreilly.queue.youroreilly.YourOReillyFragment_GeneratedInjector;
import oreilly.queue.youroreilly.YourOreillyViewModel_HiltModules;

/**
 * Only holds the nested component, builder and module types, so a change to the tree means editing
 * the modules lists and builder modules here. Names used without an import, such as
 * SplashActivity_GeneratedInjector, AppCoroutineScopeModule or QueueApplication_GeneratedInjector,
 * resolve in the oreilly.queue package.
 */
public final class QueueApplication_HiltComponents {
  /**
   * The private constructor keeps the holder class from being instantiated, because all of its use
   * goes through the nested types.
   */
  private QueueApplication_HiltComponents() {
  }

  /**
   * Child of FragmentC, because FragmentC installs ViewWithFragmentCBuilderModule, so views
   * created under a fragment can inject fragment-scoped and activity-scoped bindings. It installs
   * no modules of its own, so it adds no bindings and only reuses those of its ancestors. It
   * carries the same ViewScoped annotation as ViewC, which Dagger accepts because neither of the
   * two components is an ancestor of the other.
   */
  @Subcomponent
  @ViewScoped
  public static abstract class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * Extending ViewWithFragmentComponentBuilder lets ViewWithFragmentCBuilderModule expose this
     * builder under the library's builder type. The builder needs no methods of its own because it
     * inherits them from that interface.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installing ViewWithFragmentCBuilderModule makes ViewWithFragmentC a child of this component.
   * The long list of injector interfaces adds an inject method for each named fragment, dialog or
   * bottom sheet. A fragment class whose injector is absent from this list cannot be injected by
   * this component. DefaultViewModelFactories.FragmentEntryPoint lets fragments obtain the
   * view-model factory inputs from this component.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public static abstract class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent, DeveloperToolsFragment_GeneratedInjector, AnnotationsEditorDialogFragment_GeneratedInjector, BaseAnnotationsFragment_GeneratedInjector, BookAnnotationsFragment_GeneratedInjector, BottomSheetPlaybackSpeed_GeneratedInjector, BottomSheetPlayerSleepModeFragment_GeneratedInjector, UnifiedAuthFragment_GeneratedInjector, SsoLoginBaseFragment_GeneratedInjector, BrowserFragment_GeneratedInjector, EmbeddedTableOfContentsFragment_GeneratedInjector, TableOfContentsFragmentBase_GeneratedInjector, TabletTableOfContentsFragment_GeneratedInjector, TvTableOfContentsFragment_GeneratedInjector, WorkInfoFragment_GeneratedInjector, WorkOverviewFragment_GeneratedInjector, WorkDetailFragment_GeneratedInjector, DiscoverFragment_GeneratedInjector, DownloadFragment_GeneratedInjector, FilterDialog_GeneratedInjector, FilterSkillBottomSheet_GeneratedInjector, MultiSelectBottomSheetDialog_GeneratedInjector, HistoryFragment_GeneratedInjector, LiveEventGeneratorDialogFragment_GeneratedInjector, LiveEventsFragment_GeneratedInjector, LiveEventDetailFragment_GeneratedInjector, LiveEventDetailFullScreenEventInfoDialog_GeneratedInjector, AddDeletePlaylistItemDialog_GeneratedInjector, CreateEditPlaylistDialog_GeneratedInjector, PlaylistDetailFragment_GeneratedInjector, ShareSettingsPlaylistDialog_GeneratedInjector, YourPlaylistsFragment_GeneratedInjector, RecommendationsFragment_GeneratedInjector, AllFilterBottomSheet_GeneratedInjector, SearchFragment_GeneratedInjector, SettingsFragment_GeneratedInjector, SitbFragment_GeneratedInjector, PopularCourseDetailsFragment_GeneratedInjector, RoleSelectionFragment_GeneratedInjector, SkillSelectionFragment_GeneratedInjector, TotriBottomSheetDialogFragment_GeneratedInjector, TvLoginFragment_GeneratedInjector, TvVideoFragment_GeneratedInjector, VideoFragmentBase_GeneratedInjector, YourOReillyFragment_GeneratedInjector, PlaylistsFragment_GeneratedInjector, AddDeletePlaylistItemFragment_GeneratedInjector, ExplorePlaylistsFragment_GeneratedInjector {
    // Bound to FragmentComponentBuilder by FragmentCBuilderModule, which ActivityC installs. Each
    // fragment instance therefore gets its FragmentC from its activity's ActivityC.
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC through ViewCBuilderModule, so views attached straight to an activity can
   * inject activity-scoped bindings but nothing that belongs to a fragment. It installs no modules
   * and declares no injectors of its own.
   */
  @Subcomponent
  @ViewScoped
  public static abstract class ViewC implements ViewComponent, GeneratedComponent {
    /**
     * Exposed as ViewComponentBuilder by ViewCBuilderModule, which gives ViewComponentManager a
     * way to build this component from an ActivityC.
     */
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Holds the per-view-model half of each view model's wiring. Every `BindsModule` here puts the
   * view model into the map that HiltViewModelFactory reads. The matching `KeyModule`, installed
   * in ActivityRetainedC, adds its class name to the key set. If only one of the two is present,
   * the factory either does not recognise the class or cannot build it. Repository, DAO and
   * use-case modules such as PlaylistsRepositoryModule, SearchModule or LotRepositoryModule are
   * installed only here, so view models can inject their bindings but activities, fragments and
   * services cannot. The simple name TopicRepositoryModule refers to the imported
   * oreilly.queue.topics class, while SingletonC names a different class of the same simple name
   * by its full package.
   */
  @Subcomponent(
      modules = {
          AddDeletePlaylistItemViewModel_HiltModules.BindsModule.class,
          AllFilterBottomSheetViewModel_HiltModules.BindsModule.class,
          AnnotationSharedViewModel_HiltModules.BindsModule.class,
          AnnotationViewModel_HiltModules.BindsModule.class,
          AudiobookViewModel_HiltModules.BindsModule.class,
          AuthPresentationModule.class,
          AuthenticationViewModel_HiltModules.BindsModule.class,
          AuthorizationJwtViewModel_HiltModules.BindsModule.class,
          BottomSheetPlayerSleepModeViewModel_HiltModules.BindsModule.class,
          BrowserViewModel_HiltModules.BindsModule.class,
          ContentNavigationViewModel_HiltModules.BindsModule.class,
          ContentUseCaseModule.class,
          CreateEditPlaylistViewModel_HiltModules.BindsModule.class,
          DeleteAccountViewModel_HiltModules.BindsModule.class,
          DiscoverViewModel_HiltModules.BindsModule.class,
          DownloadViewModel_HiltModules.BindsModule.class,
          ExplorePlaylistsViewModel_HiltModules.BindsModule.class,
          FilterDialogViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          HistoryViewModel_HiltModules.BindsModule.class,
          LiveEventDetailViewModel_HiltModules.BindsModule.class,
          LiveEventsDaoModule.class,
          LiveEventsViewModel_HiltModules.BindsModule.class,
          LotRepositoryModule.class,
          PlaylistDaoModule.class,
          PlaylistDetailViewModel_HiltModules.BindsModule.class,
          PlaylistsModule.class,
          PlaylistsRepositoryModule.class,
          PlaylistsUseCaseModule.class,
          PlaylistsViewModel_HiltModules.BindsModule.class,
          PopularCoursesViewModel_HiltModules.BindsModule.class,
          RecommendationsDaoModule.class,
          RecommendationsMapperModule.class,
          RecommendationsRepositoryModule.class,
          RecommendationsViewModel_HiltModules.BindsModule.class,
          RoleViewModel_HiltModules.BindsModule.class,
          SearchMapperModule.class,
          SearchModule.class,
          SearchRepositoryModule.class,
          SearchViewModel_HiltModules.BindsModule.class,
          ShareSettingsPlaylistViewModel_HiltModules.BindsModule.class,
          SitbModule.class,
          SitbViewModel_HiltModules.BindsModule.class,
          SkillViewModel_HiltModules.BindsModule.class,
          SplashActivityViewModel_HiltModules.BindsModule.class,
          SsoLoginBaseViewModel_HiltModules.BindsModule.class,
          TableOfContentsViewModel_HiltModules.BindsModule.class,
          TopicRepositoryModule.class,
          TotriAnnotationViewModel_HiltModules.BindsModule.class,
          TotriBottomSheetViewModel_HiltModules.BindsModule.class,
          TvSearchViewModel_HiltModules.BindsModule.class,
          VideoViewModel_HiltModules.BindsModule.class,
          WorkViewModel_HiltModules.BindsModule.class,
          YourOreillyViewModel_HiltModules.BindsModule.class,
          YourPlaylistsViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public static abstract class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Bound to ViewModelComponentBuilder by ViewModelCBuilderModule. Because ActivityRetainedC
    // installs that module, each ViewModelC is a child of the activity-retained component and not
    // of any single activity.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Child of ActivityRetainedC through ActivityCBuilderModule. It installs the builder modules
   * that make FragmentC and ViewC its children, so a fragment or view sees this component's
   * bindings plus everything above it. Every type named in its injector list gets an inject method
   * here. An activity missing from that list can only reach bindings through other means, such as
   * the entry points on SingletonC.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public static abstract class ActivityC implements ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent, ContentNavigationActivity_GeneratedInjector, QueueBaseActivity_GeneratedInjector, SsoLoginActivity_GeneratedInjector, BrowserActivity_GeneratedInjector, MorePlaylistsActivity_GeneratedInjector, SearchActivity_GeneratedInjector, TotriActivity_GeneratedInjector, TvLoginActivity_GeneratedInjector, TvSearchActivity_GeneratedInjector, SplashActivity_GeneratedInjector, WorkDetailActivity_GeneratedInjector, LiveEventsActivity_GeneratedInjector, LiveEventDetailActivity_GeneratedInjector, PlaylistsActivity_GeneratedInjector, PlaylistActivity_GeneratedInjector, RecommendationsActivity_GeneratedInjector, PopularCourseActivity_GeneratedInjector {
    // This component does not install ViewModelCBuilderModule, so the builder returned here comes
    // from the parent ActivityRetainedC. As a result, each view model's component hangs off the
    // retained scope rather than off this activity instance.
    @Override
    public abstract ViewModelComponentBuilder getViewModelComponentBuilder();

    // Returns the class names contributed by every KeyModule in ActivityRetainedC. The view-model
    // factory checks a requested class against this set. For example, when a fragment asks for
    // PlaylistsViewModel, the name is found, a ViewModelC is built from
    // getViewModelComponentBuilder, and the instance is taken from the map filled by
    // PlaylistsViewModel_HiltModules.BindsModule. A class whose name is not in the set goes to the
    // default factory instead.
    @Override
    @HiltViewModelMap.KeySet
    public abstract Set<String> getViewModelKeys();

    // Bound to ActivityComponentBuilder by ActivityCBuilderModule. ActivityComponentManager
    // reaches it through the ActivityComponentBuilderEntryPoint that ActivityRetainedC implements.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Sits between SingletonC and both ActivityC and ViewModelC, because it installs
   * ActivityCBuilderModule and ViewModelCBuilderModule. Bindings here are therefore visible to
   * activities, fragments, views and view models alike. Each `KeyModule` adds one view-model class
   * name to the set returned by ActivityC.getViewModelKeys. Adding a new view model requires
   * listing its KeyModule here as well as its BindsModule in ViewModelC. The lifecycle and
   * SavedStateHandle wrapper modules supply the retained-scope support that view models created
   * below this component rely on.
   */
  @Subcomponent(
      modules = {
          AddDeletePlaylistItemViewModel_HiltModules.KeyModule.class,
          AllFilterBottomSheetViewModel_HiltModules.KeyModule.class,
          AnnotationSharedViewModel_HiltModules.KeyModule.class,
          AnnotationViewModel_HiltModules.KeyModule.class,
          AudiobookViewModel_HiltModules.KeyModule.class,
          AuthenticationViewModel_HiltModules.KeyModule.class,
          AuthorizationJwtViewModel_HiltModules.KeyModule.class,
          BottomSheetPlayerSleepModeViewModel_HiltModules.KeyModule.class,
          BrowserViewModel_HiltModules.KeyModule.class,
          ContentNavigationViewModel_HiltModules.KeyModule.class,
          CreateEditPlaylistViewModel_HiltModules.KeyModule.class,
          DeleteAccountViewModel_HiltModules.KeyModule.class,
          DiscoverViewModel_HiltModules.KeyModule.class,
          DownloadViewModel_HiltModules.KeyModule.class,
          ExplorePlaylistsViewModel_HiltModules.KeyModule.class,
          FilterDialogViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          HistoryViewModel_HiltModules.KeyModule.class,
          LiveEventDetailViewModel_HiltModules.KeyModule.class,
          LiveEventsViewModel_HiltModules.KeyModule.class,
          PlaylistDetailViewModel_HiltModules.KeyModule.class,
          PlaylistsViewModel_HiltModules.KeyModule.class,
          PopularCoursesViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          RecommendationsViewModel_HiltModules.KeyModule.class,
          RoleViewModel_HiltModules.KeyModule.class,
          SearchViewModel_HiltModules.KeyModule.class,
          ShareSettingsPlaylistViewModel_HiltModules.KeyModule.class,
          SitbViewModel_HiltModules.KeyModule.class,
          SkillViewModel_HiltModules.KeyModule.class,
          SplashActivityViewModel_HiltModules.KeyModule.class,
          SsoLoginBaseViewModel_HiltModules.KeyModule.class,
          TableOfContentsViewModel_HiltModules.KeyModule.class,
          TotriAnnotationViewModel_HiltModules.KeyModule.class,
          TotriBottomSheetViewModel_HiltModules.KeyModule.class,
          TvSearchViewModel_HiltModules.KeyModule.class,
          VideoViewModel_HiltModules.KeyModule.class,
          WorkViewModel_HiltModules.KeyModule.class,
          YourOreillyViewModel_HiltModules.KeyModule.class,
          YourPlaylistsViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public static abstract class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    // Bound to ActivityRetainedComponentBuilder by ActivityRetainedCBuilderModule, which
    // SingletonC installs. SingletonC implements ActivityRetainedComponentBuilderEntryPoint so
    // that the component manager can reach this builder from the root.
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Child of SingletonC through ServiceCBuilderModule, so services see only singleton bindings and
   * their own ServiceScoped ones, and never activity-level or view-model bindings. Only
   * DownloadService and VideoService have injectors here. AudioService is not listed; its nested
   * AudioServiceDependencyInjector is implemented by SingletonC instead.
   */
  @Subcomponent
  @ServiceScoped
  public static abstract class ServiceC implements ServiceComponent, GeneratedComponent, DownloadService_GeneratedInjector, VideoService_GeneratedInjector {
    /**
     * Exposed as ServiceComponentBuilder by ServiceCBuilderModule. ServiceComponentManager gets
     * this builder through the ServiceComponentBuilderEntryPoint that SingletonC implements.
     */
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root of the tree and the only component marked with Dagger's Component annotation; every other
   * component is reached through a builder bound in a module. Modules listed here are visible to
   * every descendant, which is why the network, DAO, mapper, data-store and downloader modules sit
   * here. Two pairs of modules share a simple name across packages, ContentElementModule and
   * TopicRepositoryModule, so one member of each pair is written with its full package. Besides
   * the app injector, it implements several interfaces nested in ChapterAnnotationManager,
   * AudioService, HtmlChapter and the networking and downloads packages. Through their methods,
   * objects that are not injected by a component can pull bindings straight from the root.
   */
  @Component(
      modules = {
          AnalyticsModule.class,
          AnnotationModule.class,
          AnnotationsWorker_HiltModule.class,
          AppCoroutineScopeModule.class,
          ApplicationContextModule.class,
          AudioServiceModule.class,
          AuthNetworkModule.class,
          AuthPreferencesModule.class,
          BookAssetsApiModule.class,
          BookAssetsMapperModule.class,
          BookAssetsRepositoryModule.class,
          ChapterCollectionAssetDownloaderModule.class,
          ChapterCollectionDownloaderModule.class,
          CommonModule.class,
          ConnectivityFlowModule.class,
          ContentElementDaoModule.class,
          ContentElementModule.class,
          oreilly.queue.data.sources.local.di.ContentElementModule.class,
          ContentElementRepositoryModule.class,
          CoverImageDownloaderModule.class,
          DataStoreModule.class,
          DeleteAccountModule.class,
          DispatcherFacadeModule.class,
          DownloadContentManagerModule.class,
          DownloadUseCaseModule.class,
          DownloadsModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          HistoryModule.class,
          HistoryWorker_HiltModule.class,
          ImageModule.class,
          InMemoryDownloadsModule.class,
          InstallationSettingsModule.class,
          LiveEventMapperModule.class,
          LotModule.class,
          NetworkModule.class,
          PlaybackSpeedModule.class,
          PlaylistManifestModule.class,
          ProgressApiModule.class,
          ProgressDaoModule.class,
          ProgressRepositoryModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          RecommendationsModule.class,
          RegexUseCaseModule.class,
          RemoteUserSourceModule.class,
          ResourcesProvideModule.class,
          SleepModeModule.class,
          StructureLearningModule.class,
          TableOfContentsDaoModule.class,
          TableOfContentsMapperModule.class,
          TableOfContentsModule.class,
          TableOfContentsRepositoryModule.class,
          TopicDaoModule.class,
          TopicDtoMapperModule.class,
          TopicModule.class,
          oreilly.queue.data.sources.remote.topic.di.TopicRepositoryModule.class,
          TransactorModule.class,
          UserModule.class,
          VideoModule.class,
          WorkDaoModule.class,
          WorkMapperModule.class
      }
  )
  @Singleton
  public static abstract class SingletonC implements FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent, QueueApplication_GeneratedInjector, ChapterAnnotationManager.DownloadServiceDependencyInjector, AudioService.AudioServiceDependencyInjector, HtmlChapter.DownloadServiceDependencyInjector, HiltWrapper_ServiceStore_ServiceStoreInjector, DownloadedContentManagerEntryPoint {
  }

  /**
   * Each of the builder modules that follow pairs a `subcomponents` entry with a single Binds
   * method. The `subcomponents` entry makes the named child's Builder available in whichever
   * component installs the module. The Binds method lets callers ask for the library's builder
   * interface instead of the nested Builder type. DisableInstallInCheck is present because these
   * modules are listed directly in a component's modules instead of carrying an InstallIn
   * annotation.
   */
  @Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  interface ViewWithFragmentCBuilderModule {
    /**
     * Requesting ViewWithFragmentComponentBuilder in FragmentC yields a fresh
     * ViewWithFragmentC.Builder that is parented to that FragmentC instance.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes FragmentC a child of the activity component rather than of
   * the retained or singleton component.
   */
  @Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  interface FragmentCBuilderModule {
    /**
     * FragmentComponentManager obtains this binding through ActivityC's
     * FragmentComponentBuilderEntryPoint, so each fragment's component is built from its host
     * activity's component.
     */
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed in ActivityC, which makes ViewC an activity child and a sibling of FragmentC.
   */
  @Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  interface ViewCBuilderModule {
    /**
     * ViewComponentManager uses this binding, reached through ActivityC's
     * ViewComponentBuilderEntryPoint, when a view is not tied to a fragment.
     */
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, not in ActivityC, so view-model components survive as long as
   * the retained component does and do not see activity-scoped bindings.
   */
  @Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  interface ViewModelCBuilderModule {
    /**
     * ActivityC re-exposes this binding through getViewModelComponentBuilder. HiltViewModelFactory
     * uses it to build one ViewModelC for each view model it creates.
     */
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed in ActivityRetainedC, which places every ActivityC beneath the retained component.
   * Activity-scoped objects can therefore depend on retained-scope bindings, but the reverse does
   * not hold.
   */
  @Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  interface ActivityCBuilderModule {
    /**
     * ActivityComponentManager reaches this binding through ActivityRetainedC's
     * ActivityComponentBuilderEntryPoint, after it has first obtained the retained component from
     * SingletonC.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ActivityRetainedC a direct child of the root.
   */
  @Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  interface ActivityRetainedCBuilderModule {
    /**
     * Returned through ActivityRetainedComponentBuilderEntryPoint on SingletonC; this is the first
     * step on the path from the application's component down to any activity's component.
     */
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed in SingletonC, which makes ServiceC a direct child of the root and keeps it outside
   * the activity branch of the tree.
   */
  @Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  interface ServiceCBuilderModule {
    /**
     * ServiceComponentManager builds each service's component from this binding. It reaches the
     * binding through SingletonC's ServiceComponentBuilderEntryPoint.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}
