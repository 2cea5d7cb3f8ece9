/*
 * launchCustomTabOrBrowserActivity is static and needs no binding. The instance side holds a
 * Custom Tabs client for one activity: bind it when the screen appears and unbind it when the
 * screen goes. The connection object is given this helper as its callback, so onServiceConnected
 * and onServiceDisconnected store or clear mClient.
 */
package oreilly.queue.utils.customtabs;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsIntent;

import oreilly.queue.data.entities.utils.Strings;

/**
 * Opens web pages in a Custom Tab, or in the browser where no Custom Tabs service is installed,
 * and keeps the service bound (and warmed up) while a screen that opens such pages is shown.
 */
public class CustomTabActivityHelper implements ServiceConnectionCallback {
    /**
     * Set only while the service is connected; a non-null value makes bindCustomTabsService return
     * early.
     */
    private CustomTabsClient mClient;
    private ServiceConnection mConnection;

    /**
     * Opens the URL; a JWT, when given, is sent as the page request's bearer Authorization header.
     */
    public static void launchCustomTabOrBrowserActivity(Context context, String url, String jwt) {
        if (context == null || !Strings.validate(url)) {
            return;
        }
        Uri uri = Uri.parse(url);
        Intent intent = new CustomTabsIntent.Builder().build().intent;
        // With no Custom Tabs provider the package stays unset, so the intent resolves to any app
        // that handles the URL's view action.
        String packageName = CustomTabsClient.getPackageName(context, null);
        if (packageName != null) {
            intent.setPackage(packageName);
        }
        intent.setData(uri);
        // The JWT is sent as an extra header on the page request through Browser.EXTRA_HEADERS;
        // without a valid JWT no header is added.
        if (Strings.validate(jwt)) {
            Bundle headers = new Bundle();
            headers.putString("Authorization", "Bearer " + jwt);
            intent.putExtra(Browser.EXTRA_HEADERS, headers);
        }
        // Starting an activity from a context that is not an activity requires NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void bindCustomTabsService(Activity activity) {
        if (mClient != null) {
            return;
        }
        String packageName = CustomTabsClient.getPackageName(activity, null);
        // No provider installed: nothing is bound and mConnection stays null, so a later unbind
        // does nothing.
        if (packageName == null) {
            return;
        }
        mConnection = new ServiceConnection(this);
        CustomTabsClient.bindCustomTabsService(activity, packageName, mConnection);
    }

    public void unbindCustomTabsService(Activity activity) {
        if (mConnection == null) {
            return;
        }
        activity.unbindService(mConnection);
        // Both fields are cleared so the next bind starts a fresh connection.
        mClient = null;
        mConnection = null;
    }

    @Override
    public void onServiceConnected(CustomTabsClient customTabsClient) {
        mClient = customTabsClient;
        // warmup asks the browser to initialise ahead of time so the first tab opens faster; 0
        // passes no flags.
        mClient.warmup(0L);
    }

    @Override
    public void onServiceDisconnected() {
        mClient = null;
    }
}
