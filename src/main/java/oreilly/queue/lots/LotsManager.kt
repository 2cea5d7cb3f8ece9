/*
 * Keeps the user's registered LotSeries list and a per-id LotSeries cache in memory. It fills them
 * from the local store or the API on background CallbackOps and reports each outcome through the
 * local broadcasts named in the companion object. The registered-list methods first check view
 * permission. They then claim an in-progress flag and start a CallbackOp whose work fills
 * registeredLots; its handlers release the flag and broadcast success or failure. Loaded
 * registered lists also drive exact AlarmManager alarms for session reminders and launches, which
 * clearCachedLots cancels before deleting the stored series. Callers learn results only by
 * broadcast, then read state through getLotSeriesById, getUpcomingRegisteredLots or
 * getArchivedRegisteredLots.
 */
package oreilly.queue.lots

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.math.min
import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.auth.JwtPermissions
import oreilly.queue.data.entities.lots.LotCourse
import oreilly.queue.data.entities.lots.LotSeries
import oreilly.queue.data.entities.lots.LotSession
import oreilly.queue.data.sources.local.transacter.readers.GetLotSeriesReader
import oreilly.queue.data.sources.local.transacter.readers.GetRegisteredLotSeriesReader
import oreilly.queue.data.sources.local.transacter.writers.DeleteRegisteredLotSeriesWriter
import oreilly.queue.data.sources.local.transacter.writers.SaveLotSeriesWriter
import oreilly.queue.logging.QueueLogger
import oreilly.queue.os.CallbackOp
import org.joda.time.DateTime
import retrofit2.HttpException

private val LOT_PAGE_UPPER_LIMIT : Long = 25

private val LOT_PAGE_PAGINATION_LIMIT : Long = 50


/**
 * The fields below persist across calls, so every caller of one instance shares the loaded list,
 * the cache and the guards.
 */
class LotsManager(val context: Context) {

  // Guards against starting the same read or fetch while one is already running
  private val hasReadRegistered = AtomicBoolean(false)
  /**
   * Together with hasReadRegistered, marks that registeredLots was filled once from disk or
   * server. Either flag makes readRegistered, readThenFetchRegistered and readOrFetchLotSeries
   * skip the disk read, and neither is reset here.
   */
  private val hasFetchedRegistered = AtomicBoolean(false)
  /**
   * Claimed with compareAndSet(false, true) before a disk read starts and cleared in
   * onRegisteredRead or onFailedToReadRegistered. A call made while a read runs starts nothing and
   * sends no broadcast of its own.
   */
  private val isReadingRegistered = AtomicBoolean(false)
  /**
   * Same claim-and-release pattern for fetchRegistered, released in onRegisteredReceived or
   * onFailedToFetchRegistered.
   */
  private val isFetchingRegistered = AtomicBoolean(false)
  /**
   * Replaced as a whole list by a disk read, a server fetch or clearCachedLots, never edited in
   * place. It is the list that putRegisteredLotSeriesInMap(String) searches.
   */
  private var registeredLots: List<LotSeries> = ArrayList()
  /**
   * Keyed by series identifier. It can hold series fetched one by one that are not in
   * registeredLots, and no entry is ever removed here.
   */
  private val lotSeriesMap = HashMap<String, LotSeries>()

  /** Fetches a [LotSeries] from the API, merges it into any stored series, then updates the in-memory map and disk. */
  private fun fetchLotSeriesFromServer(seriesId: String) {
    QueueLogger.d("1964", "Fetching Lot Series with token")

    // execute() runs the Retrofit call synchronously, so this must run on a CallbackOp worker, not
    // the main thread. A non-2xx response becomes an HttpException thrown out of the work step
    // given in fetchLotSeries.
    val response = QueueApplication.from(context)
      .serviceStore
      .lotsService
      .getLotSeries(seriesId)
      .execute()

    if (!response.isSuccessful) {
      throw HttpException(response)
    }

    var receivedLotSeries = response.body()

    // An empty body is not treated as an error: nothing is stored and nothing is thrown.
    if (receivedLotSeries != null) {
      // If a series with this id is already known and its mergeMetadata(received) returns
      // non-null, that stored object is kept; otherwise the received one is used. Either way it
      // goes through putRegisteredLotSeriesInMap, which still won't replace a series that has
      // metadata with one that has none.
      val storedLotSeries = receivedLotSeries
        .let { received ->
          getLotSeriesById(seriesId)?.takeIf { it.mergeMetadata(received) != null }
            ?: received
        }

      putRegisteredLotSeriesInMap(storedLotSeries)
      saveLotSeriesToDisk(storedLotSeries)
    }
  }

