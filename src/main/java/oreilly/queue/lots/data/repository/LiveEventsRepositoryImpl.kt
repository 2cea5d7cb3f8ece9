/*
 * Repository behind the live events screens: it reads cached events from the DAO, fetches remote
 * lists through the API, and merges the upcoming and recordings results into one registered
 * series. The public methods return cold flows that run on the I/O dispatcher and emit Async
 * states. Loading comes first where a method emits it, then Success or Fail. Registering and
 * deregistering update the cached session status after a successful call. It also schedules and
 * cancels exact alarm-clock broadcasts for session reminders and launches. Scheduling and
 * cancelling rebuild the same PendingIntent from the same identifier, so the intent builders and
 * identifier formats must stay in step.
 */
package oreilly.queue.lots.data.repository

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.oreilly.ourns.Ourn
import com.quadalor.queue.R
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.IOException
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json
import oreilly.queue.data.entities.auth.JwtPermissions
import oreilly.queue.data.entities.auth.User
import oreilly.queue.logging.AppLogger
import oreilly.queue.lots.LotNotificationAlarmReceiver
import oreilly.queue.lots.RegisterLiveEventException
import oreilly.queue.lots.RegisteredLotSeries
import oreilly.queue.lots.data.RegistrationResponse
import oreilly.queue.lots.data.local.dao.LiveEventsDao
import oreilly.queue.lots.data.mapper.LiveEventDisplayModelMapper
import oreilly.queue.lots.data.remote.api.LiveEventsApi
import oreilly.queue.lots.data.remote.dto.LiveEventDto
import oreilly.queue.lots.data.remote.dto.LiveEventSeriesDto
import oreilly.queue.lots.data.remote.dto.LiveEventSessionDto
import oreilly.queue.lots.domain.model.LiveEventDisplayModel
import oreilly.queue.lots.domain.model.MockLiveEventJson
import oreilly.queue.lots.domain.repository.LiveEventsRepository
import oreilly.queue.lots.getArchivedRegisteredLots
import oreilly.queue.lots.getUpcomingRegisteredLots
import oreilly.queue.networking.Async
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Loading
import oreilly.queue.networking.Success
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.UiContent
import org.joda.time.DateTime
import retrofit2.HttpException

private const val SERIES_OURN_DELIMITER = ":live-event:"


/**
 * Properties marked internal are visible to extension functions in this package, such as the debug
 * helper, which uses context and the scheduling methods; the authenticated user is read only by
 * the permission check.
 */
