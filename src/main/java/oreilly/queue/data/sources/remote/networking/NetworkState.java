/*
 * Wraps the platform ConnectivityManager to answer connectivity questions and routes request
 * failures to analytics and the app-wide error broadcast. hasConnection checks the active network
 * first, then falls back to probing a fixed list of network types, and isOnWifi builds on that
 * result. The permission check uses the application's current activity rather than the stored
 * context.
 */
package oreilly.queue.data.sources.remote.networking;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import java.net.SocketTimeoutException;

import oreilly.queue.QueueApplication;
import oreilly.queue.analytics.AnalyticsEvent;

import retrofit2.Call;

public class NetworkState {
    /**
     * The fallback probe order for hasConnection. The loop stops at the first type that reports
     * connected.
     */
    private static final int[] NETWORK_TYPES = {
            ConnectivityManager.TYPE_MOBILE,
            ConnectivityManager.TYPE_WIFI,
            ConnectivityManager.TYPE_MOBILE_DUN,
            ConnectivityManager.TYPE_BLUETOOTH,
            ConnectivityManager.TYPE_ETHERNET
    };

    private Context mContext;
    private ConnectivityManager mConnectivityManager;

    public NetworkState(Context context) {
        mContext = context;
        mConnectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * A timeout is recorded as an analytics event with the request URL before being broadcast.
     * Every other error is only broadcast.
     */
    public void handleRequestFailure(Call<?> call, Throwable t) {
        if (t instanceof SocketTimeoutException) {
            new AnalyticsEvent.Builder()
                    .addEventName("Request Timeout")
                    .addAttribute("extra_request_url", call.request().url().toString())
                    .build()
                    .recordEvent(mContext);
        }
        QueueApplication.Companion.from(mContext).broadcastError(t);
    }

    public boolean hasConnection() {
        NetworkInfo activeNetwork = mConnectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            return true;
        }

        // Reached when there is no active network or it is not connected. Each listed type is
        // queried in turn, and a null NetworkInfo counts as not connected.
        boolean connected = false;
        for (int networkType : NETWORK_TYPES) {
            NetworkInfo network = mConnectivityManager.getNetworkInfo(networkType);
            connected = network != null && network.isConnected();
            if (connected) {
                break;
            }
        }
        return connected;
    }

    public boolean hasPermissionForNetworkState() {
        Activity activity = QueueApplication.Companion.from(mContext).getCurrentActivity();
        // With no current activity, the method reports that permission is missing even if it has
        // been granted.
        if (activity == null) {
            return false;
        }

        return ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_NETWORK_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean isOnWifi() {
        if (!hasConnection()) {
            return false;
        }

        // The active network is read again after hasConnection. If the connection was found only
        // by the fallback scan, this can be null or a non-Wi-Fi type, and the result is false.
        NetworkInfo info = mConnectivityManager.getActiveNetworkInfo();
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }
}
