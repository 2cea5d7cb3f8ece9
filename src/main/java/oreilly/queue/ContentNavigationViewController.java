/*
 * Acts as the top-level screen controller that hosts a navigation drawer, a toolbar, one content
 * area and a modal overlay. Drawer menu clicks and a local broadcast both end in
 * showViewControllerById. That method looks up or lazily creates a child controller from an
 * id-to-class map and caches it by menu id. It then checks the menu item, adjusts the toolbar,
 * closes the drawer and swaps the child into the content container. The id map must be filled in
 * uiCreated before any lookup, and modal controllers share one slot and container, which children
 * reach through a behavior object.
 */
package oreilly.queue;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.snackbar.Snackbar;
import com.quadalor.queue.R;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import oreilly.queue.binding.spatula.BindView;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager;
import oreilly.queue.direction.Feature;
import oreilly.queue.direction.FeaturesViewController;
import oreilly.queue.discover.DiscoverViewController;
import oreilly.queue.feedback.Feedback;
import oreilly.queue.migration.UnifiedAuthMigrationsActivity;
import oreilly.queue.os.CallbackOp;
import oreilly.queue.settings.SettingsActivity;
import oreilly.queue.utils.ExtensionsKt;
import oreilly.queue.utils.Ui;
import oreilly.queue.widget.ModalViewBehavior;
import oreilly.queue.widget.ModalViewDefaults;
import oreilly.queue.widget.ShowsModals;
import oreilly.queue.youroreilly.YourOReillyViewController;

public class ContentNavigationViewController extends QueueViewController {

    /**
     * Action of the local broadcast that asks this controller to switch screens; the intent
     * carries the target menu id under VIEWCONTROLLER_ID_KEY and may set
     * EXTRA_CLOSE_DRAWER_IMMEDIATELY.
     */
    public static final String BROADCAST_CHANGE_VIEWCONTROLLER = "change_viewcontroller";
    public static final String EXTRA_CLOSE_DRAWER_IMMEDIATELY = "EXTRA_CLOSE_DRAWER_IMMEDIATELY";
    public static final String LAST_SHOWN_VIEW_ID_KEY = "last_shown_view_id_key";
    public static final String MODAL_VIEW_VISIBLE = "modal_view_visible";
    public static final String VIEWCONTROLLER_ID_KEY = "viewcontroller_id_key";

    public static final boolean IS_SHOW_FEATURES_ANNOUNCEMENTS_ENABLED = false;

