/*
 * Builds and posts a single media playback notification for a player service, rebuilding it from
 * scratch on each change. createNotification and the four-argument refreshNotification store the
 * current section, player and flags. The notification getter then turns that state into collapsed
 * and expanded custom views, a chronometer and a row of four broadcast actions taken from a map
 * built once at construction. Every post uses the same id, so each one replaces the last.
 * createNotification also moves the given service to the foreground and starts an asynchronous
 * cover load that reposts on success. The no-argument refreshNotification reuses whatever state is
 * stored, so before anything is set it shows empty titles.
 */
package oreilly.queue.notifications

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.view.View
import android.widget.RemoteViews

import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationCompat.Action
import androidx.core.app.NotificationManagerCompat
import androidx.media.app.NotificationCompat.DecoratedMediaCustomViewStyle

import com.google.android.exoplayer2.Player
import com.quadalor.queue.R

import coil.request.ImageRequest
import coil.target.Target

import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.video.kotlin.ui.VideoActivityV2

/**
 * Uses the NotificationManagerCompat and Notification Builder and Notification Style
 * to individually create a new notification based on player events
 */
class PlayerNotificationManager
/**
 * Use application context to reference app resources and create the NotificationManager
 * @param context of the owning application or component
 */(private val mContext: Context) {
    private val mNotificationManager = NotificationManagerCompat.from(mContext)
    private var mSection: Section? = null
    private var mPlayer: Player? = null
    private var mIsPlaying = false
    // Set only by the four-argument refreshNotification. While true, the middle action becomes the
    // blank one, and the expanded view swaps its time and subtitle for a progress bar.
    private var mIsSkipping = false
    private val mPlaybackActions: Map<String, Action>
    // Filled only by the cover load callback and never cleared, so a newly started section keeps
    // the previous cover until its own load succeeds.
    private var mWorkCover: Bitmap? = null

    // Always four entries in a fixed order, with only the second varying. For example, playing and
    // not skipping gives [PREVIOUS, PAUSE, NEXT, STOP], while skipping gives [PREVIOUS, EMPTY,
    // NEXT, STOP].
    private val playerNotificationActions: List<String>
        get() {
            val playbackActions = ArrayList<String>()
            playbackActions.add(ACTION_PREVIOUS)
            playbackActions.add(if (mIsSkipping) ACTION_EMPTY else if (mIsPlaying) ACTION_PAUSE else ACTION_PLAY)
            playbackActions.add(ACTION_NEXT)
            playbackActions.add(ACTION_STOP)
            return playbackActions
        }

    /**
     * Builds the player notification from the current section, player and playback state
     */
    private val notification: Notification
        private get() {
            val builder =
                NotificationCompat.Builder(mContext, "MediaPlaybackService")
            val mediaStyle = DecoratedMediaCustomViewStyle()
            val playerActions = playerNotificationActions
            // Actions are added in list order, and that order defines the indices later passed to
            // setShowActionsInCompactView.
            for (i in playerActions.indices) {
                builder.addAction(mPlaybackActions[playerActions[i]])
            }
            val notificationExpanded =
                RemoteViews(mContext.packageName, R.layout.player_notification_expanded_layout)
            val notificationCollapsed =
                RemoteViews(mContext.packageName, R.layout.player_notification_collapsed_layout)
            // The two visibilities are always opposite: skipping shows only the progress bar,
            // otherwise the chronometer, duration and subtitle show. Only the expanded layout is
            // changed here.
            val playerLoadingVisibility = if (mIsSkipping)
                View.GONE
            else
                View.VISIBLE
            val progressBarVisibility = if (mIsSkipping)
                View.VISIBLE
            else
                View.GONE
            notificationExpanded.setViewVisibility(
                R.id.notification_chronometer,
                playerLoadingVisibility
            )
            notificationExpanded.setViewVisibility(
                R.id.notification_duration,
                playerLoadingVisibility
            )
            notificationExpanded.setViewVisibility(
                R.id.notification_subtitle,
                playerLoadingVisibility
            )
            notificationExpanded.setViewVisibility(
                R.id.notification_progressbar,
                progressBarVisibility
            )
            val currentTime = SystemClock.elapsedRealtime()
            // Backdating the chronometer by the player position makes it display that position.
            // For example, with elapsedRealtime 100000 ms and position 30000 ms, base is 70000 and
            // the chronometer reads 0:30. With no player, base is the current time, so it starts
            // at zero.
            val base =
                currentTime - if (mPlayer != null) mPlayer!!.currentPosition else 0L
            // A position larger than the time since boot gives a base of zero or less; in that
            // case neither layout gets a chronometer set. The last argument makes it tick only
            // while playing.
            if (base > 0) {
                notificationExpanded.setChronometer(
                    R.id.notification_chronometer,
                    base,
                    null,
                    mIsPlaying
                )
                notificationCollapsed.setChronometer(
                    R.id.notification_chronometer,
                    base,
                    null,
                    mIsPlaying
                )
            }
            // Milliseconds are cut to whole seconds by integer division, so 125900 ms becomes 125
            // seconds before formatting. Without a section, 1000 / 1000 gives 1 second.
            notificationExpanded.setTextViewText(
                R.id.notification_duration, Dates.secondsToPaddedMinutesAndSeconds(
                    (if (mSection != null)
                        mSection!!.millisecondsRequired.toInt()
                    else
                        1000) / 1000
                )
            )
            notificationExpanded.setTextViewText(
                R.id.notification_title,
                mSection?.workTitle ?: ""
            )
            notificationExpanded.setTextViewText(
                R.id.notification_subtitle,
                mSection?.title ?: ""
            )
            notificationCollapsed.setTextViewText(
                R.id.notification_duration,
                Dates.secondsToPaddedMinutesAndSeconds(
                    (if (mSection != null)
                        mSection!!.millisecondsRequired.toInt()
                    else
                        1000) / 1000
                )
            )
            notificationCollapsed.setTextViewText(
                R.id.notification_title,
                mSection?.workTitle ?: ""
            )
            notificationCollapsed.setTextViewText(
                R.id.notification_subtitle,
                mSection?.title ?: ""
            )
            mediaStyle.setShowCancelButton(true)
            // Indices 1 and 3 pick the play/pause/blank slot and stop from
            // playerNotificationActions for the compact view.
            mediaStyle.setShowActionsInCompactView(1, 3)
            builder.setCustomContentView(notificationCollapsed)
            builder.setCustomBigContentView(notificationExpanded)
            builder.setStyle(mediaStyle)
            builder.setLargeIcon(mWorkCover)
            builder.setSmallIcon(R.drawable.ic_notification_oreilly)
            // An indeterminate progress value; the max of 100 and current of 50 are ignored while
            // indeterminate is true.
            builder.setProgress(100, 50, true)
            builder.setColorized(true)
            builder.setColor(mContext.resources.getColor(R.color.black))
            builder.setPriority(NotificationCompat.PRIORITY_MAX)
            builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            // Like the RemoteViews text above, these lines fall back to empty text
            // when no section is set.
            builder.setContentTitle(mSection?.workTitle ?: "")
            builder.setContentText(mSection?.title ?: "")
            builder.setShowWhen(false)
            builder.setUsesChronometer(false)
            // Tapping the notification opens VideoActivityV2. SINGLE_TOP with CLEAR_TOP reuses an
            // instance already on top of the task instead of stacking a new one.
            val contentIntent = Intent(mContext, VideoActivityV2::class.java)
            contentIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP
            builder.setContentIntent(
                PendingIntent.getActivity(
                    mContext,
                    0,
                    contentIntent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
            )
            return builder.build()
        }

    /**
     * Updates an already-created notification
     */
    fun refreshNotification() {
        // Builds from the stored section, player and flags without changing them. The cover load
        // callback calls this so the large icon appears once loaded.
        val n = notification
        mNotificationManager.notify(NOTIFICATION_ID, n)
    }

    /**
     * Shows the player notification and foregrounds the service,
     * then loads the cover image
     * @param service to move to the foreground
     * @param section playing
     * @param player the current player
     * @param playWhenReady indicates if playback is playing or paused
     */
    fun createNotification(
        service: Service, section: Section,
        player: Player?, playWhenReady: Boolean
    ) {
        mSection = section
        mPlayer = player
        mIsPlaying = playWhenReady
        // The notification is built and the service foregrounded before the cover exists, so the
        // first post has no new large icon. mIsSkipping is left as it was.
        service.startForeground(NOTIFICATION_ID, notification)

        //Load the cover image and then refresh the player notification
        val request = ImageRequest.Builder(mContext)
            .data(section.work.coverImageUri)
            .allowHardware(true)
            .target(object : Target {
                override fun onError(error: Drawable?) {}
                override fun onStart(placeholder: Drawable?) {}
                override fun onSuccess(result: Drawable) {
                    // Runs after the asynchronous load completes and reposts with the cover as the
                    // large icon; onError and onStart do nothing, so a failed load leaves the
                    // notification as is.
                    mWorkCover = (result as BitmapDrawable).bitmap
                    refreshNotification()
                }
            }).build()
        // enqueue returns at once; the target callbacks above run later.
        QueueApplication.from(mContext).newImageLoader().enqueue(request)
    }

    /**
     * Update the player notification service state
     *
     * @param section Section
     * @param player  Player
     * @param playing boolean
     * @param skipped boolean
     */
    fun refreshNotification(
        section: Section?,
        player: Player?,
        playing: Boolean,
        skipped: Boolean
    ) {
        // Unlike createNotification, this also updates the skipping flag and accepts a null
        // section, which falls back to empty titles and a 1-second duration.
        mSection = section
        mPlayer = player
        mIsPlaying = playing
        mIsSkipping = skipped
        val n = notification
        mNotificationManager.notify(NOTIFICATION_ID, n)
    }

    /**
     * Create a list of Notification Actions that should be available
     * in the playback notification
     */
    private fun createActions(): Map<String, Action> {
        // Each action sends a broadcast whose action string is its key, limited to this app's
        // package by setPackage. All share request code 0, but their intents differ by action, so
        // each gets its own PendingIntent.
        val actions = HashMap<String, Action>()

        //ACTION_PLAY
        var playIntent = Intent(ACTION_PLAY).setPackage(mContext.packageName)
        actions[ACTION_PLAY] = Action(
            R.drawable.player_icon_play,
            mContext.resources.getString(R.string.notification_player_play_description),
            PendingIntent.getBroadcast(mContext, 0, playIntent, PENDING_INTENT_FLAGS)
        )

        //ACTION_PAUSE
        playIntent = Intent(ACTION_PAUSE).setPackage(mContext.packageName)
        actions[ACTION_PAUSE] = Action(
            R.drawable.player_icon_pause,
            mContext.resources.getString(R.string.notification_player_pause_description),
            PendingIntent.getBroadcast(mContext, 0, playIntent, PENDING_INTENT_FLAGS)
        )

        //ACTION_EMPTY
        playIntent = Intent(ACTION_EMPTY).setPackage(mContext.packageName)
        // Icon id 0 with a blank description fills the middle slot while skipping, so the compact
        // indices 1 and 3 still point at the right actions.
        actions[ACTION_EMPTY] = Action(
            0,
            mContext.resources.getString(R.string.notification_player_blank_description),
            PendingIntent.getBroadcast(mContext, 0, playIntent, PENDING_INTENT_FLAGS)
        )

        //ACTION_PREVIOUS
        playIntent = Intent(ACTION_PREVIOUS).setPackage(mContext.packageName)
        actions[ACTION_PREVIOUS] = Action(
            R.drawable.player_icon_previous,
            mContext.resources.getString(R.string.notification_player_previous_description),
            PendingIntent.getBroadcast(mContext, 0, playIntent, PENDING_INTENT_FLAGS)
        )

        //ACTION_NEXT
        playIntent = Intent(ACTION_NEXT).setPackage(mContext.packageName)
        actions[ACTION_NEXT] = Action(
            R.drawable.player_icon_next,
            mContext.resources.getString(R.string.notification_player_next_description),
            PendingIntent.getBroadcast(mContext, 0, playIntent, PENDING_INTENT_FLAGS)
        )

        //ACTION_STOP
        playIntent = Intent(ACTION_STOP).setPackage(mContext.packageName)
        actions[ACTION_STOP] = Action(
            R.drawable.player_icon_stop,
            mContext.resources.getString(R.string.notification_player_stop_description),
            PendingIntent.getBroadcast(mContext, 0, playIntent, PENDING_INTENT_FLAGS)
        )
        return actions
    }

    /**
     * Notifications will reference Intents that
     * should be used by the system to activate pending
     * events when the user swipes or presses notification actions
     */
    companion object {
        const val ACTION_PLAY = "ACTION_PLAY"
        const val ACTION_PAUSE = "ACTION_PAUSE"
        const val ACTION_EMPTY = "ACTION_EMPTY"
        const val ACTION_PREVIOUS = "ACTION_PREVIOUS"
        const val ACTION_NEXT = "ACTION_NEXT"
        const val ACTION_STOP = "ACTION_STOP"
        /**
         * CANCEL_CURRENT replaces any matching PendingIntent made earlier, and IMMUTABLE stops
         * receivers from changing the intents.
         */
        private const val PENDING_INTENT_FLAGS =
            PendingIntent.FLAG_CANCEL_CURRENT or PendingIntent.FLAG_IMMUTABLE
        /**
         * Shared by startForeground and notify, so every update replaces the foreground
         * notification instead of adding another.
         */
        private const val NOTIFICATION_ID = 3
    }

    /**
     * Initialize the playback actions
     */
    init {
        // Runs once per instance; each rebuild of the notification looks its actions up by key in
        // this map.
        mPlaybackActions = createActions()
    }
}
