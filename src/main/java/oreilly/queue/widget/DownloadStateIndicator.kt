/*
 * Shows one download state of a content element as a single icon, a determinate progress bar with
 * an inner square, or an animated ellipsis, inside a small or large inflated layout. Construction
 * reads two styled attributes to pick the layout and an optional tint, then captures the five
 * child views from whichever binding was inflated. Both setDownloadStatus overloads end in update,
 * which hides every child and then reveals the ones for the status. The element-taking overload
 * must run before a tracking status is shown, because update reads the stored element to choose
 * between a percentage bar and the ellipsis.
 */
package oreilly.queue.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import com.quadalor.queue.R
import com.quadalor.queue.databinding.WidgetDownloadStateIndicatorBinding
import com.quadalor.queue.databinding.WidgetDownloadStateIndicatorLargeBinding

import oreilly.queue.data.entities.chaptercollection.Book
import oreilly.queue.data.entities.content.ContentElement
import oreilly.queue.data.entities.content.Downloadable
import oreilly.queue.data.entities.content.Downloadables
import oreilly.queue.logging.AppLogger

/**
 * View that shows a downloadable's download state.
 */
class DownloadStateIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) :
    FrameLayout(context, attrs) {

    /**
     * Assigned once in init from either binding; update changes only their visibility, images and
     * tints.
     */
    lateinit var statusIndicator: ImageView
    lateinit var progressBar: ProgressBar
    lateinit var progressBarIndeterminate: ProgressEllipsis
    lateinit var progressEllipsisContainer: RelativeLayout
    lateinit var progressInnerSquare: ImageView
    /**
     * Holds -1 when the attributes give no custom color, and getColor treats -1 as no override.
     */
    var colorOverride = -1

    init {
        val attributes = context.theme.obtainStyledAttributes(attrs, R.styleable.DownloadStateIndicator, 0, 0)
        // Index 1: large progress bar flag, index 0: custom color
        val largeSizeRequired = attributes.getBoolean(1, false)
        colorOverride = attributes.getColor(0, -1)

        // With attachToRoot true, inflate adds the chosen layout to this view and returns this
        // view, so bind finds the child views beneath it; the two binding classes share no
        // layout-specific type, so the result is matched by type below.
        val binding = when {
            largeSizeRequired -> {
                WidgetDownloadStateIndicatorLargeBinding.bind(
                    LayoutInflater.from(context).inflate(R.layout.widget_download_state_indicator_large, this, true))
            }
            else -> {
                WidgetDownloadStateIndicatorBinding.bind(LayoutInflater.from(context).inflate(R.layout.widget_download_state_indicator, this, true))
            }
        }

        // Both layouts expose the same five ids, so each branch copies the same fields; every
        // lateinit field must be set here because update reads all of them.
        when(binding) {
            is WidgetDownloadStateIndicatorLargeBinding -> {
                statusIndicator = binding.imageviewStatusIndicator
                progressBar = binding.progressbarDownloading
                progressEllipsisContainer = binding.progressellipsisDownloadStateIndicatorContainer
                progressBarIndeterminate = binding.progressellipsisDownloadStateIndicator
                progressInnerSquare = binding.progressbarInnerSquare
            }
            is WidgetDownloadStateIndicatorBinding -> {
                statusIndicator = binding.imageviewStatusIndicator
                progressBar = binding.progressbarDownloading
                progressEllipsisContainer = binding.progressellipsisDownloadStateIndicatorContainer
                progressBarIndeterminate = binding.progressellipsisDownloadStateIndicator
                progressInnerSquare = binding.progressbarInnerSquare
            }
        }
    }

    private fun update(status: Downloadable.Status, hideNotStartedState: Boolean) {
        // Every child starts hidden, so each branch below only needs to reveal what it shows; a
        // status with no branch, or NOT_STARTED while hidden, leaves this view visible but empty.
        statusIndicator.visibility = GONE
        progressBar.visibility = GONE
        progressInnerSquare.visibility = GONE
        progressBarIndeterminate.visibility = GONE
        progressEllipsisContainer.visibility = GONE

        // NOT_STARTED gets the start-download icon only when the caller allows it, and its tint
        // goes through getColor so a custom color applies.
        if (status == Downloadable.Status.NOT_STARTED && !hideNotStartedState)  {
            visibility = VISIBLE
            statusIndicator.setImageResource(R.drawable.ic_start_download)
            ImageViewCompat.setImageTintList(statusIndicator, ColorStateList.valueOf(getColor(R.color.colorOnSurface)))
            statusIndicator.visibility = VISIBLE
        } else {
            visibility = VISIBLE
            when (status) {
                Downloadable.Status.ERROR -> {
                    AppLogger.d("3606", "DOWNLOAD ERROR")
                    statusIndicator.setImageResource(R.drawable.ic_download_error)
                    // This tint reads the resource directly, so colorOverride does not affect the
                    // error icon.
                    ImageViewCompat.setImageTintList(statusIndicator, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorError)))
                    statusIndicator.visibility = VISIBLE
                    progressBarIndeterminate.visibility = GONE
                    progressBar.visibility = GONE
                }

                Downloadable.Status.PARTIALLY_DOWNLOADED -> {
                    AppLogger.d("3606", "DOWNLOAD HAS_SUPPLEMENTAL_DATA")
                    statusIndicator.setImageResource(R.drawable.ic_download_partial)
                    ImageViewCompat.setImageTintList(statusIndicator, ColorStateList.valueOf(getColor(R.color.colorOnSurface)))
                    statusIndicator.visibility = VISIBLE
                    progressBar.visibility = GONE
                    progressInnerSquare.visibility = GONE
                    progressEllipsisContainer.visibility = GONE
                }

                // With no stored element nothing is revealed. A Book shows a determinate bar: a
                // download progress of 0.425 becomes 42 because toInt truncates. Any other element
                // shows the ellipsis instead.
                Downloadable.Status.DOWNLOADING_RESOURCES_TRACKING -> {
                    mContentElement?.let {
                        when (it) {
                            is Book -> {
                                progressBar.visibility = VISIBLE
                                progressInnerSquare.visibility = VISIBLE
                                progressBarIndeterminate.visibility = GONE
                                progressBar.progress = (it.getDownloadProgress() * 100).toInt()
                                ImageViewCompat.setImageTintList(progressInnerSquare, ColorStateList.valueOf(ContextCompat.getColor(progressBar.context, R.color.colorOnSurface)))
                            }
                            else -> {
                                progressBar.visibility = GONE
                                progressInnerSquare.visibility = GONE
                                progressEllipsisContainer.visibility = VISIBLE
                                progressBarIndeterminate.visibility = VISIBLE
                            }
                        }
                    }
                }

                Downloadable.Status.STARTED -> {
                    AppLogger.d("3606", "DOWNLOAD STARTED")
                    progressEllipsisContainer.visibility = VISIBLE
                    progressBarIndeterminate.visibility = VISIBLE
                    statusIndicator.visibility = GONE
                    progressBar.visibility = GONE
                    progressInnerSquare.visibility = GONE
                }

                // Unlike STARTED, this branch does not hide the bar or inner square itself and
                // relies on the reset at the top of update.
                Downloadable.Status.PENDING -> {
                    AppLogger.d("3606", "PENDING")
                    progressEllipsisContainer.visibility = VISIBLE
                    progressBarIndeterminate.visibility = VISIBLE
                    statusIndicator.visibility = GONE
                }

                Downloadable.Status.COMPLETE -> {
                    AppLogger.d("3606", "DOWNLOAD COMPLETE")
                    statusIndicator.setImageResource(R.drawable.ic_download_success)
                    // A fixed tint parsed from a literal, so colorOverride does not apply here
                    // either.
                    ImageViewCompat.setImageTintList(statusIndicator, ColorStateList.valueOf(Color.parseColor("#308220")))
                    statusIndicator.visibility = VISIBLE
                    progressBar.visibility = GONE
                    progressInnerSquare.visibility = GONE
                    progressBarIndeterminate.visibility = GONE
                }

                else -> {}
            }
        }
    }

    /**
     * Read only by the tracking branch of update; the status-only overload leaves it unchanged, so
     * that branch uses the element from the last element-based call.
     */
    var mContentElement: ContentElement? = null

    /**
     * Returns the resource's color while colorOverride is -1, and the override itself for any
     * other value.
     */
    fun getColor(@ColorRes defaultColorRes: Int): Int =
        if (colorOverride == -1) {
            ContextCompat.getColor(context, defaultColorRes)
        } else colorOverride

    // Synchronized so that concurrent status updates are applied one at a time.
    @Synchronized
    fun setDownloadStatus(contentElement: ContentElement, hideNotStartedState: Boolean = true) {
        // Stored before the status is read so the tracking branch in update sees this element. If
        // the element reports no status the method returns early: the element stays stored but the
        // visible state is left as it was.
        mContentElement = contentElement
        if (contentElement != null) {
            val status = Downloadables.normalizeForUi(contentElement.getDownloadStatus() ?: return)
            update(status, hideNotStartedState)
        }
    }

    /** The form the callers that already hold a status use. */
    @Synchronized
    fun setDownloadStatus(status: Downloadable.Status, hideNotStartedState: Boolean) = update(status, hideNotStartedState)
}