  /** Fetches the user's registered [LotSeries] from the API page by page */
  private fun fetchRegisteredFromServer() {
    QueueLogger.d("1964", "Fetching registered Lots")

    val app = QueueApplication.from(context)

    // Without permission it returns without throwing, so registeredLots, the disk copy and
    // hasFetchedRegistered stay as they were.
    if (app.user.jwt?.hasPermissionToView("lvtrg") != true)
      return

    val responseData = mutableListOf<LotSeries>()
    var exception: HttpException? = null
    // At most 25 pages of 50 series each are requested; pageCount starts at that cap and can only
    // shrink.
    val pageSize = 50L
    var pageCount = 25L
    var pageNumber = 1L

    while (pageNumber <= pageCount) {
      QueueLogger.d(2352, "Fetching registered LOT page $pageNumber of $pageCount (of up to 25 pages max)")
      val response = app
        .serviceStore
        .lotsService
        .getPaginatedRegisteredLiveOnlineTrainings(limit = pageSize, page = pageNumber)
        .execute()

      if (response.isSuccessful) {
        val paginatedResponse = response.body()
        if (paginatedResponse != null) {
          // Lowered to the server's page total. Example: numPages = 3 ends the loop after page 3,
          // while numPages = 40 leaves the cap at 25.
          pageCount = min(pageCount, paginatedResponse.numPages)
          responseData.addAll(paginatedResponse.results)
        }
      } else {
        // A failed first page stops the loop at once. A failed later page is recorded and the
        // pages after it are still requested, so only the last error is kept.
        exception = HttpException(response)
        if (pageNumber == 1L) break
      }

      pageNumber++
    }

    // Only fail when a request failed and no page returned any data
    if (exception != null && responseData.isEmpty()) {
      throw exception
    } else {
      // Partial results replace the whole list. Example: pages 1 and 3 succeed and page 2 fails,
      // so the series from pages 1 and 3 are kept and saved and the error is dropped. If every
      // page succeeds but returns nothing, an empty list is stored.
      registeredLots = responseData
      saveRegisteredToDisk()
      // Scheduling again with the same unique names reuses the same PendingIntents, so alarms set
      // earlier from the disk copy are replaced, not doubled.
      addLotSessionNotificationsAsync(context, registeredLots)
      hasFetchedRegistered.set(true)
    }
  }

  /** Broadcasts a notification indicating that the fetch request has failed */
  private fun onFailedToFetchLotSeries(seriesId: String, e: Throwable) {
    // Only the series id travels with the broadcast; the error itself is not passed on.
    val broadcast = Intent(INTENT_FETCH_LOT_SERIES_FAILED)
      .apply { putExtra(EXTRA_LOT_SERIES_ID, seriesId) }

    LocalBroadcastManager.getInstance(context)
      .sendBroadcast(broadcast)
  }

  /** Broadcasts a notification indicating that the fetch has failed */
  private fun onFailedToFetchRegistered(e: Throwable) {
    // Releasing the guard here on failure, as onRegisteredReceived does on success, lets later
    // fetchRegistered calls run again.
    isFetchingRegistered.set(false)
    val broadcast = Intent(INTENT_FETCH_REGISTERED_LOTS_FAILED)

    LocalBroadcastManager.getInstance(context)
      .sendBroadcast(broadcast)
  }

  /** Attempts to fetch [LotSeries] from the server and broadcasts a notification indicating a read failure */
  private fun onFailedToReadLotSeries(seriesId: String, e: Throwable) {
    val broadcast = Intent(INTENT_READ_LOT_SERIES_FAILED)
      .apply { putExtra(EXTRA_LOT_SERIES_ID, seriesId) }

    LocalBroadcastManager.getInstance(context)
      .sendBroadcast(broadcast)

    // A failed disk read is followed by a network fetch, so listeners may see
    // READ_LOT_SERIES_FAILED and then a FETCH success or failure for the same id.
    fetchLotSeries(seriesId)
  }

  /** Broadcasts a notification indicating a read failure */
  private fun onFailedToReadRegistered(e: Throwable) {
    isReadingRegistered.set(false)
    val broadcast = Intent(INTENT_READ_REGISTERED_LOTS_FAILED)

    LocalBroadcastManager.getInstance(context)
      .sendBroadcast(broadcast)
  }

