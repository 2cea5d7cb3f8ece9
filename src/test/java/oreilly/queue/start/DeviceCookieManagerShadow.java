/*
 * A Robolectric shadow of CookieManager whose removeAllCookies defers its callback to the main
 * looper, so code that loads a page from that callback runs only when the looper is next idled, as
 * StartRun's settle does.
 */
package oreilly.queue.start;

import android.os.Handler;
import android.os.Looper;
import android.webkit.CookieManager;
import android.webkit.RoboCookieManager;
import android.webkit.ValueCallback;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.shadows.ShadowCookieManager;

/**
 * The host's cookie store as a device keeps it: removing cookies answers its callback on the main
 * looper, after the caller has returned (Robolectric's answers at once, inside the call). The SSO web
 * view clears the cookies while its fragment attaches and loads the login page from the callback.
 */
@Implements(CookieManager.class)
public class DeviceCookieManagerShadow extends ShadowCookieManager {

    private static CookieManager manager;

    private static final class DeviceCookieManager extends RoboCookieManager {
        @Override
        public void removeAllCookies(ValueCallback<Boolean> callback) {
            // Clears through the parent with no callback, so nothing answers inside this call.
            super.removeAllCookies(null);
            if (callback != null) new Handler(Looper.getMainLooper()).post(() -> callback.onReceiveValue(true));
        }
    }

    @Implementation
    protected static CookieManager getInstance() {
        // Made on first use and kept, so every caller in a test gets the same store; reset drops
        // it between tests.
        if (manager == null) manager = new DeviceCookieManager();
        return manager;
    }

    @Resetter
    public static void reset() {
        manager = null;
    }
}