    /**
     * Menu id of the Discover screen; only this screen shows the toolbar logo, clears the title
     * and re-tints the search icon in updateToolbar.
     */
    private static final int DISCOVER_VIEW_CONTROLLER_ID = R.id.menu_item_navigation_discover;
    private static final String UNKNOWN_CONTROLLER_ID_ERROR_MESSAGE = "Unknown controller ID passed";
    private static final int YOUR_OREILLY_VIEW_CONTROLLER_ID = R.id.menu_item_navigation_your_oreilly;
    @BindView(R.id.relativelayout_content_container)
    private ViewGroup mContentContainer;
    @BindView(R.id.imageview_discoverscreen_logo)
    private ImageView mDiscoverScreenLogo;
    @BindView(R.id.drawerlayout_content_navigation)
    private DrawerLayout mDrawerLayout;
    @Nullable private FeaturesViewController mFeaturesViewController;
    /**
     * Armed from the debug menu and cleared on every resume, so a reclaim is scheduled only by the
     * first pause after the request.
     */
    private boolean mForceReclaimOnPause;
    private TextView mGreetingsTextView;
    @BindView(R.id.hamburger_dot) private View mHamburgerDot;
    /**
     * Menu item currently shown as checked, kept so the previous one can be unchecked without
     * scanning the whole menu.
     */
    private MenuItem mLastCheckedMenuItem;
    /**
     * Menu id of the child most recently put in the content area; starts at 0 and is set by
     * showViewController.
     */
    private int mLastShownViewControllerResourceId;
    @BindView(R.id.framelayout_modal_content_container)
    private ViewGroup mModalContentContainer;
    /**
     * Single modal slot holding whichever controller displayModalViewController last added; the
     * dismiss animation clears it only if no newer modal replaced it.
     */
    @Nullable private QueueViewController mModalViewController;
    @BindView(R.id.navigationview_content_navigation)
    private NavigationView mNavigationView;
    @BindView(R.id.toolbar_content_navigation)
    private Toolbar mToolbar;
    /**
     * Child controllers keyed by menu id, created on first request and reused afterwards, so
     * arguments passed on later requests for a cached id are ignored.
     */
    private Map<Integer, QueueViewController> mViewControllerCache = new HashMap<>();
    /**
     * Maps navigation menu ids to the controller classes they open; filled in uiCreated.
     */
    private Map<Integer, Class<? extends QueueViewController>> mViewControllerIdMap = new HashMap<>();
    private AccelerateDecelerateInterpolator mAccelerateDecelerateInterpolator =
            new AccelerateDecelerateInterpolator();
    /**
     * A fixed set of ids runs actions such as debug tools, feedback and settings, and every other
     * id is treated as a screen id.
     */
    private NavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener = new NavigationView.OnNavigationItemSelectedListener() {

        @Override public boolean onNavigationItemSelected(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_item_clear_picasso_cache:
                    QueueApplication application = QueueApplication.Companion.from(getActivity());
                    application.getImageLoader().clearCache();
                    break;
                case R.id.menu_item_force_crash:
                    forceCrash();
                    break;
                case R.id.menu_item_force_dark_or_light_mode:
                    forceDarkOrLightMode();
                    updateDarkLightModeMenuItemText();
                    break;

                case R.id.menu_item_force_lot_notifications:
                    QueueApplication queueApplication = getQueueApplication();
                    queueApplication.getLotsManager().triggerDebugLotReminderNotifications();
                    break;

                case R.id.menu_item_jwt_refresh:
                    QueueApplication coreApplication = QueueApplication.Companion.from(getActivity());
                    // Wraps the legacy token refresh for the current user in a CallbackOp and
                    // starts it; no result is read here.
                    CallbackOp callbackOp = new CallbackOp(() -> {
                        coreApplication.getUserRepository().refreshJwtLegacy(coreApplication.getUser());
                    });
                    callbackOp.start();
                    break;

                case R.id.menu_item_migrations:
                    performMigrations();
                    break;

                case R.id.menu_item_navigation_feedback:
                    Feedback.sendFeedbackEmail(getActivity());
                    break;

                case R.id.menu_item_navigation_settings:
                    startSettingsActivity();
                    break;

                case R.id.menu_item_reclaim_resources:
                    forceReclaim();
                    break;

                case R.id.menu_item_reset_dot_notification:
                    resetDotNotification();
                    break;

                default:
                    // Ids not matched above must be in mViewControllerIdMap, otherwise
                    // getViewControllerById throws IllegalStateException.
                    showViewControllerById(item.getItemId(), null);
                    break;
            }

            return true;
        }
    };
    private BroadcastReceiver mChangeControllerBroadcastReceiver = new BroadcastReceiver() {

        @Override public void onReceive(Context context, Intent intent) {
            // A missing extra reads as -1, and any id of -1 or below is ignored without touching
            // the drawer or the screen.
            int controllerId = intent.getIntExtra(VIEWCONTROLLER_ID_KEY, -1);

            if (controllerId > -1) {
                // Closing first without animation means the later animated close in
                // showViewController finds the drawer already shut.
                if (intent.getBooleanExtra(EXTRA_CLOSE_DRAWER_IMMEDIATELY, false)) {
                    closeDrawer(false);
                }

                showViewControllerById(controllerId, null);
            }
        }
    };
    /**
     * Refreshes the drawer header once user details arrive, so a first name fetched after startup
     * replaces the generic greeting.
     */
    private BroadcastReceiver mUserDetailsFetchedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            setupGreeting();
        }
    };
    private DrawerLayout.DrawerListener mDrawerListener = new DrawerLayout.DrawerListener() {

        @Override public void onDrawerClosed(@NonNull View drawerView) { }

        // Hides the soft keyboard and rereads the dot preference, so the badge reflects any change
        // made while the drawer was closed.
        @Override public void onDrawerOpened(@NonNull View drawerView) {
            Ui.hideKeyboard(drawerView);
            checkHasSeenDotNotification();
        }

        @Override public void onDrawerSlide(@NonNull View drawerView, float slideOffset) { }

        @Override public void onDrawerStateChanged(int newState) { }
    };
    /**
     * Handed to every child that implements ShowsModals, so children open and close modals through
     * the slot and container owned here.
     */
    private ModalViewBehavior mModalViewBehavior = new ModalViewBehavior() {

        @Override public void dismiss() {
            ModalViewDefaults.dismiss(this);
        }

        @Override public void display(QueueViewController controller) {
            ModalViewDefaults.display(this, controller);
        }

        @Override public float getHeight() {
            // Reports the full height of this controller's view, not the height of the modal
            // container.
            return getView().getHeight();
        }

        @Override public ViewGroup getModalContainer() {
            return mModalContentContainer;
        }

        @Override public QueueViewController getModalViewController() {
            return mModalViewController;
        }

        @Override public void setModalViewController(QueueViewController controller) {
            mModalViewController = controller;
        }
    };

    public static String getFeatureAnnouncementPreferencesKey() {
        return "PREFS_HAS_SHOWN_FEATURES:496";
    }

    /**
     * Only one child view lives in the content container at a time, so the previous screen's views
     * are removed before the new one attaches.
     */
    private void addViewControllerToContainer(QueueViewController viewController) {

        // 1. Clear any previous views..
        mContentContainer.removeAllViews();

        // 2. Add new view
        viewController.addTo(mContentContainer);
    }

    private void checkHasSeenDotNotification() {
        // A missing stored value reads as false, which shows the dot.
        Boolean hasSeenDot = readHasSeenDotPreference();
        updateDotNotificationVisibility(hasSeenDot);
    }

    private void closeDrawer(boolean animate) {
        // Does nothing if the drawer view has not been bound.
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawer(Gravity.START, animate);
        }
    }

    /**
     * Instantiates the mapped class through the hosting QueueBaseActivity and stamps it with the
     * menu id, which showViewController later reads back. Modal-capable children also get the
     * shared modal behavior.
     */
    private QueueViewController createViewController(int menuItemId, Bundle arguments) {
        Class<? extends QueueViewController> viewControllerClass =
                mViewControllerIdMap.get(menuItemId);
        QueueViewController viewController =
                ((QueueBaseActivity)getActivity()).createViewController(viewControllerClass, arguments);
        viewController.setId(menuItemId);

        if (viewController instanceof ShowsModals) {
            ShowsModals showsModals = (ShowsModals)viewController;
            showsModals.setModalViewBehavior(mModalViewBehavior);
        }

        return viewController;
    }

    private void forceCrash() {
        throw new IllegalStateException("DEBUG");
    }

    /**
     * Sets the app-wide default night mode to the opposite of the mode the context currently uses.
     */
    private void forceDarkOrLightMode() {
        AppCompatDelegate.setDefaultNightMode(
                ExtensionsKt.currentlyUsingNightMode(getContext()) ? AppCompatDelegate.MODE_NIGHT_NO
                        : AppCompatDelegate.MODE_NIGHT_YES);
    }

    /**
     * Only arms the flag and shows a hint; onActivityPaused schedules the actual kill and
     * onActivityResumed disarms it.
     */
    private void forceReclaim() {
        mForceReclaimOnPause = true;
        closeDrawer(true);
        Snackbar.make(getView(), "Minimize app and wait 5 seconds for it to be reclaimed",
                Snackbar.LENGTH_LONG).show();
    }


    /**
     * Returns the cached controller for the id, or creates and caches one. The cast is unchecked,
     * so the caller's expected type must match the mapped class, or a ClassCastException surfaces
     * at the call site. Example: the your-oreilly id maps to YourOReillyViewController, so
     * onBackPressed can assign the result to that type.
     */
    private <T extends QueueViewController> T getViewControllerById(int menuItemId, Bundle arguments) {

        if (mViewControllerCache.containsKey(menuItemId)) {
            return (T)mViewControllerCache.get(menuItemId);
        }

        // Checked after the cache, so an unmapped id fails here before any controller is created.
        if (!mViewControllerIdMap.containsKey(menuItemId)) {
            throw new IllegalStateException(UNKNOWN_CONTROLLER_ID_ERROR_MESSAGE);
        }

        QueueViewController viewController = createViewController(menuItemId, arguments);
        mViewControllerCache.put(menuItemId, viewController);
        return (T)viewController;
    }

    private boolean isCurrentlyShowingViewController(int menuItemId) {
        return mLastShownViewControllerResourceId == menuItemId;
    }

    private boolean isCurrentlyShowingYourOreillyViewController() {
        return isCurrentlyShowingViewController(R.id.menu_item_navigation_your_oreilly);
    }

    private void performMigrations() {
        Intent intent = new Intent(getActivity(), UnifiedAuthMigrationsActivity.class);
        getActivity().startActivity(intent);
    }

    /**
     * Read per current user, so each signed-in user has a separate badge state.
     */
    private Boolean readHasSeenDotPreference() {
        return SharedPreferencesManager
                .getBooleanForCurrentUser("PREFS_HAS_SEEN_NOTIFICATION_DOT",
                        false);
    }

    /**
     * Debug action that stores false for the current user and shows both badges again at once.
     */
    private void resetDotNotification() {
        SharedPreferencesManager
                .putBooleanForCurrentUser("PREFS_HAS_SEEN_NOTIFICATION_DOT",
                        false).commit();
        updateDotNotificationVisibility(false);
    }

    /**
     * Runs on every pause and returns at once unless the debug reclaim flag was armed since the
     * last resume.
     */
    private void scheduleReclaimIfEnabled() {
        if (!mForceReclaimOnPause) {
            return;
        }

        ActivityManager manager = (ActivityManager) getActivity()
                .getSystemService(Context.ACTIVITY_SERVICE);

        // Waits five seconds on a plain thread, matching the Snackbar hint, then asks the system
        // to kill this app package's background processes. An interrupt is only logged and the
        // kill still follows.
        new Thread(() -> {
            try {
                Thread.sleep(5000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

            manager.killBackgroundProcesses("com.quadalor.queue");
        }).start();
    }

    /**
     * Header view 0 holds the greeting. A first name that passes Strings.validate fills the
     * placeholder string, otherwise the plain greeting string is used.
     */
    private void setupGreeting() {
        NavigationView navigationView = mNavigationView;
        mGreetingsTextView = navigationView.getHeaderView(0).findViewById(R.id.textview_navigation_drawer_header);

        if (Strings.validate(getUser().getFirstName())) {
            String greetingFormat = getActivity()
                    .getString(R.string.navigation_drawer_greeting_placeholder,
                            getUser().getFirstName());
            mGreetingsTextView.setText(greetingFormat);
        } else {
            mGreetingsTextView.setText(getActivity().getString(R.string.greeting));
        }
    }

    /**
     * The toggle is both a drawer listener and the toolbar's hamburger icon; syncState makes the
     * icon match the drawer's current open or closed state.
     */
    private void setupNavigationDrawer() {
        ActionBarDrawerToggle actionBarDrawerToggle =
                new ActionBarDrawerToggle(getActivity(), mDrawerLayout, mToolbar,
                        R.string.navigation_drawer_open,
                        R.string.navigation_drawer_close);

        mDrawerLayout.addDrawerListener(actionBarDrawerToggle);
        mDrawerLayout.addDrawerListener(mDrawerListener);
        actionBarDrawerToggle.syncState();
    }

    private void setupNavigationView() {
        mNavigationView.setNavigationItemSelectedListener(mOnNavigationItemSelectedListener);
    }

    /**
     * Lazily builds the features controller, whose finish callback dismisses the modal and clears
     * the field so a later call builds a fresh one. After displaying it, every known feature
     * identifier is merged into the current user's set of shown features.
     */
    private void showFeaturesIntro() {
        if (mFeaturesViewController == null) {
            try {
                mFeaturesViewController =
                        new QueueViewController.Factory(getActivity()).create(FeaturesViewController.class, null);
                mFeaturesViewController
                        .setFeaturesViewControllerListener(() -> {
                            dismissModalViewController();
                            mFeaturesViewController = null;
                        });
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        // Reflection errors during creation are only logged and leave the field null; then nothing
        // is shown or recorded.
        if (mFeaturesViewController != null) {
            displayModalViewController(mFeaturesViewController);

            // Mark as previously shown
            SharedPreferences sharedPreferences =
                SharedPreferencesManager.getSharedPreferencesForCurrentUser();
            String shownFeaturesKey = sharedPreferences.getString(
                    "preferences_shown_features_key", null);

            // The set is stored as one joined string; when parsing yields null, an empty set is
            // used instead.
            Set<String> shownFeatures = Strings.toStringSet(shownFeaturesKey);

            if (shownFeatures == null) {
                shownFeatures = new HashSet<>();
            }

            for (Feature feature : Feature.getFeatures()) {
                shownFeatures.add(feature.getIdentifier());
            }

            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("preferences_shown_features_key",
                Strings.join(shownFeatures)).apply();
        }
    }

    private void showFeaturesIntroIfNotPreviouslyShown() {
        QueueApplication application = QueueApplication.Companion.from(getActivity());
    }

    /**
     * Records the id first, then updates the menu check state and toolbar, closes the drawer with
     * animation and finally swaps the view in.
     */
    private void showViewController(QueueViewController viewController) {
        int menuItemId = viewController.getId();
        // Read by the back-press logic and by getLastShownViewControllerResourceId.
        mLastShownViewControllerResourceId = menuItemId;
        updateCheckedMenuItemState(menuItemId);
        updateToolbar(menuItemId);
        closeDrawer(true);
        addViewControllerToContainer(viewController);
    }

    private void showYourOreillyViewController(Bundle arguments) {
        showViewControllerById(R.id.menu_item_navigation_your_oreilly, arguments);
    }

    private void startSettingsActivity() {
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        getActivity().startActivity(intent);
        closeDrawer(true);
    }

    /**
     * Resolves the id against the drawer menu and delegates to the MenuItem overload.
     */
    private void updateCheckedMenuItemState(int menuItemId) {
        NavigationView navigationView = mNavigationView;
        Menu menu = navigationView.getMenu();
        MenuItem menuItem = menu.findItem(menuItemId);
        updateCheckedMenuItemState(menuItem);
    }

    /**
     * The identity check skips work when the same item is shown again; otherwise the previous item
     * is unchecked so only one stays checked.
     */
    private void updateCheckedMenuItemState(MenuItem menuItem) {
        if (menuItem == mLastCheckedMenuItem) {
            return;
        }

        if (mLastCheckedMenuItem != null) {
            mLastCheckedMenuItem.setChecked(false);
        }

        menuItem.setChecked(true);
        mLastCheckedMenuItem = menuItem;
    }

    /**
     * The title names the mode the toggle leads to: with night mode on, Light goes into the format
     * string, otherwise Dark.
     */
    private void updateDarkLightModeMenuItemText() {
        MenuItem menuItem = mNavigationView.getMenu()
                .findItem(R.id.menu_item_force_dark_or_light_mode);
        String formatString = getContext().getResources()
                .getString(R.string.debug_force_dark_or_light_mode);

        boolean nightModeEnabled = ExtensionsKt.currentlyUsingNightMode(getContext());
        String valueString = nightModeEnabled ? "Light" : "Dark";
        String text = String.format(Locale.US, formatString, valueString);

        menuItem.setTitle(text);
    }

    /**
     * The value is unboxed, so it must not be null. Seen hides the hamburger dot and clears the
     * settings item's action view; unseen shows the dot and inflates the notification layout as
     * that action view.
     */
    private void updateDotNotificationVisibility(Boolean hasSeenDot) {
        int hamburgerVisibility = hasSeenDot.booleanValue() ? View.GONE : View.VISIBLE;
        mHamburgerDot.setVisibility(hamburgerVisibility);
        NavigationView navView = mNavigationView;
        navView.getMenu();
        MenuItem menuItem = navView.getMenu().findItem(R.id.menu_item_navigation_settings);

        if (menuItem != null) {
            if (hasSeenDot) {
                menuItem.setActionView(null);
            } else {
                menuItem.setActionView(R.layout.layout_settings_notification);
            }
        }
    }

    /**
     * Other screens only hide the logo and keep whatever toolbar title and search tint they
     * already had.
     */
    private void updateToolbar(int menuItemId) {
        boolean screenIsDiscover = menuItemId == DISCOVER_VIEW_CONTROLLER_ID;
        int visibility = screenIsDiscover ? View.VISIBLE : View.GONE;
        mDiscoverScreenLogo.setVisibility(visibility);

        if (screenIsDiscover) {
            mToolbar.setTitle("");

            MenuItem searchItem = mToolbar.getMenu().findItem(R.id.action_search);
            Ui.updateMenuItemTint(getActivity(), searchItem, R.color.colorOnSurface);
        }
    }

    private boolean validateFeatureIdsShown(Set<String> shownFeatures,
            String featureIdentifier) {
        return shownFeatures == null || !shownFeatures.contains(featureIdentifier);
    }

    /**
     * Inflates with no parent, so no container layout params are applied at inflation.
     */
    @Override public View createUi(Context context) {
        return LayoutInflater.from(context)
                .inflate(R.layout.viewcontroller_content_navigation, null);
    }

    /**
     * The id map must be filled before the first show call, which needs the your-oreilly mapping
     * at once. savedInstanceState is passed on as that screen's arguments.
     */
    @Override public void uiCreated(Bundle savedInstanceState) {
        super.uiCreated(savedInstanceState);
        mViewControllerIdMap.put(R.id.menu_item_navigation_discover, DiscoverViewController.class);
        mViewControllerIdMap.put(R.id.menu_item_navigation_your_oreilly, YourOReillyViewController.class);
        mViewControllerIdMap.put(R.id.menu_item_navigation_settings, null);
        setupNavigationDrawer();
        setupNavigationView();

        showYourOreillyViewController(savedInstanceState);

        LocalBroadcastManager broadcastManager =
                LocalBroadcastManager.getInstance(getActivity());
        // Registered here and removed in onActivityPaused only when the activity finishes or
        // changes configuration.
        broadcastManager.registerReceiver(mChangeControllerBroadcastReceiver,
                new IntentFilter(BROADCAST_CHANGE_VIEWCONTROLLER));
        broadcastManager.registerReceiver(mUserDetailsFetchedReceiver,
                new IntentFilter("user_details_fetched"));

        showFeaturesIntroIfNotPreviouslyShown();

        // Hide debug menu
        MenuItem menuItem =
                mNavigationView.getMenu().findItem(R.id.menu_item_debug_sub_menu);
        // The debug submenu is hidden every time the UI is created, which keeps its click actions
        // out of the visible menu.
        menuItem.setVisible(false);

        checkHasSeenDotNotification();
    }

    @Override public void onActivityPaused(Activity activity) {
        super.onActivityPaused(activity);
        // Receivers are kept through ordinary pauses and removed only when the activity is
        // finishing or being recreated for a configuration change.
        if (activity.isFinishing() || activity.isChangingConfigurations()) {
            LocalBroadcastManager broadcastManager =
                LocalBroadcastManager.getInstance(getActivity());
            broadcastManager.unregisterReceiver(mChangeControllerBroadcastReceiver);
            broadcastManager.unregisterReceiver(mUserDetailsFetchedReceiver);
        }

        scheduleReclaimIfEnabled();
    }

    @Override public void onActivityResumed(Activity activity) {
        super.onActivityResumed(activity);
        // Refreshes the greeting and disarms the reclaim flag for later pauses; a reclaim thread
        // that has already started still runs.
        setupGreeting();
        mForceReclaimOnPause = false;
    }

    /**
     * Returns true when the press was consumed. Example: with no modal and Discover showing, the
     * first press switches to YourOReilly, and the next press is delegated to that controller.
     */
    @Override public boolean onBackPressed() {

        // 1. If modal is showing, dismiss it and stop
        if (isModalViewVisible()) {
            dismissModalViewController();
            return true;
        }

        // 2. If we are currently showing the home view controller, let it handle the back press..
        if (isCurrentlyShowingYourOreillyViewController()) {

            YourOReillyViewController yourOReillyViewController =
                    getViewControllerById(R.id.menu_item_navigation_your_oreilly, null);
            // That controller's return value decides whether the host treats the press as handled.
            return yourOReillyViewController.onBackPressed();

        }

        // 3. Else, we switch to the home view controller
        showYourOreillyViewController(null);
        return true;
    }

    /**
     * Slides the current modal down by this view's height, then removes it. The container is
     * hidden only if no other modal took the slot during the animation, so a modal displayed
     * mid-dismissal stays visible.
     */
    public void dismissModalViewController() {
        if (mModalViewController == null) {
            return;
        }

        final QueueViewController controller = mModalViewController;
        controller.getView().animate().setInterpolator(mAccelerateDecelerateInterpolator)
            .translationY(getView().getHeight())
            .withEndAction(() -> {
                controller.remove();
                if (mModalViewController == controller) {
                    mModalViewController = null;
                    mModalContentContainer.setVisibility(View.GONE);
                }
            });
    }

    /**
     * Takes the slot without removing any previous modal, places the new view one full view height
     * below and animates it up to its resting position.
     */
    public void displayModalViewController(@NonNull QueueViewController modalViewController) {
        mModalViewController = modalViewController;
        modalViewController.addTo(mModalContentContainer);
        mModalContentContainer.setVisibility(View.VISIBLE);
        modalViewController.getView().setTranslationY(getView().getHeight());
        modalViewController.getView().animate().setInterpolator(mAccelerateDecelerateInterpolator)
                .translationY(0);
    }

    public int getLastShownViewControllerResourceId() {
        return mLastShownViewControllerResourceId;
    }

    /**
     * Decided by the container's visibility rather than the slot, so this stays true while a
     * dismissal animation runs.
     */
    public boolean isModalViewVisible() {
        return mModalContentContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Rereads the badge preference each time this UI appears.
     */
    @Override public void onUiAppear() {
        super.onUiAppear();
        checkHasSeenDotNotification();
    }

    /**
     * Used by menu clicks and the change broadcast; throws IllegalStateException for ids with no
     * mapping.
     */
    public void showViewControllerById(int menuItemId, Bundle arguments) {
        QueueViewController viewController = getViewControllerById(menuItemId, arguments);
        showViewController(viewController);
    }
}