  /** Broadcasts a notification of a successful read, then fetches the [LotSeries] if it is missing or has no metadata */
  private fun onLotSeriesRead(seriesId: String) {
    val broadcast = Intent(INTENT_READ_LOT_SERIES_SUCCESSFUL)
      .apply { putExtra(EXTRA_LOT_SERIES_ID, seriesId) }

    LocalBroadcastManager.getInstance(context)
      .sendBroadcast(broadcast)

    // Checked after broadcasting, so listeners get READ success even for a series that is absent
    // or lacks metadata. A fetch then follows and ends in a FETCH broadcast.
    val storedLotSeries = getLotSeriesById(seriesId)
    if (storedLotSeries == null || !storedLotSeries.hasMetadata()) {
      fetchLotSeries(seriesId)
    }
  }

  /** Broadcasts a notification of a successful fetch */
  private fun onLotSeriesReceived(seriesId: String) {
    val broadcast = Intent(INTENT_FETCH_LOT_SERIES_SUCCESSFUL)
      .apply { putExtra(EXTRA_LOT_SERIES_ID, seriesId) }

    LocalBroadcastManager.getInstance(context)
      .sendBroadcast(broadcast)
  }

  /** Broadcasts a notification of a successful read */
  private fun onRegisteredRead() {
    // Marks the registered list as loaded so later read calls broadcast at once instead of reading
    // disk again.
    isReadingRegistered.set(false)
    hasReadRegistered.set(true)
    val broadcast = Intent(INTENT_READ_REGISTERED_LOTS_SUCCESSFUL)

    LocalBroadcastManager.getInstance(context)
      .sendBroadcast(broadcast)
  }

  /** Broadcasts a notification of a successful fetch */
  private fun onRegisteredReceived() {
    isFetchingRegistered.set(false)
    val broadcast = Intent(INTENT_FETCH_REGISTERED_LOTS_SUCCESSFUL)

    LocalBroadcastManager.getInstance(context)
      .sendBroadcast(broadcast)
  }

  /** Finds the registered [LotSeries] with the given identifier and puts it in the in-memory map */
  private fun putRegisteredLotSeriesInMap(seriesId: String) {
    // Linear search of registeredLots by identifier. When none matches, the map is left unchanged
    // and getLotSeriesById then returns null.
    for (lotSeries in registeredLots) {
      if (seriesId == lotSeries.identifier) {
        putRegisteredLotSeriesInMap(lotSeries)
        break
      }
    }
  }

  /** Puts the [LotSeries] in the in-memory map unless that would replace a stored series having metadata with one that has none */
  private fun putRegisteredLotSeriesInMap(lotSeries: LotSeries) {
    // Writes when there is no entry, when the stored entry lacks metadata, or when the new one has
    // it. Example: stored with metadata and new without is kept; stored without and new without is
    // replaced.
    if ((lotSeriesMap[lotSeries.identifier] == null) ||
      (lotSeriesMap[lotSeries.identifier].let { !it!!.hasMetadata() } || lotSeries.hasMetadata())
    ) {
      lotSeriesMap[lotSeries.identifier] = lotSeries
    }
  }

  /** Reads a [LotSeries] from disk */
  private fun readLotSeriesFromDisk(seriesId: String) {
    // Reads all of the user's registered series from disk only to pick the one with this id,
    // leaving registeredLots untouched. A null user id makes the !! throw inside the CallbackOp
    // work step.
    val app = QueueApplication.from(context)
    app.transacter
      .read(GetRegisteredLotSeriesReader(app.user.identifier!!))
      .firstOrNull { it.identifier == seriesId }
      ?.let { putRegisteredLotSeriesInMap(it) }
  }

  /** Reads [LotSeries] for the user from disk */
  private fun readRegisteredFromDisk() {
    val app = QueueApplication.from(context)
    val userId = app.user.identifier

    if (userId != null) {
      // With no user id, registeredLots keeps its previous contents and no error is raised.
      registeredLots = app.transacter.read(GetRegisteredLotSeriesReader(userId))

      QueueLogger.d("lots", "reading registered lots, count = ${registeredLots.size}")
    }
  }

