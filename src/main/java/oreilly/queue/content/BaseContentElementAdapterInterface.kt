/*
 * Binds content elements to RecyclerView rows and opens the matching detail screen when a row is
 * tapped. onBindViewHolder asks the implementation for the element at a position: a null result
 * shows the loading placeholder, otherwise the shared companion helpers fill the standard row
 * views before the implementation's decorateListItem runs. A tap passes through format, offline
 * and permission gates, then decorateDetailView, which by default dispatches on the element's type
 * to navigation, an activity launch or the audio player. Cover images load asynchronously through
 * Coil, and live events with more than one presenter get a composite headshot built in a
 * coroutine.
 */
package oreilly.queue.content

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import coil.Coil
import coil.request.ImageRequest
import coil.transform.CircleCropTransformation
import coil.transform.Transformation
import com.quadalor.queue.MainNavigationDirections
import com.quadalor.queue.R
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import oreilly.queue.AudioPlayerState
import oreilly.queue.QueueApplication
import oreilly.queue.QueueBaseActivity
import oreilly.queue.content.kotlin.ui.WorkDetailFragmentDirections
import oreilly.queue.data.entities.auth.JwtPermissions
import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.chaptercollection.HistoryLiveEvent
import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.data.entities.content.AudioClip
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.ContentElements
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.LiveEvent
import oreilly.queue.data.entities.content.Section
import oreilly.queue.data.entities.content.Work
import oreilly.queue.data.entities.playlists.Playlist
import oreilly.queue.data.entities.utils.Dates
import oreilly.queue.discover.DiscoverFragmentDirections
import oreilly.queue.downloads.FileSizeRepository
import oreilly.queue.logging.AppLogger
import oreilly.queue.playlists.kotlin.your_playlists.YourPlaylistsFragmentDirections
import oreilly.queue.utils.offlineAndNotDownloaded
import oreilly.queue.video.kotlin.ui.VideoActivityV2
import oreilly.queue.widget.DownloadStateIndicator

/**
 * Implemented by list adapters whose view holders extend ContentElementItemHolder; the default
 * methods bind and route clicks through the companion helpers.
 */
interface BaseContentElementAdapterInterface<T: ContentElementItemHolder> {
    /**
     * A null return means the element at this position isn't available yet, and onBindViewHolder
     * shows the loading placeholder for it.
     */
    fun getContentElement(position: Int): ContentElement?

    fun decorateListItem(holder: T, element: ContentElement, position: Int = 0)
    /**
     * Called from listItemClickListener when the element's format is not supported, before any
     * other check.
     */
    fun handleUnsupportedContent(element: ContentElement)
    /**
     * Called only after decorateDetailView reports true, so declined or undispatched clicks send
     * no analytics.
     */
    fun sendListItemClickAnalytics(context: Context, element: ContentElement, position: Int)

    /**
     * Defaults to the companion dispatcher with no NavController, so navigation falls back to the
     * holder's itemView controller for works, and live events and playlists get none.
     */
    fun decorateDetailView(context: Context, element: ContentElement, holder: T): Boolean = decorateDetailViewForContentElement(context, element, holder)

    /**
     * The gates run in a fixed order and each one ends the click: an unsupported format goes to
     * handleUnsupportedContent, offline content that isn't downloaded shows the offline dialog,
     * and restricted content shows the no-permission dialog.
     */
    fun listItemClickListener(view: View, element: ContentElement, position: Int, holder: T) {
        val context = view.context
        if (!element.isSupportedFormat) {
            handleUnsupportedContent(element)
            return
        }

        if (element.offlineAndNotDownloaded(context)) {
            QueueApplication.from(context).dialogProvider.showOfflineContentDialog()
            return
        }

        if (JwtPermissions.isRestrictedForCurrentUser(element, context)) {
            JwtPermissions.showNoPermissionToViewDialogNoActionOnClose(context)
            return
        }

        // decorateDetailView returns false when the permission check declines or the element type
        // has no detail route, and then no analytics are sent.
        if(decorateDetailView(context, element, holder)) {
            sendListItemClickAnalytics(context, element, position)
        }
    }

