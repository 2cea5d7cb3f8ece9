/*
 * Base activity that hosts either a view controller or a tagged fragment inside a shared base
 * layout, and gives the controller first claim on key and back events. While resumed, it keeps two
 * kinds of receiver registered: the local broadcast receivers added through addActiveReceiver and
 * the view model's connectivity receiver. It forwards pause, resume and instance-state events to
 * registered ActiveStateCallback objects. The view model's LiveData drives the audiobook player
 * fragment and a repeating offline toast, and neither appears in a blacklisted activity.
 */
package oreilly.queue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.OnBackPressedDispatcher;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.akamai.botman.CYFMonitor;

import dagger.hilt.android.AndroidEntryPoint;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import kotlinx.coroutines.Dispatchers;

import oreilly.queue.audiobooks.AudiobookFragment;
import oreilly.queue.auth.LoginActivity;
import oreilly.queue.auth.SsoLoginActivity;
import oreilly.queue.auth.UnifiedAuthActivity;
import oreilly.queue.data.entities.chaptercollection.Audiobook;
import oreilly.queue.data.entities.content.AudioClip;
import oreilly.queue.data.sources.remote.auth.presentation.viewmodel.AuthorizationJwtViewModel;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.lots.LotBrowserActivity;
import oreilly.queue.totri.TotriActivity;
import oreilly.queue.utils.Activities;
import oreilly.queue.utils.ExtensionsKt;
import oreilly.queue.video.kotlin.ui.VideoActivityV2;

@AndroidEntryPoint
public class QueueBaseActivity extends Hilt_QueueBaseActivity {

    AuthorizationJwtViewModel authorizationJwtViewModel;

    /**
     * Receives the hosting activity's pause/resume and instance state events.
     */
    public interface ActiveStateCallback {
        void onActivityPaused(Activity activity);
        void onActivityResumed(Activity activity);
        void onSaveInstanceState(Bundle outState);
        void onRestoreInstanceState(Bundle outState);
    }

    /**
     * Milliseconds during which the countdown in showOfflineToast keeps re-showing the offline
     * toast.
     */
    private static final int TOAST_DURATION = 5000;
    /**
     * Activities that get neither the audiobook player nor the offline toast. Matching uses the
     * exact runtime class, so a subclass of a listed activity is not blacklisted.
     */
    public static final List<Class> AUDIO_PLAYER_ACTIVITY_BLACKLIST = Arrays.asList(
            TotriActivity.class,
            VideoActivityV2.class,
            LotBrowserActivity.class,
            LoginActivity.class,
            UnifiedAuthActivity.class,
            SsoLoginActivity.class
    );
    /**
     * Replaced by a newly inflated base layout on each setFragment or setViewController call, and
     * null until one of them runs.
     */
    public View mBaseLayout;
    private QueueViewController mViewController;
    private Toast mOfflineToast;
    /**
     * Read by isPaused, and through it by QueueViewController.isInForeground.
     */
    private boolean mIsPaused;
    /**
     * Registered with LocalBroadcastManager on every resume and unregistered on every pause.
     */
    private List<IntentFilterReceiverBinding> mActiveReceivers = new ArrayList<>();
    /**
     * Also serves as the lock for adding callbacks and for the snapshots the dispatch methods
     * take.
     */
    private List<ActiveStateCallback> mActiveStateCallbacks = new ArrayList<>();
    private QueueBaseActivityViewModel mMainActivityViewModel;
    final Observer<Boolean> mOfflineToastObserver = bool -> showOfflineToast(bool);

    /**
     * Iterates a copy taken under the lock, so a callback that registers another during dispatch
     * causes no ConcurrentModificationException, and the new callback only gets later events. The
     * other three dispatch methods follow the same pattern.
     */
    private void dispatchPause() {
        List<ActiveStateCallback> callbacks;
        synchronized (mActiveStateCallbacks) {
            callbacks = new ArrayList<>(mActiveStateCallbacks);
        }

        for (ActiveStateCallback callback : callbacks) {
            callback.onActivityPaused(QueueBaseActivity.this);
        }
    }

    private void dispatchRestoreInstanceState(Bundle outState) {
        List<ActiveStateCallback> callbacks;
        synchronized (mActiveStateCallbacks) {
            callbacks = new ArrayList<>(mActiveStateCallbacks);
        }

        for (ActiveStateCallback callback : callbacks) {
            callback.onRestoreInstanceState(outState);
        }
    }

