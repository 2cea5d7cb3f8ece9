/*
 * Builds and posts the app's system notifications: download progress and failures, live-event
 * launch and reminder alerts, and the media player control, which it hands to
 * PlayerNotificationManager. The constructor detects a TV device once; on TV it creates no
 * channels and nearly every display or cancel method returns without doing anything. Download
 * updates, download errors and cancel-all each go through their own Debounce, so bursts of one
 * kind do not throttle the others. Fixed notification ids make repeated posts of the same kind
 * replace one another, while live-event alerts use an id from the caller.
 */
package oreilly.queue.notifications;


import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ServiceInfo;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.google.android.exoplayer2.Player;
import com.quadalor.queue.R;

import java.util.ArrayList;
import java.util.List;

import oreilly.queue.QueueApplication;
import oreilly.queue.SplashActivity;
import oreilly.queue.data.entities.content.Section;
import oreilly.queue.data.entities.utils.Strings;
import oreilly.queue.logging.AppLogger;
import oreilly.queue.messaging.Debounce;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;

public class NotificationProvider {

    public static final String NOTIFICATION_CHANNEL_ID_MOBILE_PUSH = "mobilePushNotificationChannel";
    /**
     * Named after this class; it is only referenced so the constructor can delete that older
     * channel.
     */
    @Deprecated
    private static final String NOTIFICATION_CHANNEL_ID_DEPRECATED = NotificationProvider.class.getName();
    private static final String NOTIFICATION_CHANNEL_ID_LOTS = "lotNotificationChannel";
    /**
     * The download channel and the media player channel both use low importance, while the
     * live-event and push channels use high importance.
     */
    private static final String NOTIFICATION_CHANNEL_ID_DOWNLOADS = "DownloadService";
    public static final String NOTIFICATION_CHANNEL_ID_MEDIA_PLAYER = "MediaPlaybackService";

    private static final int DEBOUNCE_INTERVAL = 160;
    /**
     * The foreground download service and displayActiveDownloads both post under id 1, so each
     * update replaces the service's ongoing notification.
     */
    private static final int NOTIFICATION_ID_ACTIVE_DOWNLOADS = 1;
    private static final int NOTIFICATION_ID_DOWNLOAD_ERRORS = 2;
    public static final int NOTIFICATION_ID_MEDIA_PLAYER = 3;

    /**
     * Null until createPlayerNotification runs and again after cancelMediaPlayerControl;
     * updatePlayerNotification only acts while it is set.
     */
    private PlayerNotificationManager mPlayerNotificationManager;

    private Context mContext;
    /**
     * Each Debounce is built with DEBOUNCE_INTERVAL, and the three instances are kept separate so
     * each kind of action is limited on its own.
     */
    private Debounce mDownloadErrorDebounce = new Debounce(DEBOUNCE_INTERVAL);
    private Debounce mCancelAllDebounce = new Debounce(DEBOUNCE_INTERVAL);
    private Debounce mActiveDownloadsDebounce = new Debounce(DEBOUNCE_INTERVAL);
    
    /**
     * Built on first use by getLaunchAppPendingIntent and reused afterwards.
     */
    private PendingIntent mLaunchAppPendingIntent;
    /**
     * Defaults to false, so push notifications count as disabled until
     * setMobilePushNotificationsEnabled(true) is called.
     */
    private boolean mMobilePushNotificationsEnabled;
    private boolean mIsRunningOnTv;
    
    public NotificationProvider(Context context) {
        mContext = context;
        // Computed once here; every TV check below reads this field.
        mIsRunningOnTv = QueueApplication.Companion.from(context).isTv();
        
        if (!mIsRunningOnTv) {
            // Old channel is deleted before the current ones are created, so users see only the
            // current channel set in system settings.
            removeAllDeprecatedChannels();
            createAllChannels();
        }
    }

    private void createAllChannels() {

        // Channels exist only from Android O on; earlier versions post without them, and the
        // channel id passed to the builders is ignored there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);

            List<NotificationChannel> channels = new ArrayList<>();

            String lotsChannelTitle = mContext.getString(R.string.notifications_lots_channel_title);
            String lotsChannelDescription = mContext.getString(R.string.notifications_lots_channel_description);
            NotificationChannel lotsNotificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_LOTS, lotsChannelTitle, 
                NotificationManager.IMPORTANCE_HIGH);
            lotsNotificationChannel.setDescription(lotsChannelDescription);
            channels.add(lotsNotificationChannel);