  /** Persist [LotSeries] to disk */
  private fun saveLotSeriesToDisk(lotSeries: LotSeries) {
    val app = QueueApplication.from(context)
    // Unlike saveRegisteredToDisk, this write runs on the caller's thread (the fetch CallbackOp),
    // and a null user id throws.
    app.transacter.write(SaveLotSeriesWriter(app.user.identifier!!, listOf(lotSeries)))
  }

  /** Persist all registered [LotSeries] to disk in a single write */
  private fun saveRegisteredToDisk() {
    CallbackOp({
      val app = QueueApplication.from(context)
      // With no signed-in user id the write is skipped without error.
      val userId = app.user?.identifier ?: return@CallbackOp

      app.transacter
        .write(SaveLotSeriesWriter(userId, registeredLots))
    })
      .start()
  }

  /** On a [CallbackOp], schedules reminder and launch alarms for the upcoming sessions of every non-archived [LotSeries]. */
  private fun addLotSessionNotificationsAsync(
    context: Context,
    registeredLots: List<LotSeries>,
  ) {
    CallbackOp({
      QueueLogger.d("TACT-1676", "addLotSessionNotificationsAsync")
      val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

      // Series with no courses, or whose first course is archived, get no alarms; cancellation
      // uses the same filter.
      registeredLots.filter {
        val course = (it.courses.firstOrNull() as LotCourse?)
        course != null && !course.isArchived
      }.forEach {
        val seriesObject = it
        val firstSession = it.firstSession

        if (firstSession != null) {
          // Only the first session gets a reminder, and only when its reminder time is now or
          // later.
          val firstSessionReminderStart = firstSession!!.reminderStart()
          if (firstSessionReminderStart != null && (firstSessionReminderStart!!.isEqualNow || firstSessionReminderStart!!.isAfterNow)) {
            scheduleLotReminder(seriesObject, firstSession!!, context, alarmManager, firstSessionReminderStart!!)
          }
        }
        // Each upcoming session gets its own launch alarm named after the session id, so launches
        // don't overwrite each other. The single reminder per series is named after the series id.
        seriesObject.allUpcomingSessions.forEach {
          val launchStart = it.launchStart()

          if (launchStart != null && (launchStart!!.isEqualNow || launchStart!!.isAfterNow)) {
            scheduleLotLaunch(seriesObject, it, context, alarmManager, launchStart!!)
          }
        }
      }
    })
      .start()
  }

  private fun scheduleLotReminder(series: LotSeries, firstSession: LotSession, context: Context, alarmManager: AlarmManager, firstSessionReminderStart: DateTime) {
    val pendingIntent =
      buildPendingBroadcastIntent(
        context,
        buildIntentReminder(series, firstSession),
        buildUniqueIdentifierReminder(series)
      )

    // setAlarmClock sets an exact alarm that the system shows as an upcoming alarm clock; the same
    // PendingIntent serves as both the show intent and the fired intent.
    alarmManager.setAlarmClock(
      AlarmManager.AlarmClockInfo(firstSessionReminderStart!!.millis, pendingIntent),
      pendingIntent
    )

    QueueLogger.d("TACT-1676", "scheduling alarm for uniqueWorkName = ${buildUniqueIdentifierReminder(series)}")
  }

  private fun scheduleLotLaunch(series: LotSeries, it: LotSession, context: Context, alarmManager: AlarmManager, launchStart: DateTime) {
    val pendingIntent =
      buildPendingBroadcastIntent(
        context,
        buildIntentLaunch(series, it),
        buildUniqueIdentifierLaunch(series, it)
      )

    alarmManager.setAlarmClock(
      AlarmManager.AlarmClockInfo(launchStart!!.millis, pendingIntent),
      pendingIntent
    )

    QueueLogger.d("TACT-1676", "scheduling alarm for uniqueWorkName = ${buildUniqueIdentifierLaunch(series, it)}")
  }

  private fun buildPendingBroadcastIntent(context: Context, intent: Intent, uniqueWorkName: String): PendingIntent {
    // The request code is the hash of the unique name, so a rebuild with the same name, action and
    // component yields the same PendingIntent. FLAG_UPDATE_CURRENT refreshes its extras, and
    // removeLotSessionNotificationsSync relies on this match to cancel. Android requires a
    // mutability flag such as FLAG_IMMUTABLE on newer releases.
    return PendingIntent.getBroadcast(
      context,
      uniqueWorkName.hashCode(),
      intent,
      PendingIntent.FLAG_UPDATE_CURRENT.or(PendingIntent.FLAG_IMMUTABLE)
    )
  }

