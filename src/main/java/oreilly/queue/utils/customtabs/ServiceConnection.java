/*
 * Adapts the Custom Tabs service connection to a ServiceConnectionCallback, forwarding connect
 * events with the client and forwarding disconnect events. The callback is held only weakly, so
 * this connection does not keep it alive; once it has been collected, both events are dropped
 * without notice.
 */
package oreilly.queue.utils.customtabs;

import android.content.ComponentName;

import androidx.browser.customtabs.CustomTabsClient;
import androidx.browser.customtabs.CustomTabsServiceConnection;

import java.lang.ref.WeakReference;

public class ServiceConnection extends CustomTabsServiceConnection {

  private WeakReference<ServiceConnectionCallback> mConnectionCallback;

  public ServiceConnection(ServiceConnectionCallback connectionCallback) {
    mConnectionCallback = new WeakReference<>(connectionCallback);
  }

  @Override
  public void onCustomTabsServiceConnected(ComponentName componentName,
      CustomTabsClient customTabsClient) {
    ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
    // A null here means the callback has already been garbage collected.
    if (connectionCallback != null) {
      connectionCallback.onServiceConnected(customTabsClient);
    }
  }

  @Override
  public void onServiceDisconnected(ComponentName componentName) {
    ServiceConnectionCallback connectionCallback = mConnectionCallback.get();
    if (connectionCallback != null) {
      connectionCallback.onServiceDisconnected();
    }
  }
}