            String mobilePushChannelTitle = mContext.getString(R.string.notifications_mobilepush_channel_title);
            String mobilePushChannelDescription = mContext.getString(R.string.notifications_mobilepush_channel_description);
            NotificationChannel mobilePushNotificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID_MOBILE_PUSH, mobilePushChannelTitle, 
                NotificationManager.IMPORTANCE_HIGH);
            mobilePushNotificationChannel.setDescription(mobilePushChannelDescription);
            channels.add(mobilePushNotificationChannel);

            String downloadsChannelTitle = mContext.getString(R.string.notifications_downloads_channel_title);
            String downloadsChannelDescription = mContext.getString(R.string.notifications_downloads_channel_description);
            NotificationChannel downloadServiceChannel = new NotificationChannel(
                NOTIFICATION_CHANNEL_ID_DOWNLOADS,
                downloadsChannelTitle,
                NotificationManager.IMPORTANCE_LOW
            );
            downloadServiceChannel.setDescription(downloadsChannelDescription);
            channels.add(downloadServiceChannel);

            String playerChannelTitle = mContext.getString(R.string.notifications_player_channel_title);
            String playerChannelDescription = mContext.getString(R.string.notifications_player_channel_description);
            NotificationChannel mediaPlayerChannel = new NotificationChannel(
                NOTIFICATION_CHANNEL_ID_MEDIA_PLAYER,
                playerChannelTitle,
                NotificationManager.IMPORTANCE_LOW
            );
            mediaPlayerChannel.setDescription(playerChannelDescription);
            channels.add(mediaPlayerChannel);

            // All four channels are registered in a single call. Re-registering an existing id on
            // every construction keeps the settings the user already chose for it.
            notificationManager.createNotificationChannels(channels);
        }
    }

    // region Notification creation methods
    // A count of 0 means all downloads have finished.
    private Notification getActiveDownloadsNotification(int downloadCount) {

        // Tapping opens the app's launcher activity, whatever the download count.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID_DOWNLOADS)
            .setContentIntent(getLaunchAppPendingIntent());

        if (downloadCount == 0) {
            builder.setSmallIcon(android.R.drawable.stat_sys_download_done);
            builder.setContentTitle(mContext.getString(R.string.download_notification_simple_title_complete));
            builder.setContentText(mContext.getString(R.string.download_notification_simple_message_complete));
        } else {
            builder.setSmallIcon(android.R.drawable.stat_sys_download);
            builder.setContentTitle(mContext.getString(R.string.download_notification_simple_title));
            builder.setContentText(mContext.getString(R.string.download_notification_simple_message));
        }

        return builder.build();
    }

    private void doDisplayActiveDownloads(int downloadCount) {
        Notification notification = getActiveDownloadsNotification(downloadCount);
        // Reuses id 1, so this replaces the current downloads notification, including the one a
        // foreground service started with.
        NotificationManagerCompat.from(mContext).notify(NOTIFICATION_ID_ACTIVE_DOWNLOADS, notification);
    }

    private void doDisplayDownloadFailure(String title, String message) {

        // Auto-cancel removes the notification when it is tapped. The fixed id 2 means a new
        // failure overwrites the previous one, so only the latest error stays visible.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID_DOWNLOADS)
            .setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(android.R.drawable.stat_notify_error)
            .setAutoCancel(true);

        NotificationManagerCompat.from(mContext).notify(NOTIFICATION_ID_DOWNLOAD_ERRORS, builder.build());
    }

    private PendingIntent getLaunchAppPendingIntent() {
        // Lazy cache: the launch intent is looked up only once per provider instance.
        if (mLaunchAppPendingIntent == null) {
            Intent launchIntent = mContext.getPackageManager().getLaunchIntentForPackage(mContext.getPackageName());
            mLaunchAppPendingIntent = PendingIntent.getActivity(
                mContext, 0, launchIntent, PendingIntent.FLAG_IMMUTABLE);
        }

        return mLaunchAppPendingIntent;
    }

    private PendingIntent getLotJoinNowPendingIntent(String seriesId, String seriesOurn, String videoId) {
        // The system tells PendingIntents apart by action, data, type and component, not by
        // extras. Setting the video id as the data gives each video its own PendingIntent, and
        // FLAG_UPDATE_CURRENT refreshes the series extras when the same video is used again.
        Intent joinIntent = new Intent(mContext, SplashActivity.class);
        joinIntent.setAction("oreilly.intent.action.ACTION_LOT_NOTIFICATION_LAUNCH");
        joinIntent.setData(Uri.parse(videoId));
        joinIntent.putExtra("lotSeriesId", seriesId);
        joinIntent.putExtra("lotSeriesOurn", seriesOurn);
        return PendingIntent.getActivity(mContext, 0, joinIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
    // endregion

    private PendingIntent getLotReminderPendingIntent(String seriesId, String seriesOurn) {
        // Reminders carry no data, so the series id is placed in the type to keep one
        // PendingIntent per series. A second reminder for the same series reuses it with refreshed
        // extras.
        Intent reminderIntent = new Intent(mContext, SplashActivity.class);
        reminderIntent.setAction("oreilly.intent.action.ACTION_LOT_NOTIFICATION_REMINDER");
        reminderIntent.setType(seriesId);
        reminderIntent.putExtra("lotSeriesId", seriesId);
        reminderIntent.putExtra("lotSeriesOurn", seriesOurn);
        return PendingIntent.getActivity(mContext, 0, reminderIntent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }

    private boolean isNotificationChannelEnabled(@Nullable String channelId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // An id rejected by Strings.validate counts as disabled before the system is queried.
            boolean hasChannelId = Strings.validate(channelId);

            if (!hasChannelId) {
                return false;
            }

            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
            // getNotificationChannel returns null for an id that was never created, for example on
            // TV where the constructor skips channel creation, so the method then returns false.
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel(channelId);
            
            // if it exists, return true if it's not disabled
            return notificationChannel != null && notificationChannel.getImportance() != NotificationManager.IMPORTANCE_NONE;
        } else {
            // "enabled" is the best we can do here
            return NotificationManagerCompat.from(mContext).areNotificationsEnabled();
        }
    }

    /**
     * No-op before Android O, where channels do not exist.
     */
    private void removeAllDeprecatedChannels() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ((NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE))
                .deleteNotificationChannel(NOTIFICATION_CHANNEL_ID_DEPRECATED);
        }
    }

    // Public methods
    public boolean areMobilePushNotificationsEnabled() {
        // Requires both the app-level switch and the system channel to be on. For example, if the
        // user turned the channel off in system settings, the result is false even after
        // setMobilePushNotificationsEnabled(true).
        return mMobilePushNotificationsEnabled && isMobilePushChannelEnabled();
    }

    public void cancelAll() {
        if (mIsRunningOnTv) return;
        // Cancels every notification this app has posted, including the player control and
        // live-event alerts.
        mCancelAllDebounce.attempt(() -> NotificationManagerCompat.from(mContext).cancelAll());
    }
    
    public void cancelMediaPlayerControl() {
        if (mIsRunningOnTv) return;
        // Dropping the manager turns later updatePlayerNotification calls into no-ops until
        // createPlayerNotification runs again.
        mPlayerNotificationManager = null;
        NotificationManagerCompat.from(mContext).cancel(NOTIFICATION_ID_MEDIA_PLAYER);
    }

    public void createPlayerNotification(Service service, Section section, Player player, boolean isPlaying) {
        if (mIsRunningOnTv) return;
        // A new manager is kept even when section or player is null; in that case nothing is shown
        // yet, but later updates with non-null values refresh it.
        mPlayerNotificationManager = new PlayerNotificationManager(mContext);
        if (section != null && player != null) {
            mPlayerNotificationManager.createNotification(service, section, player, isPlaying);
        }
    }

    public void updatePlayerNotification(Section section, Player player, boolean isAd, boolean isPlaying) {
        if (mIsRunningOnTv) return;
        if (mPlayerNotificationManager != null && section != null && player != null) {
            mPlayerNotificationManager.refreshNotification(section, player, isAd, isPlaying);
        }
    }

    public void displayActiveDownloads(int downloadCount) {
        if (mIsRunningOnTv) return;
        // The count is captured by the lambda, so whichever call the Debounce lets through posts
        // its own count.
        mActiveDownloadsDebounce.attempt(() -> doDisplayActiveDownloads(downloadCount));
    }
    
    public void displayDownloadFailure(String title, String message) {
        if (mIsRunningOnTv) return;
        // Logs on every call, before the Debounce step decides whether a notification is posted.
        AppLogger.d("1036", "setting last error messsage to " + message);
        mDownloadErrorDebounce.attempt(() -> doDisplayDownloadFailure(title, message));
    }

    public void displayLotLaunch(String seriesId, String seriesOurn, String displayName, DateTime startTIme, String videoId, int startTimeHashcode) {
        if (mIsRunningOnTv) return;

        // The start time is converted to the device's default zone and formatted in the locale's
        // short style. For example, 18:00 UTC on a device set to UTC−5 with a US locale shows as
        // 1:00 PM.
        String title = mContext.getString(R.string.lots_notification_launch_title, startTIme.withZone(DateTimeZone.getDefault()).toString(DateTimeFormat.shortTime()));
        String content = mContext.getString(R.string.lots_notification_launch_text, displayName);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID_LOTS)
            .setSmallIcon(R.drawable.ic_notification_lots)
            .setContentTitle(title)
            .setContentText(content)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(getLotJoinNowPendingIntent(seriesId, seriesOurn, videoId))
            .setAutoCancel(true);

        // The caller's hash is the notification id, so alerts with equal values replace each
        // other, and a value of 1, 2 or 3 would share an id with the download or player
        // notifications.
        NotificationManagerCompat.from(mContext).notify(startTimeHashcode, builder.build());
    }

    public void displayLotReminder(String seriesId, String seriesOurn, String displayName, DateTime startTime, int startTimeHashcode) {
        if (mIsRunningOnTv) return;

        // The formatting matches displayLotLaunch, but here the time goes into the body text and
        // the title is fixed.
        String shortTime = startTime.withZone(DateTimeZone.getDefault()).toString(DateTimeFormat.shortTime());
        String title = mContext.getString(R.string.lots_notification_reminder_title);
        String content = mContext.getString(R.string.lots_notification_reminder_text, shortTime, displayName);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, NOTIFICATION_CHANNEL_ID_LOTS)
            .setSmallIcon(R.drawable.ic_notification_lots)
            .setContentTitle(title)
            .setContentText(content)
            .setPriority(NotificationCompat.PRIORITY_DEFAULT)
            .setContentIntent(getLotReminderPendingIntent(seriesId, seriesOurn))
            .setAutoCancel(true);

        // Posted under the same caller-supplied id scheme as the launch alert. A reminder and a
        // launch alert with the same hash therefore replace each other.
        NotificationManagerCompat.from(mContext).notify(startTimeHashcode, builder.build());
    }

    public boolean isMobilePushChannelEnabled() {
        return isNotificationChannelEnabled(NOTIFICATION_CHANNEL_ID_MOBILE_PUSH);
    }
    /**
     * Only stores the preference; it does not touch the system channel.
     */
    public void setMobilePushNotificationsEnabled(boolean enabled) {
        mMobilePushNotificationsEnabled = enabled;
    }

    public void startForegroundDownloadService(Service downloadService, int downloadCount) {
        if (mIsRunningOnTv) return;

        int sdkInt = Build.VERSION.SDK_INT;

        Notification notification = getActiveDownloadsNotification(downloadCount);
        // From Android Q on, the foreground service type is given explicitly as data sync; older
        // versions use the two-argument overload.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            downloadService.startForeground(NOTIFICATION_ID_ACTIVE_DOWNLOADS, notification,
                ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        } else {
            downloadService.startForeground(NOTIFICATION_ID_ACTIVE_DOWNLOADS, notification);
        }
    }
}