class LiveEventsRepositoryImpl @Inject constructor(
    internal val api: LiveEventsApi,
    internal val dao: LiveEventsDao,
    private val authenticatedUser: User,
    internal val displayModelMapper: LiveEventDisplayModelMapper,
    private val dispatcherFacade: DispatcherFacade,
    @ApplicationContext val context: Context
) : LiveEventsRepository {

    companion object {
        private const val NO_INTERNET_CONNECTION_ERROR_CODE = 999

        // Response code returned when the user isn't allowed to register for a live event
        private const val UNABLE_TO_REGISTER_LIVE_EVENT_ERROR_CODE = 423
    }

    /**
    This method is the entry point to the logic required to display a single Live Event Series, and all the
    sessions related to the specific Series, either from local data only or from the remote source.
     */
    override suspend fun getLiveEventSeries(
        isLocalOnly: Boolean,
        userId: String,
        eventOurn: String
    ): Flow<Async<LiveEventDisplayModel>> {
        // The body delegates to collectLiveEventSeries with a fresh, empty Ref.ObjectRef, so each
        // collection starts with its own holder; nothing runs until the flow is collected.
        return flow {
            collectLiveEventSeries(this, eventOurn, Ref.ObjectRef(), isLocalOnly, userId)
        }.flowOn(dispatcherFacade.ioDispatcher)
    }

    /**
    This method is the entry point for the logic required to display a list of Live Events for the given preset,
    e.g. "upcoming" or "recordings".
     */
    override suspend fun getLiveEvents(
        forceFetch: Boolean,
        preset: String?,
        tense: String?,
        status: String?,
        topics: String?
    ): Flow<Async<List<LiveEventDto>>> = flow {
        // Loading goes out before any I/O so collectors can show progress; an exception from
        // either branch becomes Fail with no data.
        emit(Loading())
        try {
            // With forceFetch the work is handed to fetchLiveEvents together with this repository;
            // otherwise the cached rows are emitted as they stand, with no network call.
            if (forceFetch) fetchLiveEvents(forceFetch, preset, this@LiveEventsRepositoryImpl)
            else emit(Success(dao.readLiveEvents()))
        } catch (e: Exception) {
            emit(Fail(e, null))
        }
    }.flowOn(dispatcherFacade.ioDispatcher)

    // This method is the entry point for the logic required to display both UpcomingLotSeries and PastLotSeries.
    // The upcoming and recorded live events are requested independently and then merged before display.
    override suspend fun getPastAndUpcomingEvents(
        forceFetch: Boolean
    ): Flow<Async<RegisteredLotSeries>> = channelFlow {
        // Both calls only build cold flows, and nothing reaches the network unless the forceFetch
        // path below collects them, so creating them before the permission check does no work.
        val upcomingLotSeriesResult = getLiveEvents(forceFetch, "upcoming")
        val recordingLotSeriesResult = getLiveEvents(forceFetch, "recordings")
        // If the user lacks the required permissions, send an empty RegisteredLotSeries object
        if (!hasLiveEventsPermission()) {
            // When the check fails, the cached events and their alarms have already been removed,
            // so an empty series is sent and the flow ends.
            send(Success(RegisteredLotSeries()))
            return@channelFlow
        }
        // Cached events with a null or empty ourn are dropped before the split into upcoming and
        // archived lists, giving the screen data to show before any fetch.
        val liveEvents = dao.readLiveEvents()
            .filter { !it.ourn.isNullOrEmpty() }
        val registeredLotSeries = RegisteredLotSeries()
        registeredLotSeries.upcomingLiveEvents = liveEvents.getUpcomingRegisteredLots()
        registeredLotSeries.archivedLiveEvents = liveEvents.getArchivedRegisteredLots()
        // Without forceFetch only the cache is used: alarms are scheduled for its upcoming events
        // and a single Success ends the flow.
        if (!forceFetch) {
            addLotSessionNotificationsAsync(registeredLotSeries.upcomingLiveEvents)
            send(Success(registeredLotSeries))
            return@channelFlow
        }

        // Loading carries the cached series so the screen can render it while both remote lists
        // load.
        send(Loading(registeredLotSeries))
        // combine emits whenever either source emits, pairing the latest value of each; invoking
        // an Async gives its data or null, and a side with no data contributes an empty list.
        upcomingLotSeriesResult
            .combine(recordingLotSeriesResult) { upcomingLotSeries, pastLotSeries ->
                val combinedSeries = RegisteredLotSeries()
                combinedSeries.upcomingLiveEvents =
                    upcomingLotSeries()?.getUpcomingRegisteredLots().orEmpty()
                combinedSeries.archivedLiveEvents =
                    pastLotSeries()?.getArchivedRegisteredLots().orEmpty()
                // A failure of the upcoming list wins over one of the recordings list; only two
                // successes give Success, and every result still carries the partial merged
                // series. For example, upcoming Success with recordings still Loading yields
                // Loading that holds just the upcoming events.
                val result: Async<RegisteredLotSeries> = when {
                    upcomingLotSeries is Fail -> Fail(upcomingLotSeries.error, combinedSeries)
                    pastLotSeries is Fail -> Fail(pastLotSeries.error, combinedSeries)
                    upcomingLotSeries is Success && pastLotSeries is Success -> Success(combinedSeries)
                    else -> Loading(combinedSeries)
                }
                result
            }.collectLatest {
                // Only Success, Loading and Fail are expected; any other Async subtype throws,
                // which ends the channel flow with that error.
                when (it) {
                    // Schedule notifications for the final state once loading is done
                    is Success -> {
                        // publishSeries runs before send, so its work on the final series finishes
                        // before collectors see the Success.
                        publishSeries(this@LiveEventsRepositoryImpl, it())
                        send(it)
                    }
                    is Loading -> send(it)
                    is Fail -> send(it)
                    else -> throw RuntimeException("Unprocessable async operation: $it.")
                }
            }
    }

    /**
     * Cancels and reschedules the notification alarms for the registered lot series.
     */
    override suspend fun triggerDebugLotReminderNotifications() {
        // The return result isn't important, it just needs to collect the upcoming series list and
        // trigger rescheduling the alarms
        (getPastAndUpcomingEvents(false)).collectLatest {
            // forceFetch is false, so the cached path sends at most one Success, having already
            // scheduled the upcoming alarms once. Here those alarms are cancelled and scheduled
            // again, and then the archived list goes through the same cancellation.
            if (it is Success) {
                removeLotSessionNotificationsSync(it().upcomingLiveEvents)
                addLotSessionNotificationsAsync(it().upcomingLiveEvents)
                removeLotSessionNotificationsSync(it().archivedLiveEvents)
            }
        }
    }

    override suspend fun deregisterForLiveEvent(userId: String, eventOurn: String): Flow<Async<RegistrationResponse>> = flow {
        try {
            emit(Loading())
            val response = api.unregister(
                eventOurn = eventOurn
            )
            // The cached session is marked unregistered only when an identifier can be parsed from
            // the ourn; if parsing yields null, the cache is left as it is but Success is still
            // emitted.
            if (response.isSuccessful) {
                Ourn.getLiveEventIdentifierFromOurn(eventOurn)?.let { ourn ->
                    dao.updateLiveEventSessionRegistrationStatus(
                        userId = userId,
                        sessionId = ourn,
                        status = "unregistered"
                    )
                }
                // body() is asserted non-null; a null body throws and is reported as Fail by the
                // catches below.
                emit(Success(response.body()!!))
            } else {
                // A non-2xx response becomes a generic exception, so it reaches the same Fail path
                // as HTTP and network errors.
                throw Exception("Unknown error")
            }
        } catch (e: HttpException) {
            emit(Fail(e, null))
        } catch (e: IOException) {
            emit(Fail(e, null))
        } catch (e: Exception) {
            emit(Fail(e, null))
        }
    }.flowOn(dispatcherFacade.ioDispatcher)

    override suspend fun registerForLiveEvent(userId: String, eventOurn: String): Flow<Async<RegistrationResponse>> = flow {
        try {
            emit(Loading())
            val response = api.register(
                eventOurn = eventOurn
            )
            // The 423 status is checked before isSuccessful and gives a Fail with a user-facing
            // string resource instead of the generic error; the cache is not touched in that case.
            if (response.code() == UNABLE_TO_REGISTER_LIVE_EVENT_ERROR_CODE)
                emit(
                    Fail(
                        RegisterLiveEventException(
                            UiContent.StringResource(R.string.le_unable_to_register_error_message)
                        ),
                        null
                    )
                )
            else if (response.isSuccessful) {
                // Same cache update as deregistering, with the status set to registered.
                Ourn.getLiveEventIdentifierFromOurn(eventOurn)?.let { ourn ->
                    dao.updateLiveEventSessionRegistrationStatus(
                        userId = userId,
                        sessionId = ourn,
                        status = "registered"
                    )
                }
                emit(Success(response.body()!!))
            } else {
                throw Exception("Unknown error")
            }
        } catch (e: HttpException) {
            emit(Fail(e, null))
        } catch (e: IOException) {
            emit(Fail(e, null))
        } catch (e: Exception) {
            emit(Fail(e, null))
        }
    }.flowOn(dispatcherFacade.ioDispatcher)

    /**
     * Schedules reminder and launch notifications for the non-archived lot series. Notifications are
     * only scheduled for lot sessions that haven't yet started.
     */
    internal fun addLotSessionNotificationsAsync(lotSeriesList: List<LiveEventDto>) {
        AppLogger.d("TACT-1676", "addLotSessionNotificationsAsync")

        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // This check is required to see if SCHEDULE_EXACT_ALARM is allowed by the user.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !alarmManager.canScheduleExactAlarms()) {
            // From Android 12 the user can deny exact alarms, and setAlarmClock then throws
            // SecurityException, so the whole batch is skipped rather than failing on the first
            // alarm.
            return
        }
        // Archived events are skipped. Each event gets one reminder, keyed by series and timed
        // from its first session only, and one launch alarm per upcoming session, keyed by session
        // id. Times already past are not scheduled, so a reminder due a minute ago is dropped
        // while the same event's future launches are still set.
        lotSeriesList.filterNot { it.isArchived }.forEach {
            it.firstSession?.let { firstSession ->
                firstSession.reminderStart()?.let { reminderStart ->
                    if (reminderStart.isEqualNow || reminderStart.isAfterNow) {
                        scheduleLotReminder(
                            it,
                            firstSession,
                            context,
                            alarmManager,
                            reminderStart
                        )
                    }
                }
            }

            for (upcomingSession in it.allUpcomingSessions) {
                upcomingSession.launchStart()?.let { launchStart ->
                    if (launchStart.isEqualNow || launchStart.isAfterNow) {
                        scheduleLotLaunch(
                            it,
                            upcomingSession,
                            context,
                            alarmManager,
                            launchStart
                        )
                    }
                }
            }
        }
    }

    /**
     * Iterates through a list of lot sessions, obtains a reference to their reminder intent and
     * cancels their notifications so that any existing stale lot session notifications are cleared.
     */
    private fun removeLotSessionNotificationsSync(lotSeriesList: List<LiveEventDto>) {
        AppLogger.d("TACT-3828", "removeLotSessionNotificationsSync")
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val lotSeriesListByStartDate = lotSeriesList.filterNot { it.isArchived }
        lotSeriesListByStartDate.forEach { li ->
            // Only notifications that haven't fired yet are cancelled.
            li.firstSession?.let { firstSession ->
                firstSession.reminderStart()?.let { reminderStart ->
                    if (reminderStart.isEqualNow || reminderStart.isAfterNow) {
                        // The intent and identifier are rebuilt exactly as when scheduling;
                        // AlarmManager.cancel matches a PendingIntent by request code, action and
                        // component, not by extras, so this finds the alarm set earlier.
                        val reminderIntent = buildIntentReminder(li, firstSession)
                        val uniqueWorkName = buildUniqueIdentifierReminder(li)
                        alarmManager.cancel(buildPendingBroadcastIntent(context, reminderIntent, uniqueWorkName))
                        AppLogger.d("TACT-3828", "cancelling alarm for uniqueWorkName = $uniqueWorkName")
                    }
                }
            }
            // Ditto above, except for launch sessions.
            for (session in li.allUpcomingSessions) {
                session.launchStart()?.let { launchStart ->
                    if (launchStart.isEqualNow || launchStart.isAfterNow) {
                        // Launch alarms use the per-session identifier, matching
                        // scheduleLotLaunch.
                        val launchIntent = buildIntentLaunch(li, session)
                        val launchIntentUniqueId = buildUniqueIdentifierLaunch(session)
                        alarmManager.cancel(
                            buildPendingBroadcastIntent(
                                context,
                                launchIntent,
                                launchIntentUniqueId
                            )
                        )
                        AppLogger.d(
                            "TACT-3828",
                            "cancelling alarm for uniqueWorkName = $launchIntentUniqueId"
                        )
                    }
                }
            }
        }
    }

    internal fun scheduleLotReminder(
        lotSeries: LiveEventDto,
        firstSessionStart: LiveEventSessionDto,
        context: Context,
        alarmManager: AlarmManager,
        reminderStart: DateTime
    ) {
        // reminderStart is the exact trigger time; the alarm's identity depends only on the
        // series, so scheduling the same series again replaces its previous reminder.
        val launchIntent = buildIntentReminder(lotSeries, firstSessionStart)
        val uniqueName = buildUniqueIdentifierReminder(lotSeries)
        val pendingIntent = buildPendingBroadcastIntent(context, launchIntent, uniqueName)
        val alarmClockInfo = AlarmManager.AlarmClockInfo(reminderStart.millis, pendingIntent)
        AppLogger.d("4151", "Cancel previously scheduled alarm in case of duplication")
        // Cancelling first removes any alarm already set under this identity, and
        // FLAG_UPDATE_CURRENT refreshes the extras on the reused PendingIntent.
        alarmManager.cancel(pendingIntent)
        try {
            // setAlarmClock sets an exact alarm that fires even in Doze; an IllegalStateException
            // is logged and swallowed, leaving this alarm unscheduled while the caller continues.
            alarmManager.setAlarmClock(alarmClockInfo, pendingIntent)
        } catch (exception: IllegalStateException) {
            AppLogger.e("4274", exception.message)
        }
        AppLogger.d("3828", "scheduling alarm for uniqueWorkName = $uniqueName")
    }

    internal fun scheduleLotLaunch(
        lotSeries: LiveEventDto,
        lotSession: LiveEventSessionDto,
        context: Context,
        alarmManager: AlarmManager,
        launchStart: DateTime
    ) {
        val launchIntent = buildIntentLaunch(lotSeries, lotSession)
        // Same steps as scheduleLotReminder, but keyed per session, so each upcoming session of a
        // series gets its own launch alarm.
        val uniqueName = buildUniqueIdentifierLaunch(lotSession)
        val pendingIntent = buildPendingBroadcastIntent(context, launchIntent, uniqueName)
        val alarmClockInfo = AlarmManager.AlarmClockInfo(launchStart.millis, pendingIntent)
        AppLogger.d("4151", "Cancel previously scheduled alarm in case of duplication")
        alarmManager.cancel(pendingIntent)
        try {
            alarmManager.setAlarmClock(alarmClockInfo, pendingIntent)
        } catch (exception: IllegalStateException) {
            AppLogger.e("4274", exception.message)
        }
        AppLogger.d("3828", "scheduling alarm for uniqueWorkName = $uniqueName")
    }

    private fun buildBaseIntentReminder(): Intent {
        // Both base intents target the same receiver and differ only in action, which keeps a
        // reminder and a launch PendingIntent distinct even if their request codes were equal.
        return Intent(context, LotNotificationAlarmReceiver::class.java).apply {
            action = "oreilly.intent.action.ACTION_LOT_NOTIFICATION_REMINDER"
        }
    }

    private fun buildBaseIntentLaunch(): Intent {
        return Intent(context, LotNotificationAlarmReceiver::class.java).apply {
            action = "oreilly.intent.action.ACTION_LOT_NOTIFICATION_LAUNCH"
        }
    }

    /**
     * The extras carry the alarm identifier and the series id, ourn, title and first-session start
     * string; they play no part in PendingIntent matching.
     */
    private fun buildIntentReminder(lotSeries: LiveEventDto, firstSessionStart: LiveEventSessionDto): Intent {
        val intent = buildBaseIntentReminder()
        val bundle = Bundle().apply {
            putString("notificationId", buildUniqueIdentifierReminder(lotSeries))
            putString("lotSeriesId", lotSeries.seriesIdentifier)
            putString("lotSeriesOurn", lotSeries.ourn)
            putString("lotSeriesTitle", lotSeries.eventDetail.title)
            putString("lotSessionStart", firstSessionStart.startDate)
        }
        intent.putExtras(bundle)
        return intent
    }

    /**
     * Same extras as the reminder, except that the start is this session's own, plus its launch
     * URL.
     */
    private fun buildIntentLaunch(lotSeries: LiveEventDto, lotSession: LiveEventSessionDto): Intent {
        val intent = buildBaseIntentLaunch()
        val bundle = Bundle().apply {
            putString("notificationId", buildUniqueIdentifierLaunch(lotSession))
            putString("lotSeriesId", lotSeries.seriesIdentifier)
            putString("lotSeriesOurn", lotSeries.ourn)
            putString("lotSeriesTitle", lotSeries.eventDetail.title)
            putString("lotSessionStart", lotSession.startDate)
            putString("lotSessionLaunchUrl", lotSession.launchUrl)
        }
        intent.putExtras(bundle)
        return intent
    }

    /**
     * Produces "launch:" followed by the session id; the prefixes keep launch and reminder
     * identifiers apart even when a session id equals a series identifier.
     */
    private fun buildUniqueIdentifierLaunch(lotSession: LiveEventSessionDto): String {
        return "launch:${lotSession.id}"
    }

    /**
     * Produces "reminder:" followed by the series identifier, so there is one reminder per series.
     */
    private fun buildUniqueIdentifierReminder(lotSeries: LiveEventDto): String {
        return "reminder:${lotSeries.seriesIdentifier}"
    }

    private fun buildPendingBroadcastIntent(
        context: Context,
        intent: Intent,
        uniqueName: String
    ): PendingIntent {
        // The request code is the identifier's String.hashCode, so the same identifier always maps
        // to the same PendingIntent; FLAG_IMMUTABLE meets the Android 12 requirement to declare
        // mutability.
        return PendingIntent.getBroadcast(
            context,
            uniqueName.hashCode(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
    }

    override suspend fun insertFakeLiveEvent(
        startDateTime: String,
        endDateTime: String
    ) {
        // ignoreUnknownKeys lets the mock JSON carry fields that LiveEventDto does not declare.
        val config = Json { ignoreUnknownKeys = true }
        val mockMeta = MockLiveEventJson.getJson(startDateTime, endDateTime)
        val liveEventDto = config.decodeFromString<LiveEventDto>(mockMeta)
        // seriesIdentifier is overwritten with the root identifier parsed from the ourn, the value
        // that keys the series reminder alarm.
        liveEventDto.seriesIdentifier = Ourn.getRootIdentifierFromOurn(liveEventDto.ourn)
        val liveEvents = mutableListOf<LiveEventDto>().also {
            it.add(liveEventDto)
        }
        dao.saveLiveEvents(liveEvents)
        // A local broadcast announces the insert to in-process listeners.
        LocalBroadcastManager.getInstance(context)
            .sendBroadcast(Intent("EVENT_MOCK_LIVE_EVENT_CREATED"))
    }

    // Delete the user's live event data and notifications if they do not have the required permissions,
    // return bool is for control flow
    private suspend fun hasLiveEventsPermission(): Boolean {
        // On failure, alarms are cancelled from the cached rows before those rows are deleted; in
        // the other order the alarms could no longer be rebuilt for cancelling.
        if (!JwtPermissions.testViewPermissionForContentKey("lvtrg", authenticatedUser)) {
            removeLotSessionNotificationsSync(dao.readLiveEvents())
            dao.deleteLiveEvents()
            return false
        }
        return true
    }

}