  private fun buildIntentLaunch(series: LotSeries, it: LotSession): Intent {
    val intent = buildBaseIntentLaunch()
    val intentExtras = Bundle()
    // Carries the same unique name that produced the request code.
    intentExtras.putString("notificationId", buildUniqueIdentifierLaunch(series, it))
    intentExtras.putString("lotSeriesId", series.identifier)
    intentExtras.putString("lotSeriesTitle", series.title)
    // The session start is passed as DateTime text, so the receiver gets a string, not a time
    // value.
    intentExtras.putString("lotSessionStart", it.start.toString())
    intentExtras.putString("lotSessionLaunchUrl", it.launchUrl)
    intent.putExtras(intentExtras)
    return intent
  }

  private fun buildIntentReminder(series: LotSeries, firstSession: LotSession): Intent {
    val intent = buildBaseIntentReminder()
    val intentExtras = Bundle()
    intentExtras.putString("notificationId", buildUniqueIdentifierReminder(series))
    intentExtras.putString("lotSeriesId", series.identifier)
    intentExtras.putString("lotSeriesTitle", series.title)
    intentExtras.putString("lotSessionStart", firstSession.start.toString())
    intent.putExtras(intentExtras)
    return intent
  }

  /**
   * The action tells reminder from launch in the one receiver and takes part in PendingIntent
   * matching. A reminder and a launch therefore never share a PendingIntent, even when their names
   * hash alike.
   */
  private fun buildBaseIntentReminder() = Intent(context, LotNotificationAlarmReceiver::class.java).apply {
    action = "oreilly.intent.action.ACTION_LOT_NOTIFICATION_REMINDER"
  }

  private fun buildBaseIntentLaunch() = Intent(context, LotNotificationAlarmReceiver::class.java).apply {
    action = "oreilly.intent.action.ACTION_LOT_NOTIFICATION_LAUNCH"
  }

  /**
   * One reminder name per series.
   */
  private fun buildUniqueIdentifierReminder(series: LotSeries) = "reminder:${series.identifier}"

  /**
   * Built from the session id alone; the series argument does not change the name.
   */
  private fun buildUniqueIdentifierLaunch(series: LotSeries?, it: LotSession) = "launch:${it.identifier}"

