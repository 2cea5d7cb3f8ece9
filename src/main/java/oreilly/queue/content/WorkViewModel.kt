package oreilly.queue.content

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import oreilly.queue.QueueApplication
import oreilly.queue.annotations.domain.AnnotationRepository
import oreilly.queue.content.kotlin.domain.ContentElementRepositoryV2
import oreilly.queue.content.kotlin.domain.TableOfContentsRepository
import oreilly.queue.content.kotlin.ui.WorkDetailFragmentArgs
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.usercontent.UserProgress
import oreilly.queue.data.entities.utils.Urls
import oreilly.queue.deep_link.DeepLinkUtils
import oreilly.queue.functional.ErrorHandler
import oreilly.queue.functional.SuccessHandler
import oreilly.queue.logging.AppLogger
import oreilly.queue.networking.Fail
import oreilly.queue.networking.Success
import oreilly.queue.os.CallbackOp
import oreilly.queue.progress.data.repository.ProgressRepository
import oreilly.queue.utils.DispatcherFacade
import oreilly.queue.utils.sanitizedOurn
import oreilly.queue.utils.connection.ConnectivityFlow

@HiltViewModel class WorkViewModel @Inject constructor(
  private val dispatcherFacade: DispatcherFacade,
  private val contentRepositoryV2: ContentElementRepositoryV2,
  private val tableOfContentsRepository: TableOfContentsRepository,
  private val annotationRepository: AnnotationRepository,
  private val progressRepository: ProgressRepository,
  private val connectivityFlow: ConnectivityFlow,
  @ApplicationContext context: Context,
) : ViewModel() {
  var ourn: String? = null
  var normalizedDeepLink: String? = null
  var identifier: String? = null
  var chapterKey: String? = null
  var format: String? = null
  private val _contextRef: WeakReference<Context> = WeakReference(context)

  val deepLinkInitialized = MutableLiveData(false)
  var work: Work<*, *>? = null
  /**
   * Throws when chapterKey is null. For a key such as "ch01-intro" only the part after the first
   * hyphen is kept ("intro"); a key without a hyphen is returned unchanged.
   */
  val cleanedKey: String
    get() = chapterKey.let { key ->
      if (key!!.contains("-")) return key.split("-")[1]
      key
    }

  fun hasConnection(): Boolean {
    // With the context already collected this reports a connection, so callers go on and try the
    // server.
    val context = _contextRef.get() ?: return true
    return QueueApplication.from(context).networkState?.hasConnection() ?: false
  }

  fun hasLastViewedSection(): Boolean =
    work != null && work?.lastProgress != null && work?.lastProgress?.latestUsageDateTime != null

  fun download() {
    // Downloads start only when the network is reported as available; otherwise the call does
    // nothing.
    if (connectivityFlow.getCurrentConnectionStatus() == ConnectivityFlow.ConnectionStatus.NETWORK_AVAILABLE) {
      work?.download()
    }
  }
  /**
   * Initialize the viewModel with any action required
   * @param ourn ourn to the work needed for to populate
   * @param format  for the work needed for to populate
   */

  fun initialize(ourn: String?, format: String?) {
    this.ourn = ourn
    this.format = format
  }

  /**
   * Initialize the viewModel with the deepLink
   * @param args WorkDetailFragmentArgs holding arguments such as identifier and chapterKey
   * @param currentDeepLink Uri of the deep link to parse
   * @param comingFromTotri not used here
   */

  fun initializeWithDeepLink(args: WorkDetailFragmentArgs, currentDeepLink: Uri, comingFromTotri: Boolean) {
    // A trailing slash is appended so the relative URL always ends in "/" before it is matched
    // against the deep link patterns; a link that already ends in "/" is used as is.
    val deepLinkToDecode: String = if (currentDeepLink.toString().endsWith("/")) {
      currentDeepLink.toString()
    } else {
      "${currentDeepLink}/"
    }
    normalizedDeepLink = Urls.getRelativeUrl(deepLinkToDecode)
    //region Sets identifier from the args
    identifier = args.identifier
    //endregion
    //region Depending on the deep link path, sets ourn, format and chapterKey
    when {
      // If deep link matches book chapter regex
      DeepLinkUtils.BOOK_CHAPTER_REGEX.matches(normalizedDeepLink!!) -> {
        ourn = Book.BOOK_OURN_PREFIX + identifier
        chapterKey = args.chapterKey
        format = "epub-section"
      }
      // If deep link matches media clip regex
      DeepLinkUtils.MEDIA_CLIP_REGEX.matches(normalizedDeepLink!!) -> {
        chapterKey = args.chapterKey
        format = "video-clip"
      }
      // If deep link matches book detail regex
      DeepLinkUtils.BOOK_DETAIL_REGEX.matches(normalizedDeepLink!!) -> {
        ourn = Book.BOOK_OURN_PREFIX + identifier
        format = "epub"
      }
      // If deep link matches media detail regex
      DeepLinkUtils.MEDIA_DETAIL_REGEX.matches(normalizedDeepLink!!) -> {
        format = "video"
      }
      else -> {
        AppLogger.d("Deep link not recognized: $deepLinkToDecode")
      }
    }
    //endregion
    deepLinkInitialized.value = true
  }

  private fun fetchBookContent(successHandler: SuccessHandler?, errorHandler: ErrorHandler?, checkServer: Boolean): Boolean {
    if (!ourn.isNullOrEmpty()) {
      // The ourn of an already loaded work, sanitized, takes precedence over the ourn field; the
      // field is the fallback.
      val sanitizeURN = work?.ournString?.sanitizedOurn() ?: ourn
      viewModelScope.launch(dispatcherFacade.ioDispatcher) {
        // The server is asked only when the caller requests it and a connection is present;
        // otherwise the repository is called with false.
        val result = contentRepositoryV2.getEpubDetail(sanitizeURN!!, (checkServer && hasConnection()))
        when (result) {
          is Success -> {
            val book = result()
            if (work != null && book != null) {
              book.addDirectoryItems(work?.tocItems)
            }

            // When the detail carries no table of contents it is loaded separately using the
            // unsanitized ourn field.
            if (book?.tocItems.isNullOrEmpty()) {
              val tocResult = tableOfContentsRepository.getEpubToc(ourn!!)()
              book?.tocItems?.clear()
              book?.addDirectoryItems(tocResult)
            }

            // Loads the user's annotations for the book; the result is not used here
            _contextRef.get()?.let { context ->
              QueueApplication.from(context).user.identifier?.let { id ->
                annotationRepository.getAllAnnotationsForBook(id, book!!)
              }
            }

            // The work is replaced on the IO dispatcher, before the success handler runs on the
            // main dispatcher, so the handler always sees the new work.
            work = book
            withContext(dispatcherFacade.mainDispatcher) {
              successHandler?.onSuccess()
            }
          }

          is Fail -> {
            withContext(dispatcherFacade.mainDispatcher) {
              errorHandler?.onError(result.error)
            }
          }

          else -> {
            withContext(dispatcherFacade.mainDispatcher) {
              errorHandler?.onError(null)
            }
          }
        }
      }
      return true
    } else {
      // Reported synchronously on the calling thread, unlike the results of the launched
      // coroutine.
      errorHandler?.onError(Exception("Ourn can't be empty"))
      return false
    }
  }

  private fun fetchMediaContent(format: String, successHandler: SuccessHandler?, errorHandler: ErrorHandler?, checkServer: Boolean): Boolean {
    if (ourn == null && identifier == null) {
      errorHandler?.onError(Exception("Ourn can't be empty"))
      return false
    }
    viewModelScope.launch(dispatcherFacade.ioDispatcher) {
      // The ourn lookup is used whenever an ourn is present or no identifier exists; with both
      // missing, the error handler is called before launching. The identifier lookup always asks the server.
      val mediaAsync = if (!ourn.isNullOrEmpty() || identifier == null) contentRepositoryV2.getMediaDetail(ourn!!, format, (checkServer && hasConnection()))
      else contentRepositoryV2.getMediaDetailFpid(identifier!!, format, true)

      when (mediaAsync) {
        is Success -> {
          val mediaItem = mediaAsync()
          // The media table of contents is always loaded and replaces any items already on the
          // media item.
          val result = tableOfContentsRepository.getMediaToc(mediaItem.ourn.rootIdentifier, mediaItem.format)()
          mediaItem.tocItems?.clear()
          mediaItem.addDirectoryItems(result)

          work = mediaItem

          withContext(dispatcherFacade.mainDispatcher) {
            successHandler?.onSuccess()
          }
        }

        is Fail -> {
          withContext(dispatcherFacade.mainDispatcher) {
            errorHandler?.onError(mediaAsync.error)
          }
        }

        else -> {
          withContext(dispatcherFacade.mainDispatcher) {
            errorHandler?.onError(null)
          }
        }
      }
    }
    // Always true, because failures are reported only later through the error handler.
    return true
  }

  fun fetchMetadataV2(successHandler: SuccessHandler?, errorHandler: ErrorHandler?, fetchFromServer: Boolean = false): Boolean {
    try {
      val format = format
      // With no format set nothing is fetched, yet true is still returned.
      if (format != null) {
        // "book", "epub", "epub-section" and "article" go to the book path; any other format is
        // treated as media.
        when (format) {
          "book" -> fetchBookContent(successHandler, errorHandler, fetchFromServer)
          "epub" -> fetchBookContent(successHandler, errorHandler, fetchFromServer)
          "epub-section" -> fetchBookContent(successHandler, errorHandler, fetchFromServer)
          "article" -> fetchBookContent(successHandler, errorHandler, fetchFromServer)
          else -> fetchMediaContent(format = format, successHandler, errorHandler, fetchFromServer)
        }
      }
    } catch (e: Exception) {
      // Only synchronous exceptions are caught here; errors inside the launched coroutines reach
      // the error handler through the fetch results.
      errorHandler?.onError(e)

      return false
    }

    return true
  }

  /**
   * Reads the meta of the work already set, for the view controllers that hand a work over; true
   * only when a background read was started (as in [AudiobookWorkViewModel.fetchMetadata]).
   */
  fun fetchMetadata(context: Context, successHandler: SuccessHandler, errorHandler: ErrorHandler?): Boolean {
    val work = work ?: return false
    if (work.hasFetchedMeta()) {
      successHandler.onSuccess()
      return false
    }
    val queueApplication = QueueApplication.from(context)
    CallbackOp(
      { queueApplication.contentElementRepository.readAndSetMetaSync(context, queueApplication.user.identifier!!, work) },
      successHandler,
      errorHandler
    ).start()
    return true
  }

  /**
   * Reads the table of contents of the work already set, then broadcasts
   * [AudiobookWorkViewModel.INTENT_TOC_FETCH_COMPLETE]; a loaded one calls successHandler at once.
   */
  fun fetchToc(context: Context, successHandler: SuccessHandler, errorHandler: ErrorHandler?): Boolean {
    val work = work ?: return false
    if (work.hasFetchedTocList()) {
      successHandler.onSuccess()
      return false
    }
    val queueApplication = QueueApplication.from(context)
    CallbackOp(
      { queueApplication.contentElementRepository.readAndSetWorkTocSync(queueApplication.user.identifier!!, work) },
      successHandler,
      errorHandler,
      { LocalBroadcastManager.getInstance(context).sendBroadcast(Intent(AudiobookWorkViewModel.INTENT_TOC_FETCH_COMPLETE)) }
    ).start()
    return true
  }

  /**
   * used to update a work progress
   *
   * @param successHandler       to call on completion
   * @param errorHandler         to call on error
   */
  fun updateProgress(
    context: Context?,
    checkServer: Boolean,
    successHandler: SuccessHandler?,
    errorHandler: ErrorHandler?
  ): Boolean {
    // Returns false without calling either handler when no work is loaded.
    return if (work == null) false else {
      CallbackOp(
        { (work)!!.updateMostRecentProgress(checkServer, context) },
        successHandler,
        errorHandler
      ).start()
      true
    }
  }

  fun updateAndSaveProgress(progressMap: Map<String, UserProgress>, apiUrl: String?): Job {
    val job = viewModelScope.launch {
      withContext(Dispatchers.IO) {
        work?.let { work ->
          progressRepository.updateProgress(work , progressMap.toMutableMap())
          // Progress is updated before it is saved, and the order is kept inside a single IO
          // block.
          progressRepository.saveProgress(work, -1.0f, apiUrl)
        }
      }
    }
    return job
  }
}
