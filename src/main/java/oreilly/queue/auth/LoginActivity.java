/*
 * Hosts the login screen: onCreate places a UnifiedAuthFragment under the tag
 * "UnifiedAuthViewController" and registers a callback that logs whether the CYFMonitor SDK
 * started. onResume sets orientation by device type and, when the application already holds a
 * valid user, starts the launcher and finishes. A CustomTabActivityHelper made in onCreate is
 * bound to the Custom Tabs service in onStart and unbound in onStop, so the binding lasts only
 * while the activity is visible. The remaining lifecycle callbacks only add debug logs.
 */
package oreilly.queue.auth;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.akamai.botman.CYFMonitor;

import oreilly.queue.QueueApplication;
import oreilly.queue.QueueBaseActivity;
import oreilly.queue.QueueViewController;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.utils.Activities;
import oreilly.queue.utils.customtabs.CustomTabActivityHelper;

/**
 * shows the view controller for adding a user to this application.
 * This is just a wrapper activity for the reusable fragment
 */
public class LoginActivity extends QueueBaseActivity {

    private QueueViewController.Factory mFactory;
    private CustomTabActivityHelper mCustomTabActivityHelper;

    @Override
    public void finish() {
        super.finish();

        AppLogger.d("2506", "LoginActivity finish");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppLogger.d("2506", "LoginActivity onCreate");
        // Must exist before onStart binds it; onCreate always runs before onStart in the Activity
        // lifecycle.
        mCustomTabActivityHelper = new CustomTabActivityHelper();
        setFragment(UnifiedAuthFragment.Companion.newInstance(), "UnifiedAuthViewController");

        // Akamai Monitor start CallBack
        CYFMonitor.setSDKInitCallBack(new CYFMonitor.CYFSDKInitCallback() {

            @Override
            public void onSDKInitSuccess() {
                // Code to be executed on successful initialization
                AppLogger.d("TACT-4781", "AKAMAI monitor is successfully initialized");
            }

            @Override
            public void onSDKInitFailure(String errorMessage) {
                // Code to be executed on failed initialization
                AppLogger.d("TACT-4781", "AKAMAI monitor initialization failure: " + errorMessage);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppLogger.d("2506", "LoginActivity onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        AppLogger.d("2506", "LoginActivity onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        final QueueApplication application = QueueApplication.Companion.from(this);
        AppLogger.d("2506", "LoginActivity onResume: valid user? " + application.hasValidUser());
        // Tablets allow any rotation the user picks, while phones stay in portrait.
        if (application.isTablet()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // A user already signed in skips login and goes to the launcher, finishing this activity.
        if (application.hasValidUser()) {
            Activities.startLauncherIntentBasedOnDeviceType(this);
            this.finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mCustomTabActivityHelper.bindCustomTabsService(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        mCustomTabActivityHelper.unbindCustomTabsService(this);
    }
}