    private void dispatchResume() {
        List<ActiveStateCallback> callbacks;
        synchronized (mActiveStateCallbacks) {
            callbacks = new ArrayList<>(mActiveStateCallbacks);
        }

        for (ActiveStateCallback callback : callbacks) {
            callback.onActivityResumed(QueueBaseActivity.this);
        }
    }

    private void dispatchSaveInstanceState(Bundle outState) {
        List<ActiveStateCallback> callbacks;
        synchronized (mActiveStateCallbacks) {
            callbacks = new ArrayList<>(mActiveStateCallbacks);
        }

        for (ActiveStateCallback callback : callbacks) {
            callback.onSaveInstanceState(outState);
        }
    }

    /**
     * Returns true when the audiobook player consumed the back press: an open table of contents is
     * closed first, otherwise a visible full-size player collapses to the mini player. Returns
     * false in a blacklisted activity, when there is no player fragment, or when the player is
     * hidden or already mini.
     */
    private boolean handleAudiobookFragmentBackPressed() {
        if (isActivityBlacklisted()) {
            return false;
        }
        AudiobookFragment fragment = getAudiobookFragment();
        if (fragment != null) {
            if(fragment.isTocShowing()) {
                fragment.hideToc();
                return true;
            } else if (fragment.isVisible() && !fragment.isInMiniPlayer()) {
                fragment.updateFragmentContainer(AudioPlayerState.MINI.INSTANCE);
                return true;
            }
        }
        return false;
    }

    private boolean isActivityBlacklisted() {
        return AUDIO_PLAYER_ACTIVITY_BLACKLIST.contains(this.getClass());
    }

