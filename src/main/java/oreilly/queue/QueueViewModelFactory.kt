/*
 * Creates QueueViewModel subclasses for ViewModelProvider. QueueBaseActivityViewModel and
 * SettingsViewModel each get a fresh UserRepository, built from new local and remote user sources,
 * plus the factory's two dispatchers. Any other subclass is built by reflection through a
 * constructor that takes only QueueApplication. The repository dispatcher defaults to IO and the
 * view-model dispatcher to Main; both can be passed in.
 */
package oreilly.queue

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import oreilly.queue.data.sources.UserRepository
import oreilly.queue.data.sources.local.user.LocalUserSource
import oreilly.queue.data.sources.remote.user.RemoteUserSource
import oreilly.queue.settings.SettingsViewModel

class QueueViewModelFactory(
  val application: QueueApplication,
  private val repositoryDispatcher: CoroutineDispatcher = Dispatchers.IO,
  private val viewModelDispatcher: CoroutineDispatcher = Dispatchers.Main
) : ViewModelProvider.Factory {
  @Suppress("UNCHECKED_CAST")
  private fun <T : ViewModel> createQueueBaseActivityViewModel(application: QueueApplication): T {
    // Each call builds new sources and a new repository, so view models never share one.
    val localUserSource = LocalUserSource()
    val remoteUserSource = RemoteUserSource(application)
    val userRepository =
      UserRepository(remoteUserSource, localUserSource, repositoryDispatcher)

    // The unchecked cast holds because create calls this only when modelClass is exactly
    // QueueBaseActivityViewModel.
    return QueueBaseActivityViewModel(application, userRepository, viewModelDispatcher) as T
  }

  @Suppress("UNCHECKED_CAST")
  private fun <T : ViewModel> createSettingsViewModel(application: QueueApplication): T {
    val localUserSource = LocalUserSource()
    val remoteUserSource = RemoteUserSource(application)
    val userRepository =
      UserRepository(remoteUserSource, localUserSource, repositoryDispatcher)

    // The unchecked cast holds because create calls this only when modelClass is exactly
    // SettingsViewModel.
    return SettingsViewModel(application, userRepository, viewModelDispatcher) as T
  }

  /**
   * We have several constructors across the view models so we have to use a switch-type statement here.
   */
  override fun <T : ViewModel> create(modelClass: Class<T>): T {
    // Classes that are not QueueViewModel subclasses fall through to the IllegalArgumentException.
    if (QueueViewModel::class.java.isAssignableFrom(modelClass)) {
      // Matches exact classes, so a subclass of either named type takes the reflection branch.
      // getConstructor throws NoSuchMethodException when no public (QueueApplication) constructor
      // exists.
      return when (modelClass) {
        QueueBaseActivityViewModel::class.java -> createQueueBaseActivityViewModel(application)
        SettingsViewModel::class.java -> createSettingsViewModel(application)
        else -> modelClass.getConstructor(QueueApplication::class.java).newInstance(application)
      }
    } else {
      throw IllegalArgumentException("Unsupported ViewModel")
    }
  }
}
