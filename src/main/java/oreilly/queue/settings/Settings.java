package oreilly.queue.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.quadalor.queue.R;

import java.io.IOException;

import oreilly.queue.QueueApplication;
import oreilly.queue.app.DialogProvider;
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager;

public class Settings {

    /**
     * These defaults apply when a key has never been stored: annotations stay private, cellular
     * downloads are allowed, and a warning is shown on cellular.
     */
    public static final boolean DEFAULT_MAKE_ANNOTATIONS_PUBLIC = false;

    public static final boolean DEFAULT_DOWNLOAD_OVER_WIFI_ONLY = false;

    public static final boolean DEFAULT_WARN_WHEN_NOT_ON_WIFI = true;

    /**
     * Each callback is optional; a null callback is skipped without error.
     */
    public interface AcceptCallback {
        void onAccept();
    }

    public interface PreventCallback {
        void onPrevent(Throwable error);
    }

    public interface DeclineCallback {
        void onDecline();
    }

    /**
     * Uses the application context and the current user's preferences. Returns a confirmation
     * dialog when on cellular and a warning is wanted, otherwise null.
     */
    public static Dialog confirmOkToDownload(final AcceptCallback acceptCallback,
                                             final PreventCallback preventCallback,
                                             DeclineCallback declineCallback) {
        QueueApplication app = QueueApplication.Companion.getInstance();
        return confirmOkToDownload(
                app,
                acceptCallback,
                preventCallback,
                declineCallback,
                SharedPreferencesManager.getSharedPreferencesForUser(app.getUser()));
    }

    /**
     * Variant without a DeclineCallback; passes null for declineCallback.
     * @param acceptCallback - If connected, or download over cellular accepted, called with user permission
     * @param preventCallback - If not connected or download over cellular not accepted, onPrevent is called.
     */
    public static Dialog confirmOkToDownload(final AcceptCallback acceptCallback, final PreventCallback preventCallback) {
        return confirmOkToDownload(acceptCallback, preventCallback, null);
    }


    /**
     * The checks run in a fixed order: connection, then wifi, then the wifi-only preference, then
     * the warning preference. Checking wifi before the preferences means wifi users never see a
     * prohibition or a prompt. A dialog is returned only in the last case; every other path
     * returns null after calling a callback at once.
     */
    public static Dialog confirmOkToDownload(final Context context,
                                             final AcceptCallback acceptCallback,
                                             final PreventCallback preventCallback,
                                             final DeclineCallback declineCallback,
                                             SharedPreferences prefs) {

        // With no connection, neither the accept nor the decline callback runs.
        if (!QueueApplication.Companion.from(context).getNetworkState().hasConnection()) {
            // if no connection, return an error
            if (preventCallback != null) preventCallback.onPrevent(new IOException(context.getString(R.string.error_server_no_connection)));
            return null;

        } else if (QueueApplication.Companion.from(context).getNetworkState().isOnWifi()) {
            // on wifi, no need to ask.
            if (acceptCallback != null) acceptCallback.onAccept();
            return null;

        } else if (isProhibitedToUseCellular(prefs, context)) {
            // if they have set the settings to prevent downloading, return an error
            if (preventCallback != null)
                preventCallback.onPrevent(new IOException(context.getString(R.string.settings_download_over_wifi_message)));
            return null;

        } else if (!shouldWarnAboutCellularUsage(prefs, context)) {
            // if no warnings ok -- callback now
            if (acceptCallback != null) acceptCallback.onAccept();
            return null;
        }


        // settings say ok, but they are not on a wifi network. Double check this is okay.
        return QueueApplication.Companion.getInstance().getDialogProvider()
                .confirmWithMessage(R.string.settings_warn_when_not_on_wifi_message, new DialogProvider.ConfirmationListener() {
                    @Override
                    public void onConfirmed(boolean confirmed) {
                        // A dismissal that reports false counts as a decline, and it is silent
                        // when no DeclineCallback was given.
                        if (confirmed) {
                            if (acceptCallback != null) acceptCallback.onAccept();
                        } else {
                            if (declineCallback != null) declineCallback.onDecline();
                        }
                    }
                });
    }



    /**
     * The context is not used; only the stored preference, or its default, decides the result.
     */
    public static boolean isProhibitedToUseCellular(SharedPreferences prefs, Context context) {
        return prefs.getBoolean("pref_download_over_wifi_only",
                DEFAULT_DOWNLOAD_OVER_WIFI_ONLY);
    }

    /**
     * The context is not used. When no value is stored, the default of true means a user is warned
     * on cellular.
     */
    public static boolean shouldWarnAboutCellularUsage(SharedPreferences prefs, Context context) {
        return prefs.getBoolean("pref_warn_when_not_on_wifi",
                DEFAULT_WARN_WHEN_NOT_ON_WIFI);
    }
}