    private void showOfflineToast(boolean isOffline) {
        AppLogger.d("3386", "Current class: " + this.getClass());
        // An online value does nothing here, so any toast already shown runs out its countdown.
        if (isOffline && !isActivityBlacklisted()) {
            View layout = getLayoutInflater()
                    .inflate(
                            com.quadalor.queue.R.layout.offline_toast_layout,
                            findViewById(com.quadalor.queue.R.id.toast_layout_root)
                    );

            mOfflineToast = new Toast(this);
            mOfflineToast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.BOTTOM, 0, 50);
            mOfflineToast.setMargin(50, 0);
            mOfflineToast.setView(layout);

            // When a fragment fills the content container, the toast's bottom offset rises from 50
            // to 170.
            if (getSupportFragmentManager().findFragmentById(com.quadalor.queue.R.id.relativelayout_content_container) != null) {
                mOfflineToast.setGravity(Gravity.FILL_HORIZONTAL|Gravity.BOTTOM, 0, 170);
            }

            // A single toast disappears after its own duration, so this countdown re-shows it
            // every 1000 ms for TOAST_DURATION and cancels it when the countdown finishes.
            CountDownTimer toastCountDown = new CountDownTimer(TOAST_DURATION, 1000) {
                @Override
                public void onTick(long l) {
                    mOfflineToast.show();
                }

                @Override
                public void onFinish() {
                    mOfflineToast.cancel();
                }
            };

            mOfflineToast.show();
            toastCountDown.start();
        }
    }

    /**
     * Bindings only take effect at the next onResume, so a receiver added while the activity is
     * already resumed stays inactive until it pauses and resumes. The same receiver added twice is
     * stored twice.
     */
    public void addActiveReceiver(IntentFilter filter, BroadcastReceiver receiver) {
        mActiveReceivers.add(new IntentFilterReceiverBinding(filter, receiver));
    }

    public void addActiveReceiver(String filterAction, BroadcastReceiver receiver) {
        addActiveReceiver(new IntentFilter(filterAction), receiver);
    }

    public void addActiveStateCallback(ActiveStateCallback callback) {
        synchronized (mActiveStateCallbacks) {
            mActiveStateCallbacks.add(callback);
        }
    }

    /**
     * The factory also registers the controller as an active-state callback of this activity.
     * Returns null when the factory throws InstantiationException or IllegalAccessException, and
     * only the stack trace is printed.
     */
    public <T extends QueueViewController> T createViewController(Class<T> type, Bundle savedInstanceState) {
        T viewController = null;
        try {
            QueueViewController.Factory factory = new QueueViewController.Factory(this);
            viewController = factory.create(type, savedInstanceState);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return viewController;
    }

    /**
     * ContentNavigationActivity and its subclasses look under audiobook_player_fragment and all
     * others under audiobook_fragment. Returns null when no fragment has that id.
     */
    public AudiobookFragment getAudiobookFragment() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (this instanceof ContentNavigationActivity) {
            return (AudiobookFragment) fragmentManager.findFragmentById(com.quadalor.queue.R.id.audiobook_player_fragment);
        } else {
            return (AudiobookFragment) fragmentManager.findFragmentById(com.quadalor.queue.R.id.audiobook_fragment);
        }
    }

    public View getBaseActivityView() {
        return mBaseLayout;
    }

    /**
     * Only valid after onCreate has created the view model.
     */
    public Audiobook getPlayingAudiobook() {
        return mMainActivityViewModel.getSavedAudiobook();
    }

    public QueueApplication getQueueApplication() {
        return QueueApplication.Companion.from(this);
    }

    /**
     * Unchecked cast to whatever type the caller expects, so a mismatch throws ClassCastException
     * at the call site.
     */
    public <T extends QueueViewController> T getViewController() {
        return (T) mViewController;
    }

    public boolean isPaused() {
        return mIsPaused;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final QueueApplication queueApplication = QueueApplication.Companion.from(QueueBaseActivity.this);

        mMainActivityViewModel = new ViewModelProvider(
                this,
                new QueueViewModelFactory(
                        queueApplication,
                        Dispatchers.getIO(),
                        Dispatchers.getMain()
                )
        ).get(QueueBaseActivityViewModel.class);

        // In day mode the status bar gets the app color with dark icons, while night mode keeps
        // the theme defaults.
        if (!ExtensionsKt.currentlyUsingNightMode(this)) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(getResources().getColor(com.quadalor.queue.R.color.colorStatusBar, getTheme()));
        }

        authorizationJwtViewModel = new ViewModelProvider(this).get(AuthorizationJwtViewModel.class);

        OnBackPressedDispatcher dispatcher = getOnBackPressedDispatcher();
        // Always enabled, so it handles every back press that reaches the dispatcher. The view
        // controller gets the first chance, then the audiobook player, and the activity finishes
        // only if neither consumed it.
        dispatcher.addCallback(new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if ((getViewController() == null || !getViewController().onBackPressed()) &&
                        !handleAudiobookFragmentBackPressed()
                ) {
                    finish();
                }
            }
        });

        // A sign-off state logs the user out and starts the launcher chosen by device type.
        authorizationJwtViewModel.getUiState().observe(this, authorizationUiState -> {
            if (authorizationUiState.getShouldSignOff()) {
                QueueApplication.Companion.from(QueueBaseActivity.this).logout(false);
                Activities.startLauncherIntentBasedOnDeviceType(getQueueApplication());
            }
        });

        // The offline toast and audiobook tracking are wired here only when a valid user exists at
        // creation.
        if (queueApplication.hasValidUser()) {
            mMainActivityViewModel.getShouldShowToast().observe(QueueBaseActivity.this, mOfflineToastObserver);
            // A null audiobook emitted here removes the player through setActiveAudiobook.
            mMainActivityViewModel.getCurrentAudiobook().observe(QueueBaseActivity.this, this::setActiveAudiobook);

            if (!isActivityBlacklisted()) {
                mMainActivityViewModel.checkForAudiobook();
            }
        }

        CYFMonitor.enableBackground();
        CYFMonitor.initializeSDK(getApplication(), "https://api.oreilly.com/");
        CYFMonitor.setLogLevel(4);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The view controller sees each key first, and the framework handles it only when no
        // controller exists or the controller returns false. onKeyUp works the same way.
        boolean handled = false;
        if (getViewController() != null) {
            handled = getViewController().onKeyDown(keyCode, event);
        }
        if (!handled) {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean handled = false;
        if (getViewController() != null) {
            handled = getViewController().onKeyUp(keyCode, event);
        }
        if (!handled) {
            handled = super.onKeyUp(keyCode, event);
        }
        return handled;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Set before dispatchPause, so callbacks already read the activity as paused.
        mIsPaused = true;
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);
        for (IntentFilterReceiverBinding binding : mActiveReceivers) {
            bm.unregisterReceiver(binding.getBroadcastReceiver());
        }
        // unregisterReceiver throws for a receiver that is not registered, so a failure here is
        // logged instead of breaking the pause.
        try {
            if(mMainActivityViewModel != null) {
                unregisterReceiver(mMainActivityViewModel.getNetworkChangeReceiver());
            }
        } catch (Exception e) {
            AppLogger.i("Couldn't unregister network change receiver, " + e.getMessage());
        }
        dispatchPause();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        dispatchRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mIsPaused = false;
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(this);
        for (IntentFilterReceiverBinding binding : mActiveReceivers) {
            bm.registerReceiver(binding.getBroadcastReceiver(), binding.getIntentFilter());
        }

        // The connectivity receiver is registered with the system rather than
        // LocalBroadcastManager, and onPause unregisters it again.
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);

        if(null != mMainActivityViewModel) {
            registerReceiver(mMainActivityViewModel.getNetworkChangeReceiver(), filter);
            // Rechecks the audiobook on every resume, without the valid-user condition used in
            // onCreate.
            if (!isActivityBlacklisted()) {
                mMainActivityViewModel.checkForAudiobook();
            }
        }

        dispatchResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        dispatchSaveInstanceState(outState);
    }

    /**
     * Requires both the view model and a player fragment. It clears the saved audiobook before
     * stopping the audio service and removing the fragment.
     */
    public void removeActiveAudiobook() {
        if (mMainActivityViewModel != null && getAudiobookFragment() != null) {
            mMainActivityViewModel.removeAudiobook();
            getAudiobookFragment().stopAudioServiceAndRemoveFragment();
        }
    }

    /**
     * Used by the audiobook observer, passing no clip, playlist index -1 and the mini player
     * state.
     */
    public void setActiveAudiobook(Audiobook audiobook) {
        setActiveAudiobook(audiobook, null, -1, AudioPlayerState.MINI.INSTANCE);
    }

    /**
     * Adds the fragment to the new layout's content container under the tag, unless a fragment
     * with that tag is already registered, which avoids a duplicate. The fresh layout is set as
     * content either way. commit is asynchronous, so the layout is in place before the transaction
     * runs.
     */
    public <T extends Fragment> void setFragment(T fragment, String fragmentTag) {
        mBaseLayout = LayoutInflater.from(this).inflate(com.quadalor.queue.R.layout.layout_base_activity, null);
        LinearLayout baseView = (LinearLayout) mBaseLayout.findViewById(com.oreilly.base_ui.R.id.content);
        FragmentManager fragmentManager = getSupportFragmentManager();

        if (fragmentManager.findFragmentByTag(fragmentTag) != null) {
            setContentView(mBaseLayout);
            return;
        }

        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(com.oreilly.base_ui.R.id.content, fragment, fragmentTag);
        transaction.commit();
        setContentView(mBaseLayout);
    }

    public <T extends QueueViewController> void setViewController(Class<T> type) {
        setViewController(type, null);
    }

    /**
     * Throws NullPointerException when the factory could not create the controller.
     */
    public <T extends QueueViewController> void setViewController(Class<T> type, Bundle savedInstanceState) {
        T viewController = createViewController(type, savedInstanceState);
        if (viewController == null) {
            throw new NullPointerException("ViewController must not be null");
        }
        setViewController(viewController);
    }

    /**
     * The controller adds its view to the content container before the layout becomes the content
     * view.
     */
    public <T extends QueueViewController> void setViewController(T viewController) {
        mViewController = viewController;
        mBaseLayout = LayoutInflater.from(this).inflate(com.quadalor.queue.R.layout.layout_base_activity, null);
        LinearLayout baseView = (LinearLayout) mBaseLayout.findViewById(com.oreilly.base_ui.R.id.content);
        mViewController.addTo(baseView);
        setContentView(mBaseLayout);
    }

    /**
     * Nothing happens without a player fragment. A non-null audiobook in a non-blacklisted
     * activity is saved to the view model and then passed to the fragment; otherwise the audio
     * service is stopped and the fragment removed.
     */
    public void setActiveAudiobook(Audiobook audiobook, AudioClip audioClip, int playlistIndex, AudioPlayerState playerState) {
        AudiobookFragment fragment = getAudiobookFragment();
        if (fragment != null) {
            if (audiobook != null && !isActivityBlacklisted()) {
                mMainActivityViewModel.saveAudiobook(audiobook);
                fragment.update(audiobook, audioClip, playlistIndex, playerState);
            } else {
                fragment.stopAudioServiceAndRemoveFragment();
            }
        }
    }

    /**
     * Pairs a receiver with its filter so each onResume can register it again.
     */
    private static class IntentFilterReceiverBinding {

        private IntentFilter mIntentFilter;
        private BroadcastReceiver mBroadcastReceiver;

        public IntentFilterReceiverBinding(IntentFilter intentFilter, BroadcastReceiver broadcastReceiver) {
            mIntentFilter = intentFilter;
            mBroadcastReceiver = broadcastReceiver;
        }

        public BroadcastReceiver getBroadcastReceiver() {
            return mBroadcastReceiver;
        }

        public IntentFilter getIntentFilter() {
            return mIntentFilter;
        }
    }

}
