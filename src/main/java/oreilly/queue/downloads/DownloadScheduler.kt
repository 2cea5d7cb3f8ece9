/*
 * Hands content elements to DownloadService, starting and binding the service on first need and
 * holding elements in a local queue until the binding completes. State moves from IDLE to STARTING
 * in startIfNeeded, then to BOUND in onServiceConnected. It goes back to IDLE when the service
 * disconnects or broadcasts that it stopped. Once bound, enqueue, cancel, cancelAll and stop go
 * straight to the service; before that, only enqueue and stop touch the local queue. enqueue may
 * first ask the user to confirm downloading off Wi-Fi.
 */
package oreilly.queue.downloads

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.os.IBinder
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.quadalor.queue.R
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.Queue
import oreilly.queue.QueueApplication
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.utils.Exceptions
import oreilly.queue.data.sources.local.persistence.SharedPreferencesManager
import oreilly.queue.logging.AppLogger

class DownloadScheduler(val context: Context) {

  // Weak reference to our Context
  private val _context: WeakReference<Context>

  /**
   * Elements waiting for the binding, drained in arrival order by onServiceBound.
   */
  private val deque: Queue<ContentElement> = ArrayDeque()

  /**
   * Volatile so that a write from one thread is seen by later reads on another.
   */
  @Volatile
  private var state = State.IDLE

  private var downloadService: DownloadService? = null

  private val mServiceConnection: ServiceConnection

  init {
    _context = WeakReference(context)
    val filter = IntentFilter("oreilly.queue.downloads.DownloadService:INTENT_STOPPED")
    val context = _context.get()
    if (context != null) {
      // On the service's stopped broadcast, this unbinds if still connected and resets to IDLE, so
      // the next enqueue starts the service again.
      LocalBroadcastManager.getInstance(context).registerReceiver(object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
          if (downloadService != null) {
            try {
              _context.get()?.unbindService(mServiceConnection)
            } catch (e: Exception) {
              // ignored, the service could not be unbound
            }
          }
          downloadService = null
          state = State.IDLE
        }
      }, filter)
    }
    mServiceConnection = object : ServiceConnection {
      override fun onServiceConnected(className: ComponentName, service: IBinder) {
        try {
          // A binder of another type throws ClassCastException and is ignored, which leaves state
          // at STARTING.
          downloadService = (service as DownloadService.DownloadBinder).service
          state = State.BOUND
          onServiceBound()
        } catch (e: ClassCastException) {
          // not our binder, ignore it
        } catch (e: Exception) {
          AppLogger.d(
            this@DownloadScheduler,
            "exception onServiceConnected (probably onServiceBound): ${Exceptions.describe(e)}"
          )
          AppLogger.e(e)
        }
      }

      override fun onServiceDisconnected(componentName: ComponentName) {
        downloadService = null
        state = State.IDLE
      }
    }
  }
  private fun enqueueDownload(element: ContentElement) {
    startIfNeeded()
    // While STARTING, elements go to the deque rather than the service, and onServiceBound moves
    // them over once connected.
    if (state == State.BOUND && downloadService != null) {
      if (downloadService != null) {
        downloadService?.enqueue(element)
      }
    } else {
      deque.add(element)
    }
  }

  private fun onServiceBound() {
    if (state != State.BOUND) {
      return
    }
    // poll returns null when the deque is empty, which ends the loop.
    var element = deque.poll()
    while (element != null) {
      downloadService?.enqueue(element)
      // continue performing poll until there is no more items on the queue
      element = deque.poll()
    }
  }

  private fun startIfNeeded() {
    if (state != State.IDLE) return
    state = State.STARTING
    val intent = Intent(_context.get(), DownloadService::class.java)
    _context.get()?.startService(intent)
    // Binding with flags 0 does not create the service, so startService above must run first for
    // the binding to connect.
    _context.get()?.bindService(intent, mServiceConnection, 0)
  }

  fun cancel(element: ContentElement?) {
    // When not bound, nothing happens, and elements still waiting in the deque are not removed.
    if (state == State.BOUND && downloadService != null) {
      if (element != null && downloadService != null) {
        downloadService?.cancel(element)
      }
    }
  }

  fun cancelAll() {
    if (state == State.BOUND && downloadService != null) {
      if (downloadService != null) {
        downloadService?.cancelAll()
      }
    }
  }

  fun enqueue(element: ContentElement) {
    val application = QueueApplication.from(context)

    val warnWhenNotOnWifi = SharedPreferencesManager.getBooleanForCurrentUser("pref_warn_when_not_on_wifi", true)

    // A null network state counts as off Wi-Fi, and the preference defaults to true, so the dialog
    // shows unless the user turned it off. Declining drops the element.
    if ((application.networkState?.isOnWifi != true) && warnWhenNotOnWifi) {
      // show consent dialog
      application.dialogProvider.confirm(
        context.getString(R.string.settings_warn_when_not_on_wifi_title),
        context.getString(R.string.settings_warn_when_not_on_wifi_message)
      ) { confirmed ->
        if (confirmed) enqueueDownload(element)
      }
    } else {
      enqueueDownload(element)
    }
  }

  fun stop() {
    if (state == State.BOUND && downloadService != null) {
      if (downloadService != null) {
        downloadService?.stop()
      }
    } else {
      // Without a bound service, stopping only discards the elements still waiting in the deque.
      deque.clear()
    }
  }

  private enum class State {
    IDLE,
    STARTING,
    BOUND,
  }
}
