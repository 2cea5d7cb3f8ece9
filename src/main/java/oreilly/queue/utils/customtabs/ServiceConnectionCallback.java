package oreilly.queue.utils.customtabs;

import androidx.browser.customtabs.CustomTabsClient;

/**
 * Receives Custom Tabs service connection events from ServiceConnection.
 */
public interface ServiceConnectionCallback {

  // Called when the connection to the Custom Tabs Service is connected.
  void onServiceConnected(CustomTabsClient customTabsClient);

  // Called when the service is disconnected.
  void onServiceDisconnected();
}