    /**
     * Rebinding a recycled holder replaces its click listener, so the listener always refers to
     * the element and position of the latest bind.
     */
    fun onBindViewHolder(holder: T, position: Int) {
        val contentElement = getContentElement(position)

        if (contentElement != null) {
            holder.readyContainer.setOnClickListener { view ->
                listItemClickListener(view, contentElement, position, holder)
            }

            // decorateListItem runs after the standard decoration, so any shared view it sets
            // overrides what the standard pass wrote.
            decorateStandardViews(contentElement, holder, position)
            decorateListItem(holder, contentElement, position)
        } else {
            // The loading path also clears the click listener, so a placeholder row does nothing
            // when tapped.
            decorateLoadingContainer(holder)
        }
    }

    companion object {


        /**
         * Hides the authors line when the concatenated authors are null or blank; otherwise clears
         * the old text and shows the new value.
         */
        private fun decorateAuthors(holder: ContentElementItemHolder, contentElement: ContentElement) {
            if (contentElement.concatenatedAuthors == null || contentElement.concatenatedAuthors?.isBlank() == true) {
                holder.authorsTextView.visibility = View.GONE
                return
            }

            holder.authorsTextView.text = null
            holder.authorsTextView.visibility = View.VISIBLE

            holder.authorsTextView.text = contentElement.concatenatedAuthors
        }

        /**
         * Picks the target view by element type: live events use instructorImageView, which must
         * exist in their row layout because it is force-unwrapped, and every other type uses
         * thumbnailImageView. Only single-author live events get a circle crop.
         */
        private fun decorateCoverImage(holder: ContentElementItemHolder, contentElement: ContentElement) {
            val imageView: ImageView
            val transformations = mutableListOf<Transformation>()

            when (contentElement) {
                is LiveEvent -> {
                    holder.thumbnailImageView.isVisible = false
                    holder.instructorImageView?.isVisible = true
                    // A null authors list yields null != 1, so it takes the multi-presenter path
                    // just like zero or several authors do, and the method returns before any Coil
                    // request.
                    if (contentElement.authors?.size != 1) {
                        showMultiplePresenters(targetView = holder.instructorImageView!!, contentElement)
                        return
                    } else {
                        transformations.add(CircleCropTransformation())
                        imageView = holder.instructorImageView!!
                    }
                }
                is HistoryLiveEvent -> {
                    holder.thumbnailImageView.isVisible = false
                    holder.instructorImageView?.isVisible = true
                    // History live events always use the instructor view; with one author the
                    // headshot is circle-cropped, otherwise the cover loads uncropped.
                    if (contentElement.authors.size == 1) {
                        transformations.add(CircleCropTransformation())
                    }
                    imageView = holder.instructorImageView!!
                }
                else -> {
                    holder.instructorImageView?.isVisible = false
                    holder.thumbnailImageView.isVisible = true
                    imageView = holder.thumbnailImageView
                }
            }

            val cover = contentElement.coverImageUri

            imageView.let {
                // enqueue returns at once and Coil sets the image later; allowConversionToBitmap
                // lets the transformations work on the decoded bitmap.
                Coil.imageLoader(it.context).enqueue(ImageRequest.Builder(it.context)
                    .data(cover).target(it)
                    .apply {
                        allowConversionToBitmap(true)
                        transformations(transformations)
                    }
                    .build())
            }
        }

        /**
         * With a null navController nothing happens, and the caller still reports success.
         */
        private fun decorateDetailViewFromLiveEvent(context: Context, ourn: String, navController: NavController? = null) {

            navController?.navigate(
                MainNavigationDirections.actionGlobalLiveEventDetailFragment(
                    extraLotSeriesOurn = ourn
                )
            )

        }

        /**
         * Chooses the navigation action from the current destination: the discover screen uses its
         * own action, and any other destination uses the your-playlists action.
         */
        private fun decorateDetailViewFromPlaylist(context: Context, playlist: Playlist,  navController: NavController?) {
            navController?.let { nc ->
                if(nc.currentDestination?.id == R.id.discover) {
                    nc.navigate(
                        DiscoverFragmentDirections.actionDiscoverToPlaylistDetailFragment(
                           playlistId =  playlist.getIdentifier()
                        )
                    )
                } else {
                    nc.navigate(
                        YourPlaylistsFragmentDirections.actionPlaylistsFragmentToPlaylistDetailFragment(
                            playlistId =  playlist.getIdentifier()
                        )
                    )
                }
            }
        }

        /**
         * Routes a section by its work type: an audiobook goes to the in-app audio player, a video
         * series to VideoActivityV2, and anything else to the work's presentation activity. A
         * missing work shows an error message instead.
         */
        private fun decorateDetailViewFromSection(context: Context, section: Section) {
            val queueApp = QueueApplication.from(context)
            // The current activity must be a QueueBaseActivity; the cast throws otherwise.
            val baseActivity = queueApp.currentActivity as QueueBaseActivity
            val dialogProvider = queueApp.dialogProvider
            val dataStore = queueApp.dataStore

            if (section.work == null) {
                dialogProvider.showMessage(queueApp.getString(R.string.error), queueApp.getString(R.string.work_unable_to_parse))
                return
            }

            if (section.work is Audiobook) {
                // A missing work ourn is filled from the section ourn's parent before the work is
                // used, so later code sees a work identifier.
                if (section.work.ournString.isNullOrEmpty()) {
                    section.work.ournString = section.ourn.parent?.value
                }

                // The section is cast to AudioClip, so sections of an audiobook must be audio
                // clips. The -1 and MAX arguments are passed through as given.
                baseActivity.setActiveAudiobook(section.work as Audiobook, section as AudioClip, -1, AudioPlayerState.MAX)

                return
            }

            if (section.work is VideoSeries) {
                // Any active audiobook is cleared before video playback starts; the final branch
                // clears it too.
                baseActivity.removeActiveAudiobook()

                if (section.work.ournString.isNullOrEmpty()) {
                    section.work.ournString = section.ourn.parent?.value
                }

                val intent = Intent(baseActivity, VideoActivityV2::class.java)
                intent.putExtra("EXTRA_WORK_OURN", section.work.ournString)
                intent.putExtra("EXTRA_CHAPTER_OURN", section.ournString)
                intent.putExtra("EXTRA_LOAD_AT_LAST_POSITION", true)
                // A TOC index of -1 is sent together with the load-at-last-position flag.
                intent.putExtra("EXTRA_TOC_INDEX", -1)
                baseActivity.startActivity(intent)

                return
            }

            // Otherwise open the work's presentation activity, handing it the work and section through the data store
            baseActivity.removeActiveAudiobook()

            // The intent carries only a boolean under "chapter_key", so the work and section reach
            // the activity solely through these data store entries.
            dataStore.put("chapter_collection_transfer_key", section.work)
            dataStore.put("chapter_key", section)
            val reader = section.work.presentationActivityClass

            val intent = Intent(context, reader).also {
                it.putExtra("chapter_key", true)
            }

            context.startActivity(intent)
        }

        /**
         * Uses the given NavController, or else the one found from the holder's itemView. A work
         * with an API URL navigates to the work detail screen; one without shows the
         * unsupported-content dialog. With no controller available, nothing is shown.
         */
        private fun decorateDetailViewFromWork(context: Context, work: Work<*, *>, holder: ContentElementItemHolder? = null, navController: NavController? = null) {
            val nc = navController ?: holder?.itemView?.findNavController()
            val queueApp = QueueApplication.from(context)

                if (!work.apiUrl.isNullOrEmpty()) {

                    nc?.navigate(
                        WorkDetailFragmentDirections.actionGlobalWorkDetailFragment(
                            ourn = work.ournString,
                            format = work.format
                        )
                    )

                    return
                }

                queueApp.dialogProvider.showMessage(
                    R.string.usercontentcollections_dialog_unsupported_content_title,
                    R.string.usercontentcollections_error_viewing_content_message
                )

        }

        /**
         * The indicator reads the element's download status itself.
         */
        private fun decorateDownloadState(holder: ContentElementItemHolder, contentElement: ContentElement) {
            holder.downloadStateIndicator.setDownloadStatus(contentElement)
        }

        /**
         * A new FileSizeRepository is built on every bind. For completed downloads the label first
         * shows the repository's current value for the identifier, then update is given the holder
         * so a result can arrive through updateStorageSummary.
         */
        private fun decorateFileSizeLabel(itemHolder: ContentElementItemHolder, contentElement: ContentElement) {
            val repo = FileSizeRepository(::updateStorageSummary, true)

            if (contentElement.downloadStatus == Downloadable.Status.COMPLETE) {
                val s = repo[contentElement.getIdentifier()]
                itemHolder.downloadStorageSummaryLabel.text = s
                itemHolder.downloadStorageSummaryLabel.visibility = View.VISIBLE
                repo.update(itemHolder, contentElement.getIdentifier(), itemHolder.isInternal)
            } else {
                itemHolder.downloadStorageSummaryLabel.visibility = View.GONE
            }

        }

        /**
         * A missing issued date hides the label and clears it, so a recycled row never shows an
         * older date.
         */
        private fun decorateIssuedDate(holder: ContentElementItemHolder, contentElement: ContentElement) {
            if (contentElement.issuedDate == null) {
                holder.dateTextView.visibility = View.GONE
                holder.dateTextView.text = null

                return
            }

            holder.dateTextView.visibility = View.VISIBLE

            val formattedDate = Dates.monthAbbrYearFormat(contentElement.issuedDate)
            val text = holder.itemView.context.getString(R.string.common_ui_released_label, formattedDate)
            holder.dateTextView.text = text
        }

        /**
         * Puts the row into its placeholder state: no click handling, the waiting container
         * visible, and a blank gray thumbnail.
         */
        private fun decorateLoadingContainer(holder: ContentElementItemHolder) {
            holder.readyContainer.setOnClickListener(null)
            holder.readyContainer.visibility = View.GONE
            holder.waitingContainer.visibility = View.VISIBLE
            holder.thumbnailImageView.setImageResource(R.color.transparent)
            holder.thumbnailImageView.setBackgroundResource(R.color.gray_lite)
        }

        private fun decorateReadyContainer(holder: ContentElementItemHolder) {
            holder.waitingContainer.visibility = View.GONE
            holder.readyContainer.visibility = View.VISIBLE
            // Alpha is reset because a recycled holder may still be dimmed to 0.5 from a previous
            // element.
            holder.readyContainer.alpha = 1.0f
        }

        private fun decorateTitles(holder: ContentElementItemHolder, contentElement: ContentElement) {
            holder.titleTextView.text = contentElement.title

            if (contentElement is Section) {
                // Only sections show progress, and only when showStatusOfContainingCollection
                // agrees for this holder; the download indicator is then refreshed for the
                // section.
                if (contentElement.showStatusOfContainingCollection(holder)) {
                    holder.progressView.visibility = View.VISIBLE
                    holder.downloadStateIndicator.setDownloadStatus(contentElement)
                } else {
                    holder.progressView.visibility = View.GONE
                }

                // The parent line appears only when the section has a non-empty work title.
                if (contentElement.workTitle?.isNotEmpty() == true) {
                    holder.parentTextView.text = holder.parentTextView.context.getString(R.string.section_is_in_parent, contentElement.workTitle)
                    holder.parentTextView.visibility = View.VISIBLE
                } else {
                    holder.parentTextView.visibility = View.GONE
                }
            }

        }

        /**
         * Errors raised inside the presenter composite coroutine are logged by message and
         * otherwise dropped.
         */
        private fun getCoroutineExceptionHandler():CoroutineExceptionHandler {
            return CoroutineExceptionHandler { _, ex ->
                AppLogger.d("3918", ex.message)
            }
        }
        /**
         * Repository callback: it writes the size string into the label and shows it, ignoring
         * holders of any other type.
         */
        private fun updateStorageSummary(holder: RecyclerView.ViewHolder, result: String) {
            if(holder is ContentElementItemHolder) {
                holder.downloadStorageSummaryLabel.text = result
                holder.downloadStorageSummaryLabel.visibility = View.VISIBLE
            }
        }

        /**
         * Returns false when the permission helper returns false, or when the element is none of
         * the handled types and not a ChapterCollection. True means a branch was dispatched, not
         * that navigation actually happened.
         */
        fun decorateDetailViewForContentElement(context: Context, element: ContentElement, holder: ContentElementItemHolder? = null, navController: NavController? = null): Boolean {

            if(!JwtPermissions.showNoPermissionToViewDialogNoActionOnClose(element, context)) {
                return false
            }



            when(element) {
                is LiveEvent -> decorateDetailViewFromLiveEvent(context, element.ournString, navController)
                is HistoryLiveEvent -> decorateDetailViewFromLiveEvent(context, element.ournString, navController)
                is Section -> decorateDetailViewFromSection(context, element)
                is Playlist -> decorateDetailViewFromPlaylist(context, element, navController)
                else -> {
                    // Only ChapterCollection instances pass this check; they are then cast and
                    // treated as a Work.
                    if (!ChapterCollection::class.java.isInstance(element)) {
                        return false
                    }
                    decorateDetailViewFromWork(context, element as Work<*, *>, holder, navController)
                }
            }

            return true
        }

        fun decorateStandardViews(element: ContentElement, holder: ContentElementItemHolder, position: Int) {
            // Tags the row view with its position.
            holder.itemView.tag = position

            val context = holder.itemView.context

            // Elements with no identifier, or stubs, show the loading placeholder and skip all
            // other decoration.
            if (element.getIdentifier().isNullOrEmpty() || element.isStub) {
                decorateLoadingContainer(holder)
                return
            }

            ContentElementItemHolder.resetNonStandardViews(holder)

            // The thumbnail tag caches the last cover URL, so rebinding the same element skips a
            // new image request. For example, a refresh that rebinds an unchanged book leaves its
            // image in place.
            if (holder.thumbnailImageView.tag != element.coverImageUrl) {
                decorateCoverImage(holder, element)
            }
            holder.thumbnailImageView.tag = element.coverImageUrl
            decorateReadyContainer(holder)

            decorateTitles(holder, element)
            decorateAuthors(holder, element)
            decorateIssuedDate(holder, element)

            // The media label comes from the marketing type when one is present, and from the
            // plain content type otherwise.
            if (!element.marketingType.isNullOrEmpty()) {
                ContentElements.decorateLabelForContentType(holder.mediaTextView, element.contentTypeFromMarketingType)
            } else {
                ContentElements.decorateLabelForContentType(holder.mediaTextView, element.contentType)
            }

            decorateDownloadState(holder, element)
            decorateFileSizeLabel(holder, element)

            // These are the same three conditions listItemClickListener checks, so a row that a
            // tap cannot open is shown at half opacity.
            if (element.isSupportedFormat && !element.offlineAndNotDownloaded(context) && !JwtPermissions.isRestrictedForCurrentUser(element, context)) {
                holder.readyContainer.alpha = 1.0f
                holder.thumbnailImageView.tag = element.coverImageUrl
            } else {
                holder.readyContainer.alpha = 0.50f
                holder.readyContainer.tag = null
            }
        }

        fun showMultiplePresenters(targetView: ImageView, element: LiveEvent) {
            // Combines the left and right halves of the first and last presenter headshots into one image.
            // The images are loaded one after another.
            val firstPresenter: String? = element.events?.firstOrNull()?.presenters?.firstOrNull()?.headshot_url1
            val lastPresenter: String? = element.events?.firstOrNull()?.presenters?.lastOrNull()?.headshot_url1
            val presenters: List<String?> = listOf(firstPresenter, lastPresenter)
            // An AppCompatActivity context uses its lifecycleScope, so the work is cancelled with
            // the activity and runs on the main thread. Other contexts get a new IO scope that
            // nothing cancels.
            val scope = if((targetView.context as? AppCompatActivity) != null) {
                (targetView.context as? AppCompatActivity)?.lifecycleScope
            } else {
                CoroutineScope(Dispatchers.IO + getCoroutineExceptionHandler())
            }

            scope?.launch(getCoroutineExceptionHandler()) {
                // Both headshots load one after another with hardware bitmaps disabled. A failed
                // load that gives no drawable throws at the !!, and the handler logs it, leaving
                // the view unchanged. With a single presenter, the first and last URLs are the
                // same.
                val images = presenters.map {
                    val request = ImageRequest.Builder(targetView.context)
                        .data(it)
                        .allowHardware(false)
                        .build()
                    Coil.imageLoader(targetView.context).execute(request).drawable!!
                }

                // Output size comes from the first image; toBitmap scales the second image to the
                // same size. Drawables without an intrinsic size report non-positive values, and
                // then nothing is drawn.
                val imageWidth = images.first().intrinsicWidth
                val imageHeight = images.first().intrinsicHeight
                if (imageWidth > 0 && imageHeight > 0) {
                    val bmOverlay = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bmOverlay)

                    // Each headshot is cropped to its middle half. For example, a 400x300 image
                    // gives columns 100 to 300, and the two crops fill x 0 to 200 and 200 to 400
                    // of the overlay.
                    val presenter1 = Bitmap.createBitmap(images.first().toBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888), imageWidth / 4, 0, imageWidth / 2, imageHeight)
                    val presenter2 = Bitmap.createBitmap(images.last().toBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888), imageWidth / 4, 0, imageWidth / 2, imageHeight)

                    canvas.drawBitmap(presenter1, null, Rect(0, 0, (imageWidth / 2), imageHeight), null)
                    canvas.drawBitmap(presenter2, null, Rect((imageWidth / 2), 0, imageWidth, imageHeight), null)

                    // The view is set on the main thread because the work may be running on the IO
                    // scope.
                    withContext(Dispatchers.Main) {
                        targetView.setImageBitmap(bmOverlay)
                    }
                }
            }
        }
    }
}