  /** Instantiates a [CallbackOp] to delete the users registered [LotSeries] from disk.
   * If [registeredLots] has not yet been read, reads then deletes the users registered [LotSeries] from disk */
  fun clearCachedLots() {
    CallbackOp(
      {
        // Reading first makes sure there are series whose alarms can be cancelled; an already
        // loaded list is used as is.
        if (!hasReadRegistered.get()) readRegisteredFromDisk()

        // Alarms are cancelled before the rows are deleted, while the series are still in memory.
        removeLotSessionNotificationsSync(context, registeredLots)
        deleteRegisteredLotsFromDisk()
      },
      null,
      null,
      {
        // The fourth callback empties the list in memory and sends a fetch-success broadcast so
        // listeners show the empty list.
        registeredLots = emptyList()
        val broadcast = Intent(INTENT_FETCH_REGISTERED_LOTS_SUCCESSFUL)
        LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast)
      },
    ).start()
  }


  private fun removeLotSessionNotificationsSync(context: Context, registeredLots: List<LotSeries>) {
    QueueLogger.d("TACT-2600", "removeLotSessionNotificationsSync")
    val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    // Mirrors the scheduling filter and time checks, so only alarms whose times are now or later
    // are cancelled. cancel finds them because the same names and intents are rebuilt.
    registeredLots.filter {
      val course = (it.courses.firstOrNull() as LotCourse?)
      course != null && !course.isArchived
    }.forEach {
      val seriesObject = it
      val firstSession = it.firstSession

      if (firstSession != null) {
        val firstSessionReminderStart = firstSession!!.reminderStart()

        if (firstSessionReminderStart != null && (firstSessionReminderStart!!.isEqualNow || firstSessionReminderStart!!.isAfterNow))  {
          val uniqueWorkNameReminder = buildUniqueIdentifierReminder(seriesObject)
          val pendingIntent =
            buildPendingBroadcastIntent(
              context,
              buildIntentReminder(seriesObject, firstSession!!),
              uniqueWorkNameReminder
            )

          alarmManager.cancel(pendingIntent)
          QueueLogger.d("TACT-2600", "cancelling alarm for uniqueWorkName = ${uniqueWorkNameReminder}")
        }
      }
      seriesObject.allUpcomingSessions.forEach {
        val launchStart = it.launchStart()

        if (launchStart != null && (launchStart!!.isEqualNow || launchStart!!.isAfterNow)) {
          val uniqueWorkNameLaunch = buildUniqueIdentifierLaunch(seriesObject, it)
          val pendingIntent =
            buildPendingBroadcastIntent(
              context,
              buildIntentLaunch(seriesObject, it),
              uniqueWorkNameLaunch
            )

          alarmManager.cancel(pendingIntent)
          QueueLogger.d("TACT-2600", "cancelling alarm for uniqueWorkName = ${uniqueWorkNameLaunch}")
        }
      }
    }
  }

  /** Delete users [LotSeries] from disk */
  private fun deleteRegisteredLotsFromDisk() {
    val app = QueueApplication.from(context)
    // Removes every stored registered series of the current user; a null user id throws.
    app.transacter
      .write(DeleteRegisteredLotSeriesWriter(app.user.identifier!!))
  }

  /** Instantiates a [CallbackOp] to fetch the specified [LotSeries] */
  fun fetchLotSeries(seriesId: String?) {
    // A null id is ignored and no broadcast is sent.
    if (seriesId != null) {
      CallbackOp(
        { fetchLotSeriesFromServer(seriesId) },
        { onLotSeriesReceived(seriesId) },
        { exception -> onFailedToFetchLotSeries(seriesId, exception) },
      ).start()
    }
  }

  /** Instantiates a [CallbackOp] to fetch the users registered [LotSeries] data */
  fun fetchRegistered() {
    // Without permission, cached series and their alarms are cleared instead, and listeners get a
    // fetch-success broadcast for the empty list.
    if (JwtPermissions.testViewPermissionForContentKey("lvtrg", QueueApplication.from(context).user))
    {
      // A call made while a fetch runs is dropped; the running fetch's broadcast covers it.
      if (isFetchingRegistered.compareAndSet(false, true)
      ) {

      CallbackOp(
        { fetchRegisteredFromServer() },
        { onRegisteredReceived() },
        { exception -> onFailedToFetchRegistered(exception) },
      ).start()
    }
    }
    else {
      clearCachedLots()
    }
  }

  /** Build a collection of [LotSeries]s whose first [LotCourse] is archived */
  fun getArchivedRegisteredLots() = registeredLots.fold(mutableListOf<LotSeries>()) { list, series ->
    val course = if (series.courses.isEmpty()) null
    else series.courses[0] as LotCourse

    // A series with no courses counts as neither archived nor upcoming, so it is in neither list.
    if (course?.isArchived == true) list.add(series)
    list
  }

  /** Extract specific [LotSeries] from an in-memory Map based on the given identifier */
  fun getLotSeriesById(seriesId: String?): LotSeries? {
    if (seriesId != null) {
      // A missing entry is first looked up in registeredLots, so series from the registered list
      // are cached on demand. An id found in neither place gives null.
      if (!lotSeriesMap.containsKey(seriesId)) {
        putRegisteredLotSeriesInMap(seriesId)
      }

      return lotSeriesMap[seriesId]
    }

    return null
  }

  /** Builds a list of the [LotSeries]s whose first [LotCourse] isn't archived */
  fun getUpcomingRegisteredLots() = registeredLots.fold(mutableListOf<LotSeries>()) { list, series ->
    val course = if (series.courses.isEmpty()) null
    else series.courses[0] as LotCourse

    // Only the first course decides; later courses are not checked.
    if (course != null && !course.isArchived) list.add(series)
    list
  }

  /** Instantiates a [CallbackOp] to read the [LotSeries] from disk and get metadata */
  fun readOrFetchLotSeries(seriesId: String) {
    // With the registered list already loaded, the lookup and READ broadcast happen synchronously
    // on the caller's thread. onLotSeriesRead may then start a network fetch.
    if (hasReadRegistered.get() || hasFetchedRegistered.get()) {
      putRegisteredLotSeriesInMap(seriesId)
      onLotSeriesRead(seriesId)
    } else {
      CallbackOp(
        { readLotSeriesFromDisk(seriesId) },
        { onLotSeriesRead(seriesId) },
        { exception -> onFailedToReadLotSeries(seriesId, exception) },
      ).start()
    }
  }

  /** Instantiates a [CallbackOp] to read the users [LotSeries] from disk */
  fun readRegistered() {
    if (JwtPermissions.testViewPermissionForContentKey("lvtrg", QueueApplication.from(context).user)) {
      if (hasReadRegistered.get() || hasFetchedRegistered.get()) {
        onRegisteredRead()
      } else {
        // A second call during a read starts nothing and relies on the running read's broadcast.
        if (isReadingRegistered.compareAndSet(false, true)) {
          CallbackOp(
            { readRegisteredFromDisk() },
            {
              // Alarms are scheduled from the disk copy before listeners are told.
              addLotSessionNotificationsAsync(context, registeredLots)
              onRegisteredRead()
            },
            { exception -> onFailedToReadRegistered(exception) },
          ).start()
        }
      }
    }
    else {
      clearCachedLots()
    }
  }

  /** Instantiates a [CallbackOp] to read the [LotSeries] from disk and then fetch metadata  */
  fun readThenFetchRegistered() {
    if (JwtPermissions.testViewPermissionForContentKey("lvtrg", QueueApplication.from(context).user)) {
      // When already loaded, listeners get the cached list at once and a server fetch then
      // refreshes it.
      if (hasReadRegistered.get() || hasFetchedRegistered.get()) {
        onRegisteredRead()
        fetchRegistered()
      } else {
        if (isReadingRegistered.compareAndSet(false, true)) {
          // fetchRegistered is passed as a fourth callback after the success and failure ones. If
          // a read is already running, this call starts neither the read nor the fetch.
          CallbackOp(
            { readRegisteredFromDisk() },
            { onRegisteredRead() },
            { exception -> onFailedToReadRegistered(exception) },
            { fetchRegistered() }
          ).start()
        }
      }
    }
    else {
      clearCachedLots()
    }
  }

  /**
   * Debug helper: runs readRegistered inside its own CallbackOp, then schedules the reminder and
   * launch alarms for the first session of the first registered series. It skips the now-or-later
   * time checks.
   */
  fun triggerDebugLotReminderNotifications() {

    CallbackOp(
      { readRegistered() },
      {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        val seriesObject = registeredLots.get(0)
        val firstSession = seriesObject.firstSession

        if (firstSession != null) {
          val firstSessionReminderStart = firstSession!!.reminderStart()

          if (firstSessionReminderStart != null) {
            scheduleLotReminder(seriesObject, firstSession!!, context, alarmManager, firstSessionReminderStart!!)
          }

          val firstSessionLaunchStart = firstSession!!.launchStart()

          if (firstSessionLaunchStart != null) {
            scheduleLotLaunch(seriesObject, firstSession!!, context, alarmManager, firstSessionLaunchStart!!)
          }
        }
      },
      { exception -> QueueLogger.e("2786", exception) }).start()
  }

  companion object {

    // Action strings for when Lots overall data is read or fetched
    const val INTENT_FETCH_REGISTERED_LOTS_SUCCESSFUL = "LotsManager:INTENT_FETCH_REGISTERED_LOTS_SUCCESSFUL"
    const val INTENT_FETCH_REGISTERED_LOTS_FAILED = "LotsManager:INTENT_FETCH_REGISTERED_LOTS_FAILED"
    const val INTENT_READ_REGISTERED_LOTS_SUCCESSFUL = "LotsManager:INTENT_READ_REGISTERED_LOTS_SUCCESSFUL"
    const val INTENT_READ_REGISTERED_LOTS_FAILED = "LotsManager:INTENT_READ_REGISTERED_LOTS_FAILED"

    // Action strings and identifiers for when individual LotSeries are read or fetched
    const val INTENT_FETCH_LOT_SERIES_SUCCESSFUL = "LotsManager:INTENT_FETCH_LOT_SERIES_SUCCESSFUL"
    const val INTENT_FETCH_LOT_SERIES_FAILED = "LotsManager:INTENT_FETCH_LOT_SERIES_FAILED"
    const val INTENT_READ_LOT_SERIES_SUCCESSFUL = "LotsManager:INTENT_READ_LOT_SERIES_SUCCESSFUL"
    const val INTENT_READ_LOT_SERIES_FAILED = "LotsManager:INTENT_READ_LOT_SERIES_FAILED"
    /**
     * Attached only to the single-series broadcasts; the registered-list broadcasts carry no
     * extras.
     */
    const val EXTRA_LOT_SERIES_ID = "LotsManager:EXTRA_LOT_SERIES_ID"
  }
}
