/*
 * Shows a table of contents inline in the host activity's layout rather than as a pop-up dialog,
 * and turns a pressed entry into navigation for the current work. The work comes from an
 * activity-scoped WorkViewModel, and the host must be a QueueBaseActivity. A press dispatches on
 * the work's type: audiobooks play in place, videos and books start their own activities, and
 * other content is sent out as a local broadcast. Scroll-state changes go to an optional
 * TOCInteraction listener, which is dropped when the view is destroyed.
 */
package oreilly.queue.content

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import oreilly.queue.AudioPlayerState
import oreilly.queue.QueueApplication
import oreilly.queue.QueueBaseActivity
import oreilly.queue.data.entities.chaptercollection.Audiobook
import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.chaptercollection.ChapterCollection
import oreilly.queue.data.entities.chaptercollection.VideoSeries
import oreilly.queue.data.entities.content.DirectoryItem
import oreilly.queue.data.entities.content.Work
import oreilly.queue.totri.TotriActivity
import oreilly.queue.video.kotlin.ui.VideoActivityV2

@AndroidEntryPoint
open class EmbeddedTableOfContentsFragment : Hilt_EmbeddedTableOfContentsFragment() {
    companion object {
        /**
         * Only the collection's OURN string, identifier and format go into the arguments, beside
         * the selected index, which defaults to -1, and the video flag.
         */
        fun newInstance(
            chapterCollection: ChapterCollection<*>,
            selectedIndex: Int = -1,
            isVideoPlayer: Boolean,
        ): EmbeddedTableOfContentsFragment {
            val fragmentTocPopUp: EmbeddedTableOfContentsFragment =
                EmbeddedTableOfContentsFragment()
            fragmentTocPopUp.arguments =
                bundleOf(
                    "ARG_TOC_OURN" to chapterCollection.getOurnString(),
                    "ARG_TOC_IDENTIFIER" to chapterCollection.getIdentifier(),
                    "ARG_TOC_FORMAT" to chapterCollection.getFormat(),
                    "ARG_TOC_SELECTED_INDEX" to selectedIndex,
                    "IS_VIDEO_PLAYER" to isVideoPlayer,
                )
            return fragmentTocPopUp
        }

        /** The tag used to identify this fragment */
        const val TAG: String = "EmbeddedTableOfContentsFragment"
    }

    /**
     * Optional scroll listener; cleared in onDestroyView so the fragment holds no reference to it
     * after its view is gone.
     */
    var tocInteraction: TOCInteraction? = null
    /**
     * Scoped to the host activity, so the work is shared with that activity and its other
     * fragments.
     */
    private val workViewModel: WorkViewModel by activityViewModels()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // With dialog mode off, the view sits inline in the host layout, which is also why the app
        // bar and toolbar are hidden.
        setShowsDialog(false)
        binding?.apply {
            tocAppBarLayout.visibility = View.GONE
            tocToolbar.visibility = View.GONE
        }

        binding?.recyclerviewToc?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Both idle and dragging report onStartScrolling; settling is not forwarded.
                when (newState) {
                    RecyclerView.SCROLL_STATE_IDLE -> tocInteraction?.onStartScrolling()
                    RecyclerView.SCROLL_STATE_DRAGGING -> tocInteraction?.onStartScrolling()
                }
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // Null-safe: with no dialog these calls do nothing; otherwise the dialog is hidden with no
        // window animation.
        val window: Window? = dialog?.window
        window?.setWindowAnimations(0)
        dialog?.hide()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onItemPressed(tocItem: DirectoryItem, index: Int) {
        // The cast throws if the fragment is detached or its host is not a QueueBaseActivity.
        val activity: QueueBaseActivity = activity as QueueBaseActivity
        val work = workViewModel.work
        if (work is Audiobook) {
            activity.setActiveAudiobook(
                work,
                null,
                index,
                AudioPlayerState.MAX,
            )
        } else if (work is VideoSeries) {
            val intent: Intent = Intent(activity, VideoActivityV2::class.java)
            intent.putExtra("EXTRA_WORK_OURN", work.ournString)
            intent.putExtra("EXTRA_TOC_INDEX", index)
            activity.startActivity(intent)
        } else if (work is Book) {
            // TOTRI
            launchPresentationActivityAtIndex(
                TotriActivity::class.java,
                index,
                work,
            )
        } else {
            // A work of any other type is announced by a local broadcast carrying the index, href
            // and section format.
            val intent: Intent = Intent("INTENT_TOC_ITEM_CHANGED")
            intent.putExtra("EXTRA_TOC_ITEM_INDEX", index)
            intent.putExtra("EXTRA_TOC_ITEM_HREF", tocItem.href)
            intent.putExtra("EXTRA_TOC_ITEM_FORMAT", tocItem.section.format)
            LocalBroadcastManager.getInstance(QueueApplication.getInstance()).sendBroadcast(
                intent
            )
        }
    }

    private fun launchPresentationActivityAtIndex(
        cls: Class<*>,
        index: Int,
        work: Work<*, *>,
    ) {
        // Replaces the work's entries with those currently shown; the cast throws if the UI state
        // is not a TocUiState.
        work.tocItems.clear()
        work.addDirectoryItems((viewModel.uiState.value as TocUiState).tocItems)
        (activity as QueueBaseActivity).removeActiveAudiobook()
        val intent: Intent = Intent(activity, cls)
        intent.putExtra("toc_index", index)
        // The intent carries only the index; the work itself is put in the application's data
        // store before the activity starts.
        QueueApplication.from((activity as QueueBaseActivity))
            .dataStore
            .put("chapter_collection_transfer_key", work)
        (activity as QueueBaseActivity).startActivity(intent)
    }

    override fun onDestroy() {
        unregisterReceivers()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        tocInteraction = null
    }
}
