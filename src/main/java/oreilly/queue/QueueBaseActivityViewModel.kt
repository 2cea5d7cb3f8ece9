/*
 * Holds activity-level state. An audiobook is passed through the application's dataStore under one
 * key: saveAudiobook writes it, and checkForAudiobook copies it into currentAudiobook. A messaging
 * UIConfiguration is built on demand. A network receiver updates an offline-toast flag through
 * userRepository. The LiveData fields are assigned with .value, so the calls that change them must
 * run on the main thread.
 */
package oreilly.queue

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.salesforce.android.smi.core.CoreConfiguration
import com.salesforce.android.smi.ui.UIConfiguration
import java.util.UUID
import java.util.logging.Level
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.sources.UserRepository
import oreilly.queue.logging.AppLogger
import oreilly.queue.utils.currentlyOnline

class QueueBaseActivityViewModel(
  application: QueueApplication,
  val userRepository: UserRepository,
  val dispatcher: CoroutineDispatcher = Dispatchers.Main
) : QueueViewModel(application) {
  /**
   * Stays null until resetMessagingConfig finds a service id, and keeps its earlier value when a
   * later call finds none.
   */
  var uiConfig: UIConfiguration? = null

  private val _currentAudiobook = MutableLiveData<Audiobook?>()
  val currentAudiobook: LiveData<Audiobook?> = _currentAudiobook

  /**
   * Created once per ViewModel, so every configuration that resetMessagingConfig builds reuses the
   * same conversation.
   */
  private val conversationId = UUID.randomUUID()

  private val _shouldShowToast = MutableLiveData(false)
  val shouldShowToast: LiveData<Boolean>
    get() = _shouldShowToast

  /**
   * Reads the store on every access, while currentAudiobook only changes when checkForAudiobook
   * runs.
   */
  val savedAudiobook: Audiobook?
    get() = application.dataStore.getAs("AUDIOBOOK_TRANSFER_KEY")

  /**
   * Also sets null when nothing is stored, so a stale audiobook is cleared and observers are told
   * either way.
   */
  fun checkForAudiobook() {
    val audiobook: Audiobook? = application.dataStore.getAs("AUDIOBOOK_TRANSFER_KEY")
    if (audiobook != null) {
      _currentAudiobook.value = audiobook
    } else {
      _currentAudiobook.value = null
    }
  }

  /**
   * Leaves currentAudiobook unchanged; call checkForAudiobook afterwards for observers to see the
   * removal.
   */
  fun removeAudiobook() {
    application.dataStore.remove("AUDIOBOOK_TRANSFER_KEY")
  }

  /**
   * Builds a configuration only when the service id is non-null. The server URL comes from the
   * messaging.server.url system property, with a fallback when it is unset.
   */
  fun resetMessagingConfig() {
    val encodedServiceId = Secrets().salesforceServiceId
    if (encodedServiceId != null) {
      AppLogger.d(Level.INFO, "Initializing config file.")
      val coreConfiguration = CoreConfiguration(
        System.getProperty("messaging.server.url", "https://org--mobile.sandbox.example"),
        encodedServiceId,
        "mobile_live_chat",
        false
      )
      val uiConfiguration = UIConfiguration(coreConfiguration, conversationId)
      setupMessaging()
      uiConfig = uiConfiguration
      AppLogger.d(Level.INFO, "Config created using conversation ID $conversationId")
    }
  }

  fun saveAudiobook(audiobook: Audiobook) {
    application.dataStore.put("AUDIOBOOK_TRANSFER_KEY", audiobook)
  }

  private fun setupMessaging() {
  }

  /**
   * On network changes, updates whether the offline toast should be shown and records the
   * online/offline session event.
   */
  var networkChangeReceiver: BroadcastReceiver = object : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
      // The default Main dispatcher lets the later _shouldShowToast.value assignment run on the
      // main thread.
      viewModelScope.launch(dispatcher) {
        val isOnline = context.currentlyOnline()
        val hasShownToast = userRepository.getHasShownOfflineToastPreference()
        // Offline with no toast shown yet gives true; offline after one was shown, or online,
        // gives false.
        val shouldShowToast = !isOnline && !hasShownToast
        // The stored flag becomes !isOnline, so coming back online resets it and the next time the
        // device goes offline the toast shows again.
        if (userRepository.setHasShownOfflineToastPreference(!isOnline).isSuccess) {
          // Only update the toast state if persisting the preference succeeded.
          _shouldShowToast.value = shouldShowToast
        }
        // Record the offline/online event
        userRepository.getOfflineSessionEvent(isOnline)?.recordAmplitudeEvent(context)
      }
    }
  }
}
